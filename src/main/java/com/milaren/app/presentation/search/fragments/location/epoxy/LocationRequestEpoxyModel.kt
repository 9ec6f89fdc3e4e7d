/*
 * Binds one user request row to an item_request view: avatar, username, real name, swipe action
 * label, optional selection toggle and optional indicator icon. Attribute values come from the
 * caller, such as a controller block, and bind copies them into the Holder's views each time the
 * row is shown. The click handlers are reassigned on every bind, so a recycled view always calls
 * the current model's lambdas. The image, name and username strings, and the onSwipeAction,
 * onUserClick and listener lambdas, are lateinit. They must be set before bind or before the
 * matching click, or reading them throws.
 */
package com.milaren.app.presentation.search.fragments.location.epoxy

import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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

@EpoxyModelClass(layout = R.layout.item_request)
abstract class LocationRequestEpoxyModel: EpoxyModelWithHolder<LocationRequestEpoxyModel.Holder>() {

    class Holder: KotlinEpoxyHolder() {
        val imgUser by bind<ImageView>(R.id.imgUser)
        val tvUserName by bind<TextView>(R.id.tvUserName)
        val tvUserRealName by bind<TextView>(R.id.tvUserRealName)
        val tvSwipeAction by bind<TextView>(R.id.tvSwipeAction)
        val toggleSelect by bind<ToggleButton>(R.id.toggleSelect)
        val swipeRevealLayout by bind<SwipeRevealLayout>(R.id.swipeRevealLayout)
        val imgIndicator by bind<ImageView>(R.id.icAvatarIndicator)
    }

    /**
     * The helper keeps each swipe layout's open or closed state under a string key. Here the key
     * is the model id.
     */
    private val viewBinderHelper = ViewBinderHelper()

    @EpoxyAttribute
    lateinit var image: String

    @EpoxyAttribute
    lateinit var name: String

    @EpoxyAttribute
    @StringRes
    var swipeActionRes: Int = 0

    @EpoxyAttribute
    lateinit var username: String

    @EpoxyAttribute
    open var isToggleShows: Boolean = false

    @EpoxyAttribute
    var selected: Boolean = false

    /**
     * Zero means there is no indicator: the icon is hidden and disabled, so onAvatarListener is
     * never clicked.
     */
    @EpoxyAttribute
    @DrawableRes
    var indicatorResource: Int = 0

    @EpoxyAttribute
    lateinit var onSwipeAction: () -> Unit

    @EpoxyAttribute
    lateinit var onUserClick: () -> Unit

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var onAvatarListener: () -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)
        viewBinderHelper.bind(holder.swipeRevealLayout, id().toString());

        Glide.with(holder.imgUser)
            .load(image)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(holder.imgUser)


        holder.tvUserName.text = username
        holder.tvUserRealName.text = name
        holder.tvSwipeAction.setText(swipeActionRes)
        holder.toggleSelect.manageVisibility(isToggleShows)
        holder.toggleSelect.isChecked = selected

        holder.toggleSelect.onClick { listener.invoke() }
        holder.imgUser.onClick { onUserClick.invoke() }
        holder.tvUserName.onClick { onUserClick.invoke() }
        holder.tvUserRealName.onClick { onUserClick.invoke() }
        holder.tvSwipeAction.onClick {
            // The row slides shut with animation before the action runs, so it is not left open.
            holder.swipeRevealLayout.close(true)
            onSwipeAction.invoke()
        }

        // The click handler is set even when the icon is hidden. isEnabled decides whether taps
        // reach it.
        holder.imgIndicator.apply {
            onClick { onAvatarListener.invoke() }
            setImageResource(indicatorResource)
            manageVisibility(indicatorResource != 0)
            isEnabled = indicatorResource != 0
        }
    }
}
