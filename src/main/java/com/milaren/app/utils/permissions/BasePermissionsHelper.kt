/*
 * Builds one RxPermissions instance around either a fragment or an activity, kept in the sealed
 * ContextHost, for subclasses to check and request runtime permissions. Request subscriptions go
 * into a shared CompositeDisposable. Calling onStop clears it, so results that arrive later no
 * longer reach their listeners.
 */
package com.milaren.app.utils.permissions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable

abstract class BasePermissionsHelper {

    /**
     * Fixed at construction. Kept so rationale checks can reach the hosting activity.
     */
    private val host: ContextHost
    protected val rxPermissions: RxPermissions
    /**
     * clear() disposes the current subscriptions but leaves the container usable for later
     * requests.
     */
    protected val disposables = CompositeDisposable()

    constructor(frag: Fragment) {
        host = ContextHost.FragmentSeal(frag)
        rxPermissions = getRxPermissions(host)
    }

    constructor(activity: FragmentActivity) {
        host = ContextHost.ActivitySeal(activity)
        rxPermissions = getRxPermissions(host)
    }

    /**
     * The when needs no else branch because ContextHost is sealed with exactly two subclasses.
     */
    private fun getRxPermissions(host: ContextHost): RxPermissions = when (host) {
        is ContextHost.ActivitySeal -> {
            RxPermissions(host.activity)
        }
        is ContextHost.FragmentSeal -> {
            RxPermissions(host.frag)
        }
    }

    /**
     * For a fragment host this goes through requireActivity, which throws IllegalStateException if
     * the fragment is not attached to an activity.
     */
    protected fun shouldShowRequestPermissionRationale(permissionId: String): Boolean {
        return host.getActivityFromHost().shouldShowRequestPermissionRationale(permissionId)
    }

    protected fun clearDisposables() {
        disposables.clear()
    }

    fun onStop() {
        clearDisposables()
    }

    // The component (activity or fragment) the permissions are requested from
    sealed class ContextHost {
        class FragmentSeal(val frag: Fragment) : ContextHost()
        class ActivitySeal(val activity: FragmentActivity) : ContextHost()

        /**
         * A fragment host resolves its activity at call time, not at construction.
         */
        fun getActivityFromHost(): FragmentActivity = when (this) {
            is ActivitySeal -> this.activity
            is FragmentSeal -> this.frag.requireActivity()
        }
    }
}
