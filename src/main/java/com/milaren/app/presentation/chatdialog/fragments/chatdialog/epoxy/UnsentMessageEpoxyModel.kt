/*
 * Renders one unsent chat message as an Epoxy row. bind fills the holder's views from the model's
 * attributes in a fixed order: swipe layout, text and visibility flags, avatar, message image,
 * click handlers, then the reply preview. Images load through Glide with placeholders and rounded
 * or circular crops. The swipe layout is registered with the shared ViewBinderSyncHelper, keyed by
 * this model's id.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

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
import com.milaren.app.utils.swipeLayout.SwipeRevealSyncLayout
import com.milaren.app.utils.swipeLayout.ViewBinderSyncHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Epoxy generates a concrete subclass of this abstract model, and that subclass carries the
 * setters for the annotated attributes.
 */
@EpoxyModelClass(layout = R.layout.item_message_unsent)
abstract class UnsentMessageEpoxyModel : EpoxyModelWithHolder<UnsentMessageEpoxyModel.Holder>() {
    /**
     * Every lateinit attribute must be set before bind runs; a missing one throws
     * UninitializedPropertyAccessException during binding.
     */
    @EpoxyAttribute lateinit var avatarClicked: () -> Unit
    @EpoxyAttribute lateinit var listener: () -> Unit
    @EpoxyAttribute lateinit var textMessage: String
    @EpoxyAttribute lateinit var imageMessage: String
    @EpoxyAttribute open var isCelebrity : Boolean = false
    @EpoxyAttribute open var isVideo : Boolean = false
    @EpoxyAttribute lateinit var userAvatar: String
    @EpoxyAttribute lateinit var messageTime: String
    @EpoxyAttribute open var replyUsername: String? = null
    @EpoxyAttribute open var replyText: String? = null
    @EpoxyAttribute open var replyImage: String? = null
    @EpoxyAttribute lateinit var viewBinderHelper: ViewBinderSyncHelper

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The key is the model id as a string, so each message id gets its own entry in the shared
        // helper.
        viewBinderHelper.bind(holder.swipeRevealLayout, id().toString())
        bindMessageViews(holder)
        bindAvatar(holder.imgAvatar)
        bindMessageImage(holder.imgMessage)
        bindListeners(holder)
        bindReply(holder)
    }

    private fun bindListeners(holder: Holder) {
        holder.imgAvatar.onClick { avatarClicked.invoke() }

        holder.layoutContent.onClick { listener.invoke() }
        // The content container and the tvTapToRecent view both call the same listener.
        holder.tvTapToRecent.onClick { listener.invoke() }
    }

    private fun bindMessageViews(holder: Holder) {
        holder.tvMessage.text = textMessage
        holder.tvMessageTime.text = messageTime
        holder.imgVideoPlay.manageVisibility(isVideo)
        // isNotEmpty only hides an empty string, so whitespace-only text stays visible; an empty
        // imageMessage hides the whole image container.
        holder.tvMessage.manageVisibility(textMessage.isNotEmpty())
        holder.imageContainer.manageVisibility(imageMessage.isNotEmpty())
        holder.imgCelebrity.manageVisibility(isCelebrity)
    }

    private fun bindReply(holder: Holder) {
        // The reply block shows only when replyUsername is non-null and not blank. For example, "
        // " hides it even when replyText is set.
        holder.layoutReply.manageVisibility(!replyUsername.isNullOrBlank())
        holder.imgReplyThumb.manageVisibility(!replyImage.isNullOrBlank())

        holder.tvReplyUser.text = replyUsername
        holder.tvReplyMessage.text = replyText
        // The thumbnail request runs even when replyImage is null or blank and the thumbnail is
        // hidden.
        Glide.with(holder.imgReplyThumb)
            .load(replyImage)
            .transform(
                CenterCrop(),
                RoundedCorners(12)
            )
            .into(holder.imgReplyThumb)

    }

    private fun bindMessageImage(imgMessage: ImageView) {
        // Loads even when imageMessage is empty and its container is hidden. The 25-pixel corners
        // are rounder than the reply thumbnail's 12.
        Glide.with(imgMessage)
            .load(imageMessage)
            .placeholder(R.drawable.ic_empty_posts_state)
            .transform(
                CenterCrop(),
                RoundedCorners(25)
            )
            .into(imgMessage)
    }

    private fun bindAvatar(imgAvatar: ImageView) {
        Glide.with(imgAvatar)
            .load(userAvatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(imgAvatar)
    }

    /**
     * tvTapToRecent is bound to the tvTapToReply view id.
     */
    class Holder : KotlinEpoxyHolder() {
        val swipeRevealLayout by bind<SwipeRevealSyncLayout>(R.id.swipeRevealLayout)

        val tvMessage by bind<TextView>(R.id.tv_message)
        val imgAvatar by bind<ImageView>(R.id.imgAvatar)
        val imgCelebrity by bind<ImageView>(R.id.imgCelebrity)
        val tvMessageTime by bind<TextView>(R.id.tvMessageTime)
        val tvTapToRecent by bind<TextView>(R.id.tvTapToReply)
        val imgMessage by bind<ImageView>(R.id.imgMessage)
        val layoutContent by bind<View>(R.id.messageContainer)
        val imgVideoPlay by bind<ImageView>(R.id.imgVideoPlay)
        val imageContainer by bind<View>(R.id.imageContainer)
        val imgReplyThumb by bind<ImageView>(R.id.imgReplyThumb)
        val tvReplyUser by bind<TextView>(R.id.tvReplyUser)
        val tvReplyMessage by bind<TextView>(R.id.tvReplyMessage)
        val layoutReply by bind<View>(R.id.layoutReply)
    }
}
