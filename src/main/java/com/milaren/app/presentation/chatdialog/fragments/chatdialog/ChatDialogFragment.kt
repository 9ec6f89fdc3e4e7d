/*
 * Wires a chat screen to ChatDialogPresenter: onViewCreated sets up the list and the listeners,
 * then calls presenter.onAttach. The presenter answers through the View methods, such as messages,
 * unsent items, the partner's profile, online status and typing, and it keeps the pending reply
 * that sendMessage reads back with getReply. companionProfile, onlineStatus and typingUntil are
 * shared state that updateUsersOnlineStatusText combines into one status line. Media goes from the
 * attach menu through a permission request and PhotoDelegate to onMediaPicked, which hands a video
 * path or a decoded bitmap to the presenter.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.clearText
import com.app.basemodule.extensions.getString
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.showKeyBoard
import com.milaren.app.R
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import com.milaren.app.domain.entity.chats.message.ReplyMessageEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.chatdialog.ChatNavController
import com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy.ChatDialogController
import com.milaren.app.presentation.chatdialog.fragments.chatdialog.mvp.ChatDialogPresenter
import com.milaren.app.presentation.chatdialog.fragments.chatdialog.mvp.ChatDialogScreen
import com.milaren.app.presentation.chatsupdates.fragments.chats.epoxy.ChatItemEpoxyModel.Companion.TYPING_SHOW_PERIOD
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.utils.ACTION_OPEN_APP_SETTINGS_REQUEST_CODE
import com.milaren.app.utils.DateHelper.getWasActiveText
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.PhotoDelegate
import com.milaren.app.utils.endlessScroll.EndlessRecyclerViewScrollListener
import com.milaren.app.utils.extensions.keyboardanim.SimpleKeyboardAnimator
import com.milaren.app.utils.extensions.openAppSettings
import com.milaren.app.utils.permissions.PermissionsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_chat_dialog.*
import kotlinx.android.synthetic.main.popup_chat_message.view.*
import java.io.File
import java.util.Date

/**
 * The conversation with one user: messages from the local database (paged from the server as the
 * list scrolls back), the send box with an optional reply, media from the camera or gallery, the
 * partner's online or typing state, and the call button.
 */
class ChatDialogFragment : BaseCoreFragment(), ChatDialogScreen.View {

    override val layoutRes = R.layout.fragment_chat_dialog

    /**
     * Created on first use in onViewCreated: its init observes the database with the view's
     * lifecycle, so the view must exist by then.
     */
    val presenter: ChatDialogScreen.Presenter by lazy { ChatDialogPresenter(this) }

    /**
     * Supplies the user's own id for outgoing messages and the user's own name for replies to
     * their messages.
     */
    private val profileProvider by lazy { ProfileProvider(requireContext(), Gson()) }
    /**
     * Its adapter feeds rvMessages; it gets the same ProfileProvider.
     */
    private val controller by lazy { ChatDialogController(profileProvider, requireContext()) }
    private val photoDelegate by lazy { PhotoDelegate(this) }
    private val permissionHelper by lazy { PermissionsHelper(this) }
    /**
     * Uses the activity's window; it runs only between onResume and onPause.
     */
    private val keyboardAnimator by lazy { SimpleKeyboardAnimator(requireActivity().window) }

    /**
     * Set by showProfile. Until then the avatar click does nothing, replies to the partner carry a
     * null name, and the celebrity rule does not apply.
     */
    private var companionProfile: ProfileEntity? = null
    private var onlineStatus: OnlineStatusEntity? = null

    /**
     * Until this time the status line says "typing…" instead of the online state.
     */
    private var typingUntil = 0L
    /**
     * One Runnable instance, so removeCallbacks can cancel the pending one before a new one is
     * posted.
     */
    private val typingEnd = Runnable { updateUsersOnlineStatusText() }

    /**
     * Null when the host activity is not a ChatNavController, and every navigation call then does
     * nothing.
     */
    private val navController: ChatNavController?
        get() = activity as? ChatNavController

    /**
     * The presenter's observers follow the view's lifecycle, not the fragment's.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        // Called last, so the presenter's first callbacks find the views and the controller ready.
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        keyboardAnimator.start()
    }

    override fun onPause() {
        keyboardAnimator.stop()
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops a pending typing timeout so it cannot run against a destroyed view.
        tvOnlineStatus.removeCallbacks(typingEnd)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoDelegate.onActivityResult(requestCode, resultCode, data)
    }

    private fun initViews() {
        // Newest first and drawn from the bottom, so the end of the adapter is the oldest message
        // and scrolling up pages back from the server.
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        rvMessages.layoutManager = manager
        rvMessages.adapter = controller.adapter
        rvMessages.addOnScrollListener(object : EndlessRecyclerViewScrollListener(manager) {
            // Passes how many messages the controller holds now.
            override fun onLoadMore() = presenter.loadMore(controller.messagesCount)
        })
        // messagesListener is built with the fragment, so it already exists here though declared
        // further down.
        controller.setOnClickListener(messagesListener)
        // The send button starts hidden; only manageSendMessageVisible shows it again.
        manageSendMessageVisible(false)
    }

    private fun initListeners() {
        imgBack.onClick { activity?.onBackPressed() }
        tvUserName.onClick { navController?.showProfileScreen(extractUserId()) }
        imgUser.onClick {
            // With stories the avatar opens them, as in the chats list; otherwise the profile.
            val profile = companionProfile ?: return@onClick
            if (profile.storyIndicator != ProfileStoryInfo.NO_STORIES) presenter.loadStories(profile)
            else navController?.showProfileScreen(extractUserId())
        }
        // Both ids come from the arguments, so they are -1 only when arguments are missing.
        imgCall.onClick { presenter.initCall(extractUserId(), extractChatsId()) }
        imgAttach.onClick { showMediaPopup() }
        imgCloseReply.onClick { removeReplyMessage() }
        imgSendMessage.onClick { sendMessage() }
        // Each change that leaves non-blank text sends a typing signal; clearing the box sends
        // none.
        edtMessage.doAfterTextChanged { if (!it.isNullOrBlank()) presenter.sendUserIsTyping() }
    }

    private fun sendMessage() {
        // The message has no id yet, and its content is trimmed. The reply is whatever the
        // presenter holds at this moment.
        presenter.sendMessage(
            MessageToChatEntity(
                id = null,
                userId = profileProvider.usersProfileId,
                chatId = extractChatsId(),
                content = edtMessage.getString().trim(),
                isoTime = Date(),
                reply = presenter.getReply()
            )
        )
        // Cleared only after the content was read into the entity.
        clearEditText()
    }

    private val messagesListener = object : ChatDialogController.Listener {
        override fun onMediaMessageClicked(mediaUrl: String, isVideo: Boolean) {
            navController?.showChatMediaDetailScreen(mediaUrl, isVideo)
        }

        override fun onStoryMessageClicked(storyId: Long?, isPrivate: Boolean) {
            storyId?.let { presenter.loadStory(it, isPrivate) }
        }

        override fun onPostMessageClicked(post: PostEntity) {
            post.id?.let { presenter.loadPost(it, post.isPrivate) }
        }

        override fun resentClicked(message: MessageUnsentEntity) {
            presenter.resentMessage(message)
        }

        override fun onProfileClicked(userId: Long?) {
            userId?.let { navController?.showProfileScreen(it) }
        }

        override fun onLikeStatusChanged(messageId: Long?, isLiked: Boolean) {
            messageId?.let { presenter.setLikeStatus(it, isLiked) }
        }

        override fun onModelsBuild() {
            // Keeps the newest message in sight when the list was already at the bottom.
            val list = rvMessages ?: return
            val manager = list.layoutManager as? LinearLayoutManager ?: return
            // With the reversed layout, position 0 is the newest message, and -1 covers an empty
            // list. The scroll is posted so it runs after the new models are laid out.
            if (manager.findFirstVisibleItemPosition() <= 0) list.post { list.scrollToPosition(0) }
        }

        override fun onMessageLongPress(messageToChatEntity: MessageToChatEntity, anchor: View, isOwnerMessage: Boolean) {
            showMessageActions(messageToChatEntity, anchor, isOwnerMessage)
        }
    }

    /**
     * Reply and copy for any message with content, delete only for the user's own.
     */
    private fun showMessageActions(message: MessageToChatEntity, anchor: View, isOwnerMessage: Boolean) {
        // Deleted messages get no actions.
        if (message.isDeleted) return
        val popupView = layoutInflater.inflate(R.layout.popup_chat_message, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        with(popupView) {
            tvActionReply.onClick {
                popupWindow.dismiss()
                setReplyMessage(message, isOwnerMessage)
            }
            // Copy is hidden when the content is null or empty, as for a media-only message.
            tvActionCopy.manageVisibility(!message.content.isNullOrEmpty())
            tvActionCopy.onClick(ChatDialogFragmentMessageCopyAction(this, message, popupWindow))
            tvActionDelete.manageVisibility(isOwnerMessage)
            tvActionDelete.onClick {
                popupWindow.dismiss()
                // The id may be null; it is passed on to the delete action as it is.
                showDeleteMessageDialog(message.id)
            }
        }
        popupWindow.showAsDropDown(anchor)
    }

    private fun showDeleteMessageDialog(id: Long?) {
        InfoDialog.instance()
            .setMessage(getString(R.string.chat_delete_message))
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton(getString(R.string.delete), ChatDialogFragmentDeleteMessageAction(id, this))
            .show(requireActivity().supportFragmentManager, InfoDialog.TAG)
    }

    private fun setReplyMessage(message: MessageToChatEntity, isOwnerMessage: Boolean) {
        // The reply names whoever wrote the quoted message: the user for their own, the partner
        // otherwise.
        val username = if (isOwnerMessage) profileProvider.usersProfile?.username else companionProfile?.username
        presenter.setReplyMessage(ReplyMessageEntity(message.id, username, message.content, message.getImageMessage()))
        tvReplyPreviewUser.text = username
        tvReplyPreviewMessage.text = message.content
        layoutReplyPreview.show()
        // Focuses the box so the reply can be typed right away.
        edtMessage.showKeyBoard()
    }

    private fun showMediaPopup() {
        PopupMenu(requireContext(), imgAttach).apply {
            menu.add(0, MENU_PHOTO, 0, R.string.menu_camera)
            menu.add(0, MENU_VIDEO, 1, R.string.chat_menu_video)
            menu.add(0, MENU_GALLERY, 2, R.string.menu_gallery)
            setOnMenuItemClickListener {
                // The grant is checked again in the handlers, so a refusal leads to the settings
                // dialog.
                when (it.itemId) {
                    MENU_PHOTO -> permissionHelper.requestCameraAndStoragePermissions(ChatDialogFragmentPopupCameraFalse(this@ChatDialogFragment))
                    MENU_VIDEO -> permissionHelper.requestCameraAndStoragePermissions(ChatDialogFragmentPopupCameraTrue(this@ChatDialogFragment))
                    MENU_GALLERY -> permissionHelper.requestExternalStoragePermission(ChatDialogFragmentPopupGallery(this@ChatDialogFragment))
                }
                // True marks the click as handled.
                true
            }
            show()
        }
    }

    /**
     * Opens the camera for a video when isVideo, else for a photo.
     */
    fun handleCameraPermissions(isVideo: Boolean) {
        // The checks run in order, so a missing grant wins over the video flag.
        when {
            !permissionHelper.isCameraAndStoragePermissionsGranted() -> showPermissionDeniedDialog()
            isVideo -> photoDelegate.cameraVideoIntent(::onMediaPicked)
            else -> photoDelegate.cameraIntent(::onMediaPicked)
        }
    }

    fun handleGalleryPermissions() {
        if (permissionHelper.isExternalStoragePermissionGranted()) {
            photoDelegate.galleryImageAndVideoIntent(::onMediaPicked)
        } else {
            showPermissionDeniedDialog()
        }
    }

    private fun showPermissionDeniedDialog() {
        InfoDialog.instance()
            .setMessage(getString(R.string.go_to_settings))
            .setPositiveButton { activity?.openAppSettings(ACTION_OPEN_APP_SETTINGS_REQUEST_CODE) }
            .show(requireActivity().supportFragmentManager, InfoDialog.TAG)
    }

    /**
     * A video is copied to a file first, because FFmpeg compresses from a path; a photo is decoded
     * and sent as a bitmap.
     */
    private fun onMediaPicked(uri: Uri?) {
        // Needs an attached context. A null uri means nothing was picked and nothing is sent.
        val context = context ?: return
        uri ?: return
        if (MediaFileHelper.isVideoUri(uri, context.contentResolver)) {
            val file = MediaFileHelper.createTempFile(context, true)
            // `use` returns the copied byte count, so the elvis returns only when openInputStream
            // gives null, and then nothing is sent.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return
            presenter.compressAndSendVideo(context, extractChatsId(), file.path)
        } else {
            // Glide delivers onResourceReady on the main thread, so the presenter gets the bitmap
            // there.
            Glide.with(this).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    presenter.sendImageFile(extractChatsId(), resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /**ChatDialogScreen.View*/

    override fun showPost(postEntity: PostEntity) {
        navController?.showPostViewerScreen(this, postEntity)
    }

    override fun onMessagesChanges(list: List<MessageToChatEntity>) {
        // The controller rebuilds its models, and onModelsBuild then decides the scroll.
        controller.setItems(list)
        // The screen is open, so whatever arrived counts as read.
        presenter.markChatAsRead()
    }

    override fun showUnsentItems(list: List<MessageUnsentEntity>) {
        controller.setUnsentItems(list)
    }

    override fun showUserIsTyping() {
        // For example, a typing event at time t shows "typing…" until t + TYPING_SHOW_PERIOD. A
        // new event moves that end forward, and only the latest posted timeout redraws the line.
        typingUntil = System.currentTimeMillis() + TYPING_SHOW_PERIOD
        updateUsersOnlineStatusText()
        tvOnlineStatus.removeCallbacks(typingEnd)
        tvOnlineStatus.postDelayed(typingEnd, TYPING_SHOW_PERIOD)
    }

    override fun clearEditText() {
        edtMessage.clearText()
    }

    override fun manageSendMessageVisible(isVisible: Boolean) {
        imgSendMessage.manageVisibility(isVisible)
    }

    /**
     * RxBinding emits the current text on subscription, then each change.
     */
    override fun observeTextChanges(): Observable<CharSequence> = RxTextView.textChanges(edtMessage)

    override fun showOnlineStatus(status: OnlineStatusEntity) {
        // Kept so that the end of typing and a new profile can redraw the line with it.
        onlineStatus = status
        updateUsersOnlineStatusText()
    }

    override fun openJitsiRoom(roomId: String) {
        // The partner's name and avatar are null until showProfile has run.
        navController?.showJitsiCallScreen(roomId, companionProfile?.username, companionProfile?.avatarUrl, extractChatsId(), extractUserId())
    }

    override fun showStory(story: StoryOfUserEntity) {
        navController?.showStoryViewerScreen(story)
    }

    override fun showStories(list: ArrayList<StoryOfUserEntity>) {
        navController?.showStoryViewerScreen(this, list)
    }

    /**
     * Celebrities are never shown as online, as in the chats list.
     */
    override fun updateUsersOnlineStatusText() {
        val status = onlineStatus
        tvOnlineStatus.text = when {
            // The order decides the text: typing first, then an empty line for no status or a
            // celebrity, then online, then the last-seen text, which is empty when lastSeen is
            // null.
            System.currentTimeMillis() < typingUntil -> getString(R.string.chat_typing)
            status == null || companionProfile?.isCelebrity == true -> ""
            status.isOnline -> getString(R.string.chat_online)
            else -> status.lastSeen?.getWasActiveText(resources).orEmpty()
        }
    }

    override fun createMediaFile(video: Boolean): File = MediaFileHelper.createMediaFile(requireContext(), video)

    override fun removeReplyMessage() {
        // Clears the reply both in the presenter, which sendMessage reads through getReply, and in
        // the preview, keeping the two in step.
        presenter.setReplyMessage(null)
        layoutReplyPreview.hide()
    }

    override fun showProfile(profile: ProfileEntity) {
        companionProfile = profile
        // The controller gets the profile too, for drawing the partner's messages.
        controller.setCompanionProfile(profile)
        tvUserName.text = profile.username
        imgCelebrity.manageVisibility(profile.isCelebrity)
        imgIndicator.setImageResource(profile.storyIndicator.indicatorListRes)
        Glide.with(this)
            .load(profile.avatarUrl)
            .placeholder(profile.getPlaceHolderResource())
            .circleCrop()
            .into(imgUser)
        // Redrawn because the celebrity flag may have just changed.
        updateUsersOnlineStatusText()
    }

    /**
     * Both ids give -1 only when the fragment has no arguments.
     */
    override fun extractUserId(): Long = arguments?.getLong(EXTRA_USER_ID) ?: -1

    /**
     * Bundle.getLong gives 0 when the key is absent but the arguments exist.
     */
    override fun extractChatsId(): Long = arguments?.getLong(EXTRA_CHAT_ID) ?: -1

    companion object {
        private const val EXTRA_CHAT_ID = "chat.id"
        private const val EXTRA_USER_ID = "user.id"

        private const val MENU_PHOTO = 1
        private const val MENU_VIDEO = 2
        private const val MENU_GALLERY = 3

        fun instance(chatId: Long, userId: Long): ChatDialogFragment {
            return ChatDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_CHAT_ID, chatId)
                    putLong(EXTRA_USER_ID, userId)
                }
            }
        }
    }
}
