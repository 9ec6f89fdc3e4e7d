/*
 * Binds one person row with an avatar, both names, a celebrity badge, a story indicator, a
 * selection toggle and a swipe-to-delete action, each driven by an attribute set before bind. The
 * lateinit attributes read in bind must already be assigned, or reading them throws. The click
 * lambdas run only from user taps and call back into whoever built the model.
 */
package com.milaren.app.presentation.search.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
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

@EpoxyModelClass(layout = R.layout.item_search_map_people)
abstract class SearchPeopleEpoxyModel : EpoxyModelWithHolder<SearchPeopleEpoxyModel.Holder>() {

    @EpoxyAttribute
    var selected = false

    @EpoxyAttribute
    lateinit var dots: String

    @EpoxyAttribute
    lateinit var username: String

    @EpoxyAttribute
    lateinit var image: String

    @EpoxyAttribute
    open var isCelebrity: Boolean = false

    @EpoxyAttribute
    var indicatorResource: Int = 0

    @EpoxyAttribute
    open var isPrivate = false

    @EpoxyAttribute
    var placeholderResource: Int = 0

    @EpoxyAttribute
    lateinit var onUserClick: () -> Unit

    @EpoxyAttribute
    var listener: ((Boolean) -> Unit)? = null

    @EpoxyAttribute
    lateinit var onDeleteClick: () -> Unit

    @EpoxyAttribute
    lateinit var avatarListener: () -> Unit

    @EpoxyAttribute
    var hideSwipeButton: Boolean = false

    /**
     * Each model instance owns its own helper, which tracks the open or closed state of the swipe
     * layout under the string form of the model id.
     */
    private val viewBinderHelper = ViewBinderHelper()

    override fun bind(holder: Holder) {
        super.bind(holder)

        viewBinderHelper.bind(holder.swipeRevealLayout, id().toString())

        Glide.with(holder.imgUser)
                .load(image)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(placeholderResource)
                .into(holder.imgUser)

        holder.imgCelebrity.manageVisibility(isCelebrity)
        holder.tvUserName.text = username
        holder.tvUserRealName.text = dots
        // Private profiles get no toggle at all.
        holder.toggleSelect.manageVisibility(!isPrivate)
        holder.toggleSelect.isChecked = selected
        // The listener receives the wanted new state, not the current one: with selected true, a
        // tap passes false.
        holder.toggleSelect.onClick { listener?.invoke(!selected) }

        holder.itemView.onClick { onUserClick() }

        holder.tvSwipeAction.onClick { onDeleteClick() }

        holder.tvSwipeAction.setText(R.string.delete)

        // When hideSwipeButton is true the row can't be dragged open, so the delete action stays
        // out of reach.
        holder.swipeRevealLayout.setLockDrag(hideSwipeButton)

        // Zero means there is no indicator: the view is hidden and disabled, so avatarListener
        // can't fire even though the click handler is still attached.
        holder.imgIndicator.apply {
            onClick { avatarListener() }
            setImageResource(indicatorResource)
            manageVisibility(indicatorResource != 0)
            isEnabled = indicatorResource != 0
        }
    }

    class Holder : KotlinEpoxyHolder() {
        val swipeRevealLayout by bind<SwipeRevealLayout>(R.id.swipeRevealLayout)
        val tvSwipeAction by bind<TextView>(R.id.tvSwipeAction)
        val imgUser by bind<ImageView>(R.id.img_user)
        val itemView by bind<View>(R.id.itemView)
        val imgCelebrity by bind<ImageView>(R.id.img_celebrity)
        val tvUserName by bind<TextView>(R.id.tv_user_name)
        val tvUserRealName by bind<TextView>(R.id.tv_user_real_name)
        val toggleSelect by bind<ToggleButton>(R.id.toggleSelect)
        val imgIndicator by bind<ImageView>(R.id.img_story_indicator)
    }
}
