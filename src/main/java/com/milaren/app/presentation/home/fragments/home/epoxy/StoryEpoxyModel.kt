/*
 * Binds one story avatar cell in an Epoxy list by pushing the model's fields into the views that
 * Holder resolves. Taps on the whole cell and on the create icon go to two separate callbacks.
 * Four optional views are shown or hidden from the flags. The avatar loads circle-cropped with a
 * placeholder and is desaturated when no indicator is shown. Every lateinit field must be assigned
 * before bind runs, or Kotlin throws on the first read.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

@EpoxyModelClass(layout = R.layout.item_story)
abstract class StoryEpoxyModel(
) : EpoxyModelWithHolder<StoryEpoxyModel.Holder>() {

    /**
     * Passed straight to Glide as the load source, and the placeholder drawable shows until the
     * load finishes.
     */
    lateinit var avatar: String
    lateinit var name: String
    open var isCelebrity: Boolean = false
    open var showIndicator: Boolean = false
    open var showCreateStoryIcon: Boolean = false
    open var showName: Boolean = false
    lateinit var listener: () -> Unit
    lateinit var createStoryListener: () -> Unit

    override fun bind(holder: Holder) {

        super.bind(holder)

        // set click listeners
        holder.itemView.onClick { listener() }
        // The create icon has its own callback, distinct from the whole-cell listener.
        holder.imgCreate.onClick { createStoryListener() }

        // set name
        holder.tvName.text = name

        // Show/hide views
        holder.tvName.manageVisibility(showName)
        holder.imgIndicator.manageVisibility(showIndicator)
        holder.imgCelebrity.manageVisibility(isCelebrity)
        holder.imgCreate.manageVisibility(showCreateStoryIcon)

        // Load user image
        Glide.with(holder.imgUser)
            .load(avatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(holder.imgUser)

        // Grey out the avatar when there is no indicator
        val matrix = ColorMatrix()
        // Saturation 0 gives greyscale and 1 leaves the colours unchanged. The filter is set on
        // every bind, in both cases, so a recycled view never carries grey over from a previous
        // item.
        val saturation = if (showIndicator) 1.0f else 0.0f
        matrix.setSaturation(saturation)
        val filter = ColorMatrixColorFilter(matrix)
        holder.imgUser.colorFilter = filter
    }

    class Holder : KotlinEpoxyHolder() {
        val itemView by bind<View>(R.id.itemView)
        val imgIndicator by bind<View>(R.id.imgIndicator)
        val imgUser by bind<android.widget.ImageView>(R.id.imgUser)
        val imgCelebrity by bind<android.widget.ImageView>(R.id.imgCelebrity)
        val imgCreate by bind<android.widget.ImageView>(R.id.imgCreate)
        val tvName by bind<TextView>(R.id.tvName)
    }
}
