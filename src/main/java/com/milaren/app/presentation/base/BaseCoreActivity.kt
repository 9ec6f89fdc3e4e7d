/*
 * Base activity that routes simple and error messages to one info dialog and reports the user id
 * and screen views to Firebase Analytics. Subclasses get a Router instance and call the analytics
 * methods directly, and the fragment base class forwards its screen events here.
 */
package com.milaren.app.presentation.base

import android.os.Bundle
import com.app.basemodule.presentation.base.BaseNetworkActivity
import com.milaren.app.R
import com.milaren.app.presentation.Router
import com.milaren.app.presentation.dialog.InfoDialog
import com.google.firebase.analytics.FirebaseAnalytics

abstract class BaseCoreActivity : BaseNetworkActivity() {

    /**
     * Created on first use by setAnalyticsUserId or sendScreenAnalytics.
     */
    private val firebase: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    val router = Router()

    override fun showSimpleDialog(msg: CharSequence) {
        showInfoDialog(msg, R.string.information)
    }

    override fun showErrorMessage(msg: CharSequence) {
        showInfoDialog(msg, R.string.error_alert_title)
    }

    private fun showInfoDialog(msg: CharSequence, title: Int) {
        InfoDialog.instance()
            .setMessage(msg.toString())
            .setTitle(getString(title))
            .show(supportFragmentManager, "InfoDialog")
    }

    fun setAnalyticsUserId(id: String) {
        firebase.setUserId(id)
    }

    fun sendScreenAnalytics(screenName: String?, screenClass: String? = null) {
        val params = Bundle()
        // A null name or class is stored as a null value under its key.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)

        firebase.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }
}
