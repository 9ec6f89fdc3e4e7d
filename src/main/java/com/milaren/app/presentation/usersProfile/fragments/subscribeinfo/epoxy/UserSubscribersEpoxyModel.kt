/*
 * Renders one subscriber row inside a swipe-to-reveal layout. Each bind copies the attributes into
 * the Holder's views, loads the avatar as a circle with Glide, and connects each click target to
 * its callback. The swipe's open or closed state is tracked by a helper keyed on this model's id.
 * All lateinit attributes must be set before bind runs.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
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

@EpoxyModelClass(layout = R.layout.item_subscriber_row)
abstract class UserSubscribersEpoxyModel : EpoxyModelWithHolder<UserSubscribersEpoxyModel.Holder>() {

    @EpoxyAttribute
    @DrawableRes
    open var placeholderResource: Int = 0

    /**
     * Like the other lateinit attributes, this must be assigned before bind, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var image: String

    @EpoxyAttribute
    lateinit var avatarListener: () -> Unit

    @EpoxyAttribute
    @DrawableRes
    open var indicatorResource: Int = 0

    @EpoxyAttribute
    lateinit var username: String

    @EpoxyAttribute
    lateinit var dots: String

    @EpoxyAttribute
    var showSubscribeButton = false

    @EpoxyAttribute
    @DrawableRes
    open var bellImageResource: Int = 0

    @EpoxyAttribute
    lateinit var subscribeListener: () -> Unit

    @EpoxyAttribute
    lateinit var chatListener: () -> Unit

    @EpoxyAttribute
    lateinit var profileListener: () -> Unit

    @EpoxyAttribute
    open var isCelebrity = false

    @EpoxyAttribute
    var showChatButton = false

    @EpoxyAttribute
    lateinit var onDeleteClick: () -> Unit

    @EpoxyAttribute
    open var isFollowing = false

    @EpoxyAttribute
    var hideSwipeButton = true

    /**
     * Each model instance creates its own helper, so the open or closed state is only remembered
     * through this instance.
     */
    private val viewBinderHelper = ViewBinderHelper()

    override fun bind(holder: Holder) {
        super.bind(holder)

        // The row is registered under the string form of the model id, so the helper can restore
        // this row's swipe state when the view is bound again.
        viewBinderHelper.bind(holder.swipeRevealLayout, id().toString())

        Glide.with(holder.imgUser)
            .load(image)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(placeholderResource)
            .into(holder.imgUser)

        holder.imgCelebrity.manageVisibility(isCelebrity)
        holder.tvUserName.text = username
        holder.tvUserRealName.text = dots

        holder.imgComment.onClick { chatListener.invoke() }
        holder.itemView.onClick { profileListener.invoke() }
        holder.imgComment.manageVisibility(showChatButton, true)
        holder.tvSwipeAction.onClick { onDeleteClick.invoke() }
        holder.tvSwipeAction.setText(R.string.remove)
        // Locking the drag stops the swipe. With the default true, the Remove action stays hidden
        // unless the caller sets hideSwipeButton to false.
        holder.swipeRevealLayout.setLockDrag(hideSwipeButton)

        // The bell is wired and shown only when showSubscribeButton is true. When it is false the
        // icon and listener are still set, but the view is hidden.
        with(holder.imgSubscribeBell) {
            setImageResource(this@UserSubscribersEpoxyModel.bellImageResource)
            onClick { subscribeListener.invoke() }
            manageVisibility(showSubscribeButton)
        }

        // An indicatorResource of 0 means there is no indicator. For example, with 0 the view is
        // hidden and disabled, so avatarListener cannot fire. With a real drawable id it is shown
        // and clickable.
        with(holder.imgIndicator) {
            onClick { this@UserSubscribersEpoxyModel.avatarListener.invoke() }
            setImageResource(indicatorResource)
            manageVisibility(indicatorResource != 0)
            isEnabled = indicatorResource != 0
        }

    }

    /**
     * Looks up each row view by its id in item_subscriber_row, so every id used here must exist in
     * that layout.
     */
    class Holder : KotlinEpoxyHolder() {
        val swipeRevealLayout by bind<SwipeRevealLayout>(R.id.swipeRevealLayout)
        val tvSwipeAction by bind<TextView>(R.id.tvSwipeAction)
        val itemView by bind<View>(R.id.itemView)
        val imgUser by bind<ImageView>(R.id.imgUser)
        val imgCelebrity by bind<ImageView>(R.id.imgCelebrity)
        val tvUserName by bind<TextView>(R.id.tvUserName)
        val tvUserRealName by bind<TextView>(R.id.tvUserRealName)
        val imgSubscribeBell by bind<ImageView>(R.id.imgSubscribeBell)
        val imgComment by bind<ImageView>(R.id.imgComment)
        val imgIndicator by bind<ImageView>(R.id.imgIndicator)
    }
}
