/*
 * Binds one pinned chat's data into the item_chat_pinned views. Epoxy generates the model subclass
 * whose attributes the list controller sets, and calls bind with a holder whose views are looked
 * up by id. The avatar and the click lambda are left out of Epoxy's diffing, so a change in only
 * those does not make the item rebind.
 */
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

/**
 * A pinned chat in the carousel above the chats list: avatar with story ring, name and unread
 * count.
 */
@EpoxyModelClass(layout = R.layout.item_chat_pinned)
abstract class ChatPinnedEpoxyModel : EpoxyModelWithHolder<ChatPinnedEpoxyModel.Holder>() {

    /**
     * DoNotHash leaves the URL out of equals and hashCode, so a new URL alone does not rebind a
     * shown item.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var userAvatar: String

    @EpoxyAttribute
    lateinit var username: String

    /**
     * Empty when there is nothing unread, which hides the badge.
     */
    @EpoxyAttribute
    lateinit var countUnreadMessages: String

    /**
     * 0 gives setImageResource no drawable, leaving the indicator empty.
     */
    @EpoxyAttribute
    open var indicatorResource: Int = 0

    @EpoxyAttribute
    open var isCelebrity: Boolean = false

    @EpoxyAttribute
    open var isOnline: Boolean = false

    /**
     * Left out of diffing because a new lambda is built on each model build.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Glide is bound to the image view's lifecycle; the placeholder shows while loading or for
        // a URL that fails.
        Glide.with(holder.imgUser)
            .load(userAvatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(holder.imgUser)
        holder.imgIndicator.setImageResource(indicatorResource)
        holder.imgCelebrity.manageVisibility(isCelebrity)
        holder.imgOnline.manageVisibility(isOnline)
        holder.tvUserName.text = username
        holder.tvUnreadCount.text = countUnreadMessages
        holder.tvUnreadCount.manageVisibility(countUnreadMessages.isNotEmpty())
        // Replaces the previous click handler, so a recycled view calls only the current model's
        // listener.
        holder.itemView.onClick { listener() }
    }

    class Holder : KotlinEpoxyHolder() {
        val itemView: View by bind(R.id.itemView)
        val imgUser: ImageView by bind(R.id.imgUser)
        val imgIndicator: ImageView by bind(R.id.imgIndicator)
        val imgCelebrity: ImageView by bind(R.id.imgCelebrity)
        val imgOnline: ImageView by bind(R.id.imgOnline)
        val tvUserName: TextView by bind(R.id.tvUserName)
        val tvUnreadCount: TextView by bind(R.id.tvUnreadCount)
    }
}
