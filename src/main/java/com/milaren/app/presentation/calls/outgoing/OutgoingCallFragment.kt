/*
 * Runs the screen shown while an outgoing call waits for an answer. It reads the room, callee
 * name, avatar, participant id and chat id from its argument bundle, shows the name and avatar,
 * loops a dial tone and keeps the screen on. Tapping decline asks the presenter to reject the
 * call. The presenter answers through onCallRejected, which closes the activity, or
 * onCallConfirmed, which hands over to the activity's call navigation. The instance factory writes
 * the bundle and the extract methods read it back, so both must use the same keys.
 */
package com.milaren.app.presentation.calls.outgoing

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.calls.CallsNavController
import com.milaren.app.presentation.calls.outgoing.mvp.OutgoingCallPresenter
import com.milaren.app.presentation.calls.outgoing.mvp.OutgoingCallScreen
import com.bumptech.glide.Glide
import com.google.gson.Gson

class OutgoingCallFragment : BaseCoreFragment(), OutgoingCallScreen.View {

    /**
     * Holds the looping dial tone. It is set in onViewCreated and released in onStop.
     */
    private var player: MediaPlayer? = null

    override val layoutRes: Int = R.layout.fragment_outgoing_call

    private val profileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    /**
     * Built on first use in onViewCreated. Building the presenter starts its reject timeout, so
     * the timeout is counted from when the view is created.
     */
    private val presenter: OutgoingCallScreen.Presenter by lazy {
        OutgoingCallPresenter(this, profileProvider)
    }

    /**
     * setupUi and the click listener need the inflated view, so they run after super. The
     * presenter is then created and attached before the tone starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListeners()
        presenter.onAttach()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        playDialTone()
    }

    /**
     * The tone keeps looping until onStop releases the player.
     */
    private fun playDialTone() {
        player = MediaPlayer.create(requireContext(), R.raw.sound_dial_tone).apply {
            isLooping = true
            start()
        }
    }

    override fun onStop() {
        super.onStop()
        player?.release()
    }

    private fun setupClickListeners() {
        requireView().findViewById<View>(R.id.imgDeclineCall).onClick {
            presenter.rejectCall()
        }
    }

    private fun setupUi() {
        // Bundle.getString returns the default "" when the name was stored as null, so a null
        // username shows as empty text.
        requireView().findViewById<AppCompatTextView>(R.id.tvUsername).text = extractName()
        // The same avatar URL is drawn twice: once uncropped as the background, and once
        // circle-cropped with a placeholder in the foreground.
        Glide.with(requireView().findViewById<ImageView>(R.id.imgAvatarBackground))
            .load(extractAvatar())
            .into(requireView().findViewById(R.id.imgAvatarBackground))
        // load ava
        Glide.with(requireView().findViewById<ImageView>(R.id.imgAvatar))
            .load(extractAvatar())
            .circleCrop()
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(requireView().findViewById(R.id.imgAvatar))
    }

    override fun onCallRejected() {
        activity?.finish()
    }

    override fun onCallConfirmed() {
        // If the host activity is not a CallsNavController, the safe cast yields null and nothing
        // happens.
        getController()?.showJitsiCallScreen()
    }

    private fun getController(): CallsNavController? {
        return activity as? CallsNavController
    }

    override fun extractRoomId(): String {
        return arguments?.getString(EXTRA_ROOM_ID, "") ?: ""
    }

    override fun extractParticipantId(): Long {
        // A missing id reads as 0L, and so does a null id given to instance, because it is stored
        // as 0L there.
        return arguments?.getLong(EXTRA_PARTICIPANT_ID, 0L) ?: 0L
    }

    override fun extractChatId(): Long {
        return arguments?.getLong(EXTRA_CHAT_ID, 0L) ?: 0L
    }

    private fun extractName(): String {
        return arguments?.getString(EXTRA_NAME, "") ?: ""
    }

    private fun extractAvatar(): String {
        return arguments?.getString(EXTRA_AVATAR, "") ?: ""
    }

    companion object {
        private const val EXTRA_ROOM_ID = "EXTRA_ROOM_ID"
        private const val EXTRA_NAME = "EXTRA_NAME"
        private const val EXTRA_AVATAR = "EXTRA_AVATAR"
        private const val EXTRA_PARTICIPANT_ID = "EXTRA_PARTICIPANT_ID"
        private const val EXTRA_CHAT_ID = "EXTRA_CHAT_ID"

        /**
         * Null participant and chat ids are stored as 0L. A null username or avatar is stored as
         * null and later reads back as "".
         */
        fun instance(
            room: String,
            username: String?,
            avatar: String?,
            participantId: Long?,
            chatId: Long?
        ): OutgoingCallFragment {
            return OutgoingCallFragment()
                .apply {
                    arguments = bundleOf(
                        EXTRA_ROOM_ID to room,
                        EXTRA_NAME to username,
                        EXTRA_AVATAR to avatar,
                        EXTRA_PARTICIPANT_ID to (participantId ?: 0L),
                        EXTRA_CHAT_ID to (chatId ?: 0L),
                    )
                }
        }
    }
}
