/*
 * Binds one follower update row. The row is a swipe-to-reveal item with a circular avatar, a
 * celebrity badge, name, message and time, a tap action and a revealed remove action. Epoxy sets
 * the attributes on the model, then bind copies them into the views that Holder looks up by id.
 * The model's ViewBinderHelper ties the swipe layout to the model id.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates.epoxy

import androidx.constraintlayout.widget.ConstraintLayout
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
import android.widget.ImageView
import android.widget.TextView

@EpoxyModelClass(layout = R.layout.item_update_follower)
abstract class UpdateFollowerEpoxyModel : EpoxyModelWithHolder<UpdateFollowerEpoxyModel.Holder>() {

    /**
     * Used as the row background in bind. The default 0 is a fully transparent ARGB color.
     */
    @EpoxyAttribute
    open var bgColor : Int = 0

    /**
     * Runs on a tap on the row's main view. Like every lateinit attribute here, it must be set
     * before bind, or reading it throws UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var updateMessage: String

    @EpoxyAttribute
    lateinit var updateTime: String

    @EpoxyAttribute
    lateinit var username: String

    @EpoxyAttribute
    lateinit var userAvatar: String

    /**
     * Runs when the revealed remove action is tapped, after the swipe layout starts closing.
     */
    @EpoxyAttribute
    lateinit var deleteListener: () -> Unit

    /**
     * Shows or hides the celebrity badge image.
     */
    @EpoxyAttribute
    open var isCelebrity: Boolean = false

    private val viewBinderHelper = ViewBinderHelper()

    override fun bind(holder: Holder) {
        super.bind(holder)

        // The model id, as a string, is the key the helper uses for this layout's open or closed
        // state.
        viewBinderHelper.bind(holder.swipeRevealLayout, id().toString())


        // Crops the avatar into a circle and shows the placeholder drawable until the load
        // finishes.
        Glide
            .with(holder.imgUser)
            .load(userAvatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(holder.imgUser)
        holder.imgCelebrity.manageVisibility(isCelebrity)
        holder.tvUserName.text = username
        holder.tvUserUpdateMessage.text = updateMessage
        holder.tvUserUpdateTime.text = updateTime
        holder.itemUpdatesView.onClick {
            listener()
        }
        holder.itemUpdatesView.setBackgroundColor(bgColor)
        holder.tvSwipeAction.run {
            setText(R.string.remove)
            onClick {
                // Closes with animation before notifying, so the row is already shutting when the
                // caller handles the removal.
                holder.swipeRevealLayout.close(true)
                deleteListener()
            }
        }

    }

    /**
     * Reads each row view by id through KotlinEpoxyHolder's bind delegate.
     */
    class Holder : KotlinEpoxyHolder() {
        val itemUpdatesView: ConstraintLayout by bind(R.id.itemUpdatesView)
        val imgUser: ImageView by bind(R.id.imgUser)
        val imgCelebrity: ImageView by bind(R.id.imgCelebrity)
        val tvUserName: TextView by bind(R.id.tvUserName)
        val tvUserUpdateMessage: TextView by bind(R.id.tvUserUpdateMessage)
        val tvUserUpdateTime: TextView by bind(R.id.tvUserUpdateTime)
        val tvSwipeAction: TextView by bind(R.id.tvSwipeAction)
        val swipeRevealLayout: SwipeRevealLayout by bind(R.id.swipeRevealLayout)
    }
}
