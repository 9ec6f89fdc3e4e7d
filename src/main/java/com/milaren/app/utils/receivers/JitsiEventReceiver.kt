/*
 * Maps two Jitsi Meet SDK broadcast actions, conference terminated and participant left, onto
 * calls to one listener. Any other action is ignored.
 */
package com.milaren.app.utils.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.jitsi.meet.sdk.BroadcastEvent

class JitsiEventReceiver : BroadcastReceiver() {

    /**
     * Stays null until setOnReceiveListener is called. Broadcasts received before then are dropped
     * silently.
     */
    private var listener: JitsiEventListener? = null

    /**
     * Replaces any previous listener; only one is held at a time.
     */
    fun setOnReceiveListener(listener: JitsiEventListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BroadcastEvent.Type.CONFERENCE_TERMINATED.action -> {
                listener?.onConferenceTerminated()
            }
            BroadcastEvent.Type.PARTICIPANT_LEFT.action -> {
                listener?.onUserLeft()
            }
        }
    }

    interface JitsiEventListener {
        fun onConferenceTerminated()
        fun onUserLeft()
    }
}
