/*
 * Binds one chat message row. A subclass supplies the layout, and bind() copies the text, time,
 * avatar, attached image and reply preview from this model into the views held by Holder, hiding
 * areas whose strings are empty. It registers the row with the shared swipe helper under the model
 * id. It also installs a touch listener whose gesture detector routes single taps, double taps and
 * long presses to listener, likeChanged and longPress.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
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
 * No getDefaultLayout is defined here, so each concrete subclass must supply a layout containing
 * every id that Holder binds.
 */
abstract class BaseMessageEpoxyModel : EpoxyModelWithHolder<BaseMessageEpoxyModel.Holder>() {
    /**
     * Each lateinit field is read in bind or in a gesture callback, and reading one that was never
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var textMessage: String
    lateinit var placeName: String
    lateinit var dotsDate: String
    lateinit var imageMessage: String
    lateinit var messageTime: String
    lateinit var userAvatar: String
    lateinit var listener: () -> Unit
    lateinit var avatarClicked: () -> Unit
    lateinit var longPress: (View) -> Unit
    lateinit var viewBinderHelper: ViewBinderSyncHelper
    lateinit var heartAnim: Animation
    open var isVideo = false
    open var isCelebrity = false

    open var isLiked = false
    var arrowRotation: Float = 0f
    /**
     * While this is null, a double tap does nothing: the heart is neither toggled nor animated.
     */
    var likeChanged: ((Boolean) -> Unit)? = null
    var likesCount: Int = 0
    var replyUsername: String? = null
    var replyText: String? = null
    var replyImage: String? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The key is id() as a string, so two models with the same id share one key in the helper.
        viewBinderHelper.bind(holder.swipeRevealLayout, "${id()}")
        holder.tvPlaceName.text = placeName
        holder.tvDate.text = dotsDate
        holder.tvMessage.text = textMessage
        Glide.with(holder.imgAvatar)
                .load(userAvatar)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_user_avatar_placeholder)
                .into((holder.imgAvatar))
        // The rotation is in degrees and is set on every bind, so a recycled view never keeps the
        // previous model's angle.
        holder.imgSendArrow.rotation = arrowRotation

        holder.tvMessageTime.text = messageTime
        Glide.with(holder.imgMessage)
                .load(imageMessage)
                .placeholder(R.drawable.ic_empty_posts_state)
                .transform(CenterCrop(), RoundedCorners(25))
                .into((holder.imgMessage))
        // setOnTouchListener replaces any earlier listener, so after each bind the callbacks read
        // only this model's properties.
        setDoubleTapListener(holder.layoutContent, holder.checkBoxHeart)
        holder.imgAvatar.onClick {
            avatarClicked()
        }
        holder.imgVideoPlay.manageVisibility(isVideo)
        // These checks test emptiness only, so a string of spaces still shows its view.
        holder.tvMessage.manageVisibility(textMessage.isNotEmpty())
        holder.tvPlaceName.manageVisibility(placeName.isNotEmpty())
        holder.tvDate.manageVisibility(dotsDate.isNotEmpty())
        holder.imageContainer.manageVisibility(imageMessage.isNotEmpty())
        holder.imgCelebrity.manageVisibility(isCelebrity)

        bindReply(holder)
    }

    private fun bindReply(holder: Holder) {
        // The reply block hides whenever replyUsername is null or blank, even if replyText or
        // replyImage is set.
        holder.layoutReply.manageVisibility(!replyUsername.isNullOrBlank())
        holder.imgReplyThumb.manageVisibility(!replyImage.isNullOrBlank())
        // The text is assigned even when null, so a recycled row does not keep the previous
        // reply's text.
        holder.tvReplyUser.text = replyUsername
        holder.tvReplyMessage.text = replyText
        Glide.with(holder.imgReplyThumb)
                .load(replyImage)
                .transform(CenterCrop(), RoundedCorners(12))
                .into(holder.imgReplyThumb)
    }


    private fun setDoubleTapListener(view: View, checkBoxHeart: CheckBox) {
        val tapGesture =
                GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {

                    override fun onDoubleTap(e: MotionEvent?): Boolean {
                        likeChanged?.run {
                            // The heart flips first and then reports its new state: an unchecked
                            // heart becomes checked, and likeChanged receives true.
                            checkBoxHeart.isChecked = !checkBoxHeart.isChecked
                            invoke(checkBoxHeart.isChecked)
                            checkBoxHeart.startAnimation(heartAnim)
                        }
                        return super.onDoubleTap(e)
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                        // The detector fires this only after ruling out a second tap, so a double
                        // tap never also calls listener.
                        listener.invoke()
                        return super.onSingleTapConfirmed(e)
                    }

                    override fun onLongPress(e: MotionEvent?) {
                        super.onLongPress(e)
                        longPress.invoke(view)
                    }
                })
        // Returning true consumes every event starting from ACTION_DOWN, so the detector receives
        // the whole gesture sequence.
        view.setOnTouchListener { v, event ->
            tapGesture.onTouchEvent(event)
            v.performClick()
            true
        }
    }

    class Holder : KotlinEpoxyHolder() {
        val swipeRevealLayout by bind<SwipeRevealSyncLayout>(R.id.swipeRevealLayout)
        val tvPlaceName by bind<TextView>(R.id.tvPlaceName)
        val tvDate by bind<TextView>(R.id.tvDate)
        val tvMessage by bind<TextView>(R.id.tvMessage)
        val imgAvatar by bind<ImageView>(R.id.imgAvatar)
        val imgCelebrity by bind<ImageView>(R.id.imgCelebrity)
        val tvMessageTime by bind<TextView>(R.id.tvMessageTime)
        val imgMessage by bind<ImageView>(R.id.imgMessage)
        val layoutContent by bind<View>(R.id.messageContainer)
        val imgVideoPlay by bind<ImageView>(R.id.imgVideoPlay)
        val imageContainer by bind<View>(R.id.imageContainer)
        val imgSendArrow by bind<ImageView>(R.id.imgSendArrow)
        val checkBoxHeart by bind<CheckBox>(R.id.checkBoxHeart)
        val layoutReply by bind<View>(R.id.layoutReply)
        val imgReplyThumb by bind<ImageView>(R.id.imgReplyThumb)
        val tvReplyUser by bind<TextView>(R.id.tvReplyUser)
        val tvReplyMessage by bind<TextView>(R.id.tvReplyMessage)
    }
}
