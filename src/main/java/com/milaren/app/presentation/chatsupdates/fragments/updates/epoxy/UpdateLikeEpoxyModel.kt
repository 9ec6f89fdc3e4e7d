/*
 * Renders one "like" update row: a circle-cropped user avatar, a rounded thumbnail, an optional
 * celebrity badge and the username, with three separate click callbacks. The row's swipe layout is
 * registered with a ViewBinderHelper on each bind, so its open or closed state follows the model's
 * id rather than the recycled view. Every lateinit attribute must be set before bind runs, or
 * reading it throws.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates.epoxy

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper

@EpoxyModelClass(layout = R.layout.item_update_like)
abstract class UpdateLikeEpoxyModel : EpoxyModelWithHolder<UpdateLikeEpoxyModel.Holder>() {

    /**
     * Created once per model instance and used only in bind to register the swipe layout.
     */
    private val viewBinderHelper = ViewBinderHelper()

    @EpoxyAttribute
    lateinit var userAvatar: String

    @EpoxyAttribute
    lateinit var thumb: String

    @EpoxyAttribute
    open var isCelebrity = false

    @EpoxyAttribute
    lateinit var username: String

    /**
     * Called when the whole row is tapped; the thumbnail has its own callback.
     */
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var thumbClicked: () -> Unit

    /**
     * Called from the swipe action, after the row has been closed.
     */
    @EpoxyAttribute
    lateinit var deleteListener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Swipe state is tracked per model id
        viewBinderHelper.bind(holder.swipeRevealLayout, id().toString())
        // Glide.with(view) ties the request to that view, and loading into it replaces any earlier
        // request, so a recycled view does not keep the previous row's avatar.
        Glide.with(holder.imgUser)
            .load(userAvatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(holder.imgUser)

        Glide.with(holder.imgThumb)
            .load(thumb)
            .placeholder(R.drawable.ic_empty_posts_state)
            .transform(CenterCrop(), RoundedCorners(12))
            .into(holder.imgThumb)

        holder.imgCelebrity.manageVisibility(isCelebrity)

        holder.tvUserName.text = username
        holder.itemUpdatesView onClick { listener() }
        holder.imgThumb onClick { thumbClicked() }
        with(holder.tvSwipeAction) {
            setText(R.string.remove)
            onClick {
                // Closes the revealed action with animation before notifying, so the row returns
                // to its closed position whatever deleteListener does.
                holder.swipeRevealLayout.close(true)
                deleteListener()
            }
        }
    }

    class Holder : KotlinEpoxyHolder() {
        val itemUpdatesView: ConstraintLayout by bind(R.id.itemUpdatesView)
        val imgUser: ImageView by bind(R.id.imgUser)
        val imgCelebrity: ImageView by bind(R.id.imgCelebrity)
        val imgThumb: ImageView by bind(R.id.imgThumb)
        val tvUserName: TextView by bind(R.id.tvUserName)
        val tvSwipeAction: TextView by bind(R.id.tvSwipeAction)
        val swipeRevealLayout: SwipeRevealLayout by bind(R.id.swipeRevealLayout)
    }
}
