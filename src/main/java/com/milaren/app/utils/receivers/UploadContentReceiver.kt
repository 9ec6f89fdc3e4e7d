/*
 * Turns the upload-started and upload-finished broadcasts into calls on a single registered
 * listener. Intents with any other action do nothing.
 */
package com.milaren.app.utils.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UploadContentReceiver : BroadcastReceiver() {

    companion object {
        /**
         * A sender's intent action must equal these strings exactly, or the when below matches
         * nothing.
         */
        const val ACTION_UPLOAD_STARTED = "milaren.action.content.uploading"
        const val ACTION_UPLOAD_FINISHED = "milaren.action.content.uploaded"
    }

    /**
     * Remains null until a listener is set, so early broadcasts are ignored without error.
     */
    private var listener: UploadContentListener? = null

    /**
     * A later call replaces the earlier listener rather than adding a second one.
     */
    fun setOnReceiveListener(listener: UploadContentListener) {
        this.listener = listener
    }

    /**
     * A null action matches neither branch and is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_UPLOAD_STARTED -> {
                listener?.onUploadStarted()
            }
            ACTION_UPLOAD_FINISHED -> {
                listener?.onUploadFinished()
            }
        }
    }

    interface UploadContentListener {
        fun onUploadStarted()
        fun onUploadFinished()
    }
}
