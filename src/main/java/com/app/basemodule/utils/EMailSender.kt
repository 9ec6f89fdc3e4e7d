/*
 * Launches an email composer from the given recipients, subject, body and optional file
 * attachment, and shows an error alert when no app can handle it. The single-address overload
 * wraps the address in Params and delegates to the Params overload, which builds the intent and
 * starts it through a chooser.
 */
package com.app.basemodule.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.app.basemodule.R
import com.app.basemodule.extensions.showAlert
import com.app.basemodule.extensions.title
import com.app.basemodule.extensions.message
import com.app.basemodule.extensions.okButton

object EMailSender {

    fun send(activity: Activity, email: CharSequence) {
        // The address becomes a one-element recipient array.
        send(activity, Params(mailtoAddress = arrayOf(email.toString())))
    }

    fun send(activity: Activity, params: Params) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // With ACTION_SENDTO, the mailto: data limits handlers to mail apps, and the
            // recipients are passed in EXTRA_EMAIL.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, params.mailtoAddress)
            if (params.extraSubject != null) {
                putExtra(Intent.EXTRA_SUBJECT, params.extraSubject)
            }
            if (params.body != null) {
                putExtra(Intent.EXTRA_TEXT, params.body)
            }
            if (!params.attachmentLocation.isNullOrBlank()) {
                putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + params.attachmentLocation))
            }
        }

        try {
            activity.startActivity(Intent.createChooser(intent, ""))
        } catch (e: ActivityNotFoundException) {
            activity.showAlert {
                title(activity.getString(R.string.error_header))
                message(activity.getString(R.string.mailto_not_found))
                okButton { }
            }
        }
    }

    class Params(
        val mailtoAddress: Array<String>,
        val extraSubject: String? = null,
        val body: String? = null,
        val attachmentLocation: String? = null
    )
}
