/*
 * Shows the ringing screen for an incoming call. The caller's name and avatar come from the
 * fragment arguments, a timed wake lock wakes the screen and keeps it on, and the decline and
 * confirm buttons forward to the presenter. The presenter reads the room, initiator and chat ids
 * back through the view interface. It answers with onCallRejected or onCallConfirmed, and both
 * stop IncomingCallService before closing the task or handing off to the hosting activity. Setup
 * must run after the view exists, since each step uses requireView().
 */
package com.milaren.app.presentation.calls.incoming

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.calls.CallsActivity.Companion.EXTRA_AVATAR
import com.milaren.app.presentation.calls.CallsActivity.Companion.EXTRA_CHAT_ID
import com.milaren.app.presentation.calls.CallsActivity.Companion.EXTRA_NAME
import com.milaren.app.presentation.calls.CallsActivity.Companion.EXTRA_PARTICIPANT_ID
import com.milaren.app.presentation.calls.CallsActivity.Companion.EXTRA_ROOM_ID
import com.milaren.app.presentation.calls.CallsNavController
import com.milaren.app.presentation.calls.incoming.mvp.IncomingCallPresenter
import com.milaren.app.presentation.calls.incoming.mvp.IncomingCallScreen
import com.milaren.app.presentation.services.IncomingCallService
import com.bumptech.glide.Glide
import com.google.gson.Gson

class IncomingCallFragment : BaseCoreFragment(),
        IncomingCallScreen.View {

    override val layoutRes = R.layout.fragment_incoming_call

    /**
     * Held from view creation until the first pause or the timeout, whichever comes first.
     */
    private var screenLock: PowerManager.WakeLock? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        setupClickListeners()
        presenter.onAttach()

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        createWakeLocks()
    }

    private fun createWakeLocks() {
        val powerManager =
            activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so a ringing call
        // is visible on a sleeping device.
        screenLock = powerManager.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            WAKE_LOCK_TAG
        )
        if (screenLock != null) {
            // The timeout releases the lock automatically after two minutes (2 × 60 × 1000 =
            // 120000 ms), even if onPause never runs.
            screenLock!!.acquire(WAKE_LOCK_TIME_OUT)
        }
    }

    private val profileProvider: ProfileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    /**
     * Created on first use, which is the onAttach call in onViewCreated; the click lambdas only
     * reach it later.
     */
    private val presenter: IncomingCallScreen.Presenter by lazy {
        IncomingCallPresenter(this, profileProvider)
    }

    private fun setupClickListeners() {
        requireView().findViewById<View>(R.id.imgDeclineCall).onClick {
            presenter.rejectCall()
        }
        requireView().findViewById<View>(R.id.imgConfirmCall).onClick {
            presenter.confirmCall()
        }
    }

    override fun onPause() {
        super.onPause()
        // The lock may already have timed out or been released by an earlier pause
        screenLock?.let { if (it.isHeld) it.release() }
    }

    private fun setupUi() {
        requireView().findViewById<AppCompatTextView>(R.id.tvUsername).text = extractName()

        // The same avatar fills the background unmodified and the foreground circle-cropped, with
        // a placeholder shown only in the circle.
        Glide.with(requireView().findViewById<ImageView>(R.id.imgAvatarBackground))
            .load(extractAvatar())
            .into(requireView().findViewById<ImageView>(R.id.imgAvatarBackground))

        Glide.with(requireView().findViewById<ImageView>(R.id.imgAvatar))
            .load(extractAvatar())
            .circleCrop()
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(requireView().findViewById<ImageView>(R.id.imgAvatar))
    }

    override fun onCallRejected() {
        IncomingCallService.stop(requireContext())
        // Finishes every activity in the task and removes the task, so the call does not linger in
        // recents.
        activity?.finishAndRemoveTask()
    }

    override fun onCallConfirmed() {
        IncomingCallService.stop(requireContext())
        // If the activity is not a CallsNavController, the service still stops but no call screen
        // opens.
        getController()?.showJitsiCallScreen()
    }

    private fun getController(): CallsNavController? = activity as? CallsNavController

    override fun extractRoomId(): String = arguments?.getString(EXTRA_ROOM_ID).orEmpty()

    /**
     * Reads the participant id stored by instance(); missing arguments or a missing key give 0.
     */
    override fun extractInitiatorId(): Long = arguments?.getLong(EXTRA_PARTICIPANT_ID) ?: 0

    override fun extractChatId(): Long = arguments?.getLong(EXTRA_CHAT_ID) ?: 0

    private fun extractName(): String = arguments?.getString(EXTRA_NAME).orEmpty()

    private fun extractAvatar(): String = arguments?.getString(EXTRA_AVATAR).orEmpty()

    companion object {
        private const val WAKE_LOCK_TAG = "com.milaren.app:wakeLock"
        private const val WAKE_LOCK_TIME_OUT: Long = 2 * 60 * 1000L

        fun instance(
            room: String,
            username: String?,
            avatar: String?,
            participantId: Long?,
            chatId: Long?,
        ): IncomingCallFragment {
            val fragment = IncomingCallFragment()
            val bundle = Bundle().apply {
                putString(EXTRA_ROOM_ID, room)
                putString(EXTRA_NAME, username)
                putString(EXTRA_AVATAR, avatar)
                // Null ids are stored as 0, matching the 0 fallback in the getters above.
                putLong(EXTRA_PARTICIPANT_ID, participantId ?: 0)
                putLong(EXTRA_CHAT_ID, chatId ?: 0)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
