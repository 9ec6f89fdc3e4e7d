/*
 * Shows one item being shared into a chat together with the recipient's profile, and lets the user
 * add a message and send it through the presenter. The instance factory packs the chat id, user id
 * and share item into the fragment's arguments, and the extract methods read them back from there.
 * On view creation the share view is filled and the listeners are wired before the presenter is
 * attached, so views already exist when the presenter starts calling back.
 */
package com.milaren.app.presentation.chatdialog.fragments.share

import android.os.Bundle
import android.view.View

import com.app.basemodule.extensions.formatted
import com.app.basemodule.extensions.lock
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showKeyBoardForView
import com.milaren.app.R
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.chatdialog.ChatNavController
import com.milaren.app.presentation.chatdialog.fragments.share.mvp.ShareToChatPresenter
import com.milaren.app.presentation.chatdialog.fragments.share.mvp.ShareToChatScreen
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.android.synthetic.main.fragment_share_to_chat.*

class ShareToChatFragment : BaseCoreFragment(), ShareToChatScreen.View {

    override val layoutRes = R.layout.fragment_share_to_chat

    // Created on first access, which in normal flow is the onAttach call in onViewCreated.
    private val presenter: ShareToChatScreen.Presenter by lazy {
        ShareToChatPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        // Runs last so the share view and click handlers are in place before the presenter can
        // call back into the view.
        presenter.onAttach()
    }

    override fun closeActivity() {
        activity?.finish()
    }

    override fun showShareView() {
        // If the arguments hold no share item, nothing is filled in and the keyboard is not shown.
        val item = extractShareItem() ?: return
        tvSharePlaceName.text = item.placeTitle
        // A null date leaves the date text null rather than formatting anything.
        tvShareDate.text = item.date?.run { formatted("MMM dd, yyyy") }
        Glide.with(this)
            .load(item.preview)
            .transform(CenterCrop(), RoundedCorners(20))
            .into(imgSharePreview)
        edtMessage.requestFocus()
        // If the fragment is detached, the method returns after focusing without opening the
        // keyboard.
        showKeyBoardForView(activity ?: return, edtMessage)
    }

    override fun extractUserId(): Long {
        // Gives -1 only when there are no arguments at all; a bundle lacking the key yields
        // Bundle's default of 0.
        return arguments?.getLong("user.id") ?: -1
    }

    override fun showProfile(profile: ProfileEntity) {
        Glide.with(this)
            .load(profile.avatarUrl)
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .circleCrop()
            .into(imgUser)

        tvUserName.text = profile.username
        tvProfileDescription.text = profile.name
        imgCelebrity.manageVisibility(profile.isCelebrity)
    }

    override fun extractShareItem(): ShareToChatEntity? {
        return arguments?.getParcelable(EXTRA_SHARE_ITEM)
    }

    private fun initViews() {
        showShareView()
    }

    private fun initListeners() {
        imgBack.onClick {
            activity?.onBackPressed()
        }

        imgSendMessage.onClick {
            // The send button is locked before the message text is handed to the presenter.
            imgSendMessage.lock()
            presenter.shareItem(edtMessage.text.toString())
        }

        imgUser.onClick {
            // If the host activity does not implement ChatNavController, the controller is null
            // and the tap does nothing.
            controller?.showProfileScreen(extractUserId())
        }
    }

    // Evaluated on each access, so it reflects the current host activity rather than a cached one.
    private val controller: ChatNavController?
        get() = activity as? ChatNavController

    companion object {

        /**
         * Shared by instance, which writes the item, and extractShareItem, which reads it, so both
         * always use the same key.
         */
        const val EXTRA_SHARE_ITEM = "share.item"

        /**
         * The keys written here, "user.id" and EXTRA_SHARE_ITEM, must match the ones the extract
         * methods read back.
         */
        fun instance(chatId: Long, userId: Long, shareItem: ShareToChatEntity): ShareToChatFragment {
            return ShareToChatFragment().apply {
                arguments = Bundle().apply {
                    putLong("chat.id", chatId)
                    putLong("user.id", userId)
                    putParcelable(EXTRA_SHARE_ITEM, shareItem)
                }
            }
        }
    }
}
