package com.milaren.app.presentation.jitsy

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.ICallInteractor
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.utils.receivers.JitsiEventReceiver
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.jitsi.meet.sdk.BroadcastEvent
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetView

/**
 * Holds the conference of an accepted call. When the conference ends, or the other participant
 * leaves it, the call is reported ended with its length and the screen closes.
 */
class JitsiActivity : BaseCoreActivity(), JitsiEventReceiver.JitsiEventListener {

    private val callInteractor: ICallInteractor = ICallInteractor.instance
    private val profileProvider by lazy { ProfileProvider(this, Gson()) }
    private val eventReceiver = JitsiEventReceiver()
    private var jitsiView: JitsiMeetView? = null
    private var joinedAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = JitsiMeetView(this)
        setContentView(view)
        jitsiView = view
        eventReceiver.setOnReceiveListener(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, IntentFilter().apply {
            addAction(BroadcastEvent.Type.CONFERENCE_TERMINATED.action)
            addAction(BroadcastEvent.Type.PARTICIPANT_LEFT.action)
        })
        joinedAt = System.currentTimeMillis()
        view.join(JitsiMeetConferenceOptions.Builder().setRoom(extractRoomId()).build())
    }

    /**
     * Back leaves the conference; its end then reports the call and closes the screen.
     */
    override fun onBackPressed() {
        jitsiView?.leave()
    }

    override fun onDestroy() {
        // Unregistered first, so disposing the view does not report the call a second time.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver)
        jitsiView?.dispose()
        jitsiView = null
        super.onDestroy()
    }

    override fun onConferenceTerminated() {
        if (isFinishing) return
        endCall()
        finish()
    }

    /**
     * A call has two participants, so when the other one leaves the conference is over.
     */
    override fun onUserLeft() {
        jitsiView?.leave()
    }

    /**
     * Not tied to this screen's lifetime: the screen closes right after, and the report must still
     * reach the server.
     */
    private fun endCall() {
        val myId = profileProvider.usersProfileId
        val participantId = extractParticipantId()
        val isInitiator = extractIsInitiator()
        callInteractor.endCall(
            roomId = extractRoomId(),
            receiverId = if (isInitiator) participantId else myId,
            chatId = extractChatId(),
            initiatorId = if (isInitiator) myId else participantId,
            duration = ((System.currentTimeMillis() - joinedAt) / 1000).toInt()
        )
            .subscribeOn(Schedulers.io())
            .subscribe({}, Throwable::printStackTrace)
    }

    /**
     * A missing room becomes an empty string, and missing ids -1.
     */
    private fun extractRoomId(): String = intent.getStringExtra(EXTRA_ROOM_ID).orEmpty()

    private fun extractChatId(): Long = intent.getLongExtra(EXTRA_CHAT_ID, -1)

    private fun extractParticipantId(): Long = intent.getLongExtra(EXTRA_PARTICIPANT_ID, -1)

    private fun extractIsInitiator(): Boolean = intent.getBooleanExtra(EXTRA_IS_INITIATOR, false)

    companion object {
        private const val EXTRA_ROOM_ID = "EXTRA_ROOM_ID"
        private const val EXTRA_CHAT_ID = "EXTRA_CHAT_ID"
        private const val EXTRA_PARTICIPANT_ID = "EXTRA_PARTICIPANT_ID"
        private const val EXTRA_IS_INITIATOR = "EXTRA_IS_INITIATOR"

        fun launch(context: Context, roomId: String, chatId: Long?, participantId: Long?, isInitiator: Boolean) {
            context.startActivity(Intent(context, JitsiActivity::class.java)
                .putExtra(EXTRA_ROOM_ID, roomId)
                .putExtra(EXTRA_CHAT_ID, chatId)
                .putExtra(EXTRA_PARTICIPANT_ID, participantId)
                .putExtra(EXTRA_IS_INITIATOR, isInitiator))
        }
    }
}
