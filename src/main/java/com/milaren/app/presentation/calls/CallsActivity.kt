/*
 * Hosts both call screens in one container. Intent extras choose between the incoming (ringing)
 * and outgoing (dialing) fragment, and they carry the room, name, avatar, participant and chat ids
 * into that fragment. The fragment later calls back through CallsNavController. The activity then
 * builds the call-screen route from the same extras and finishes. Extras are re-read from the
 * intent on each use, so the first fragment and the later call screen see identical values.
 */
package com.milaren.app.presentation.calls

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.calls.incoming.IncomingCallFragment
import com.milaren.app.presentation.calls.outgoing.OutgoingCallFragment

class CallsActivity : BaseCoreActivity(), CallsNavController {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            changeFragment(getFirstFragment())
        }
    }

    /**
     * When the incoming flag is absent, as with launch(), it falls back to false and the outgoing
     * fragment is chosen.
     */
    private fun getFirstFragment(): Fragment = if (extractIsIncomingCall()) {
        IncomingCallFragment.instance(
            room = extractRoomId(),
            username = extractName(),
            avatar = extractAvatar(),
            participantId = extractParticipantId(),
            chatId = extractChatId()
        )
    } else {
        OutgoingCallFragment.instance(
            room = extractRoomId(),
            username = extractName(),
            avatar = extractAvatar(),
            participantId = extractParticipantId(),
            chatId = extractChatId()
        )
    }


    private fun changeFragment(fragment: Fragment) {
        supportFragmentTransaction {
            // The lookup only supplies the container's id for add(); add works here because it
            // runs once per fresh start.
            findViewById<FrameLayout>(R.id.fragmentContainer).id.let { frameId ->
                add(frameId, fragment)
            }
        }
    }

    /**
     * isInitiator is the inverse of the incoming flag. Calling finish afterwards means back
     * does not return to the ringing or dialing screen.
     */
    override fun showJitsiCallScreen() {
        router.showJitsiCallScreen(
            context = this,
            roomId = extractRoomId(),
            chatId = extractChatId(),
            participantId = extractParticipantId(),
            isInitiator = !extractIsIncomingCall(),
        )
        finish()
    }

    /**
     * A missing id becomes -1 here and is passed on as a non-null Long, so the fragment stores -1
     * rather than its own 0 fallback.
     */
    private fun extractChatId(): Long = intent.getLongExtra(EXTRA_CHAT_ID, -1)

    private fun extractParticipantId(): Long =
        intent.getLongExtra(EXTRA_PARTICIPANT_ID, -1)

    private fun extractRoomId(): String = intent.getStringExtra(EXTRA_ROOM_ID).orEmpty()

    private fun extractName(): String? = intent.getStringExtra(EXTRA_NAME)

    private fun extractAvatar(): String? = intent.getStringExtra(EXTRA_AVATAR)

    private fun extractIsIncomingCall(): Boolean = intent.getBooleanExtra(EXTRA_IS_INCOMING_CALL, false)

    companion object {
        const val EXTRA_CHAT_ID = "EXTRA_CHAT_ID"
        const val EXTRA_PARTICIPANT_ID = "EXTRA_PARTICIPANT_ID"
        const val EXTRA_ROOM_ID = "EXTRA_ROOM_ID"
        const val EXTRA_NAME = "EXTRA_NAME"
        const val EXTRA_AVATAR = "EXTRA_AVATAR"
        // Private, so only the builders below can set it, and only the incoming builder does so,
        // always to true.
        private const val EXTRA_IS_INCOMING_CALL = "EXTRA_IS_INCOMING_CALL"

        fun getIncomingCallLaunchIntent(
            context: Context,
            room: String,
            username: String?,
            avatar: String?,
            participantId: Long?,
            chatId: Long?,
        ): Intent = Intent(context, CallsActivity::class.java).apply {
            // Required when the caller is not an activity, such as a service; it also puts the
            // call in its own task, which the incoming fragment removes on decline.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_ROOM_ID, room)
            putExtra(EXTRA_NAME, username)
            putExtra(EXTRA_AVATAR, avatar)
            putExtra(EXTRA_PARTICIPANT_ID, participantId)
            putExtra(EXTRA_CHAT_ID, chatId)
            putExtra(EXTRA_IS_INCOMING_CALL, true)
        }

        // Starts the outgoing screen directly from the caller's context, with neither the task
        // flag nor the incoming flag.
        fun launch(
            context: Context,
            room: String,
            username: String?,
            avatar: String?,
            participantId: Long?,
            chatId: Long?,
        ) {
            val intent = Intent(context, CallsActivity::class.java).apply {
                putExtra(EXTRA_ROOM_ID, room)
                putExtra(EXTRA_NAME, username)
                putExtra(EXTRA_AVATAR, avatar)
                putExtra(EXTRA_PARTICIPANT_ID, participantId)
                putExtra(EXTRA_CHAT_ID, chatId)
            }
            context.startActivity(intent)
        }
    }
}
