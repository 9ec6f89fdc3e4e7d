package com.milaren.app.presentation.chatsupdates.fragments.chats.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper

/**
 * One row of the chats list: avatar with story ring, name, last message or "typing…", time and
 * unread count. Swiping the row reveals the delete action.
 */
@EpoxyModelClass(layout = R.layout.item_chat)
abstract class ChatItemEpoxyModel : EpoxyModelWithHolder<ChatItemEpoxyModel.Holder>() {

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var userAvatar: String

    @EpoxyAttribute
    lateinit var username: String

    /**
     * Empty when there is nothing unread, which hides the badge.
     */
    @EpoxyAttribute
    lateinit var countUnreadMessages: String

    @EpoxyAttribute
    lateinit var lastMessage: String

    @EpoxyAttribute
    lateinit var lastMessageTime: String

    @EpoxyAttribute
    open var isCelebrity: Boolean = false

    @EpoxyAttribute
    open var isOnline: Boolean = false

    /**
     * When the partner last typed in this chat; "typing…" shows until TYPING_SHOW_PERIOD after it.
     */
    @EpoxyAttribute
    open var isTypingTimeStamp: Long? = null

    @EpoxyAttribute
    open var indicatorResource: Int = 0

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var listener: () -> Unit

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var avatarListener: () -> Unit

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var deleteListener: () -> Unit

    private val viewBinderHelper = ViewBinderHelper()

    override fun bind(holder: Holder) {
        super.bind(holder)
        viewBinderHelper.bind(holder.swipeRevealLayout, id().toString())

        Glide.with(holder.imgUser)
            .load(userAvatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(holder.imgUser)
        holder.imgIndicator.setImageResource(indicatorResource)
        holder.imgCelebrity.manageVisibility(isCelebrity)
        holder.imgOnline.manageVisibility(isOnline)
        holder.tvUserName.text = username
        holder.tvLastMessageTime.text = lastMessageTime
        holder.tvUnreadCount.text = countUnreadMessages
        holder.tvUnreadCount.manageVisibility(countUnreadMessages.isNotEmpty())
        bindLastMessage(holder)

        holder.itemView.onClick { listener() }
        holder.imgUser.onClick { avatarListener() }
        holder.tvSwipeAction.onClick {
            holder.swipeRevealLayout.close(true)
            deleteListener()
        }
    }

    private fun bindLastMessage(holder: Holder) {
        // A recycled row drops the pending reset of the chat it showed before.
        holder.lastMessage = lastMessage
        holder.tvLastMessage.removeCallbacks(holder.typingEnd)
        val typingLeft = (isTypingTimeStamp ?: 0L) + TYPING_SHOW_PERIOD - System.currentTimeMillis()
        if (typingLeft > 0) {
            holder.tvLastMessage.setText(R.string.chat_typing)
            holder.tvLastMessage.postDelayed(holder.typingEnd, typingLeft)
        } else {
            holder.tvLastMessage.text = lastMessage
        }
    }

    class Holder : KotlinEpoxyHolder() {
        val swipeRevealLayout: SwipeRevealLayout by bind(R.id.swipeRevealLayout)
        val tvSwipeAction: TextView by bind(R.id.tvSwipeAction)
        val itemView: View by bind(R.id.itemView)
        val imgUser: ImageView by bind(R.id.imgUser)
        val imgIndicator: ImageView by bind(R.id.imgIndicator)
        val imgCelebrity: ImageView by bind(R.id.imgCelebrity)
        val imgOnline: ImageView by bind(R.id.imgOnline)
        val tvUserName: TextView by bind(R.id.tvUserName)
        val tvLastMessage: TextView by bind(R.id.tvLastMessage)
        val tvLastMessageTime: TextView by bind(R.id.tvLastMessageTime)
        val tvUnreadCount: TextView by bind(R.id.tvUnreadCount)

        var lastMessage = ""
        val typingEnd = Runnable { tvLastMessage.text = lastMessage }
    }

    companion object {
        /**
         * The partner's app sends a typing event at most every 3 s, so the label bridges the gap.
         */
        const val TYPING_SHOW_PERIOD = 4000L
    }
}
