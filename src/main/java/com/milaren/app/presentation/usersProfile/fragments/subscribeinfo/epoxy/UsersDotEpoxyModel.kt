/*
 * Renders one place row: Glide loads the thumb URL into the preview image, and the place name and
 * dots count are set as plain text. Taps on the container call listener, and taps on the preview
 * image call thumbListener. All five attributes are lateinit, so each must be set on the model
 * before Epoxy calls bind.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 *@package: com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy
 **/

@EpoxyModelClass(layout = R.layout.item_users_dot)
abstract class UsersDotEpoxyModel: EpoxyModelWithHolder<UsersDotEpoxyModel.Holder>() {

    @EpoxyAttribute lateinit var place: String
    @EpoxyAttribute lateinit var dots: String
    @EpoxyAttribute lateinit var thumb: String

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var thumbListener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        // Glide shows the empty-state drawable until the image loads. It applies CenterCrop first,
        // so RoundedCorners(12) rounds the already cropped bitmap.
        Glide.with(holder.imgDotsPreview)
            .load(thumb)
            .placeholder(R.drawable.ic_empty_posts_state)
            .transform(CenterCrop(), RoundedCorners(12))
            .into(holder.imgDotsPreview)

        holder.tvPlaceName.text = place
        holder.tvDotsCount.text = dots

        // Each bind sets a new handler, so a recycled view always calls the current model's
        // callback.
        holder.containerDots.onClick { listener.invoke() }

        holder.imgDotsPreview.onClick { thumbListener.invoke() }
    }

    /**
     * Views are found by id through KotlinEpoxyHolder's bind delegate.
     */
    class Holder: KotlinEpoxyHolder() {
        val tvDotsCount by bind<TextView>(R.id.tvDotsCount)
        val tvPlaceName by bind<TextView>(R.id.tvPlaceName)
        val imgDotsPreview by bind<ImageView>(R.id.imgDotsPreview)
        val containerDots by bind<View>(R.id.containerDots)
    }
}
