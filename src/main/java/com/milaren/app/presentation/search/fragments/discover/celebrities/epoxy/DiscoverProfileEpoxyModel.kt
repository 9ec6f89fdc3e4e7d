/*
 * Renders one discover-list profile row. bind pushes the model's attributes into the views that
 * the Holder looks up by id, and loads the avatar with Glide as a circle crop. It then routes each
 * tap to one of four callback attributes, which the controller fills in. All lateinit attributes
 * must be set before bind runs, or reading them throws.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities.epoxy

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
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

/**
 * Epoxy generates the DiscoverProfileEpoxyModel_ subclass with a setter for every EpoxyAttribute.
 * The item_discover_profile layout must contain every id the Holder binds.
 */
@EpoxyModelClass(layout = R.layout.item_discover_profile)
abstract class DiscoverProfileEpoxyModel : EpoxyModelWithHolder<DiscoverProfileEpoxyModel.Holder>() {

    @EpoxyAttribute lateinit var username: String
    @EpoxyAttribute lateinit var image: String
    @EpoxyAttribute lateinit var dots: String
    @EpoxyAttribute lateinit var profileListener: () -> Unit
    @EpoxyAttribute lateinit var subscribeListener: () -> Unit
    @EpoxyAttribute lateinit var waitButtonListener: () -> Unit
    @EpoxyAttribute lateinit var avatarListener: () -> Unit
    @EpoxyAttribute open var isCelebrity: Boolean = false
    @EpoxyAttribute open var isFollowButtonEnable = true
    /**
     * The default 0 would give the follow button no start icon; the controller always passes a
     * real drawable.
     */
    @DrawableRes @EpoxyAttribute var btnFollowDrawableResource: Int = 0
    /**
     * setText needs a valid string id, so the default 0 would fail to resolve; the controller
     * always sets one.
     */
    @StringRes @EpoxyAttribute var btnFollowTextRes: Int = 0
    @DrawableRes @EpoxyAttribute var placeholderResource: Int = 0
    /**
     * The default 0 hides and disables the story indicator near the end of bind.
     */
    @DrawableRes @EpoxyAttribute var indicatorResource: Int = 0

    override fun bind(holder: Holder) {
        super.bind(holder)

        Glide.with(holder.imgUser)
            .load(image)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(placeholderResource)
            .into(holder.imgUser)

        holder.imgCelebrity.manageVisibility(isCelebrity)

        holder.tvName.text = username
        holder.tvDots.text = dots

        holder.btnFollow.run {
            // The drawable goes on the left of the text; the three zeros clear the top, right and
            // bottom slots.
            setCompoundDrawablesWithIntrinsicBounds(btnFollowDrawableResource, 0, 0, 0)
            setText(btnFollowTextRes)
            manageVisibility(isFollowButtonEnable)
            onClick { subscribeListener() }
        }

        // The wait button replaces the follow button while it is disabled
        holder.btnWait.manageVisibility(!isFollowButtonEnable)

        holder.btnWait.onClick {
            waitButtonListener()
        }

        // Taps on the row that no child handles with its own listener open the profile.
        holder.itemView.onClick {
            profileListener()
        }

        holder.imgIndicator.onClick {
            avatarListener()
        }

        // The click listener above is attached even when indicatorResource is 0. isEnabled false
        // then stops the hidden view from firing avatarListener.
        holder.imgIndicator.apply {
            setImageResource(indicatorResource)
            manageVisibility(indicatorResource != 0)
            isEnabled = indicatorResource != 0
        }
    }

    /**
     * Each property finds its view by id through KotlinEpoxyHolder's bind delegate.
     */
    class Holder : KotlinEpoxyHolder() {
        val itemView by bind<View>(R.id.itemView)
        val imgUser by bind<ImageView>(R.id.imgUser)
        val imgCelebrity by bind<ImageView>(R.id.imgCelebrity)
        val tvName by bind<TextView>(R.id.tvName)
        val tvDots by bind<TextView>(R.id.tvDots)
        val btnFollow by bind<Button>(R.id.btnFollow)
        val btnWait by bind<Button>(R.id.btnWait)
        val imgIndicator by bind<ImageView>(R.id.imgIndicator)
    }
}
