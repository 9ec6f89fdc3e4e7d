/*
 * Base fragment that reaches its host activity for analytics and the window's soft input mode,
 * shows a location-permission info dialog, and exposes the application singleton.
 */
package com.milaren.app.presentation.base

import com.app.basemodule.presentation.base.BaseNetworkFragment
import com.milaren.app.MilaRenApplication
import com.milaren.app.R
import com.milaren.app.presentation.dialog.InfoDialog

abstract class BaseCoreFragment : BaseNetworkFragment() {

    fun sendScreenAnalytics(screenName: String?, screenClass: String? = null) {
        // A host that is not a BaseCoreActivity throws here, while a detached fragment has a null
        // activity and sends nothing.
        val activity = activity as BaseCoreActivity?

        activity?.sendScreenAnalytics(screenName, screenClass)
    }

    fun setSoftInputMode(mode: Int) {
        activity?.window?.setSoftInputMode(mode)
    }

    fun showLocationAlertDialog(callback: () -> Unit) {
        InfoDialog.instance()
                .setMessage(getString(R.string.location_permission_alert))
                .setPositiveButton { callback.invoke() }
                .show(parentFragmentManager, "InfoDialog")
    }

    fun app(): MilaRenApplication {
        return MilaRenApplication.instance
    }

}
