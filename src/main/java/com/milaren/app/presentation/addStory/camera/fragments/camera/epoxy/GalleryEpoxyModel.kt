/*
 * Shows one gallery file as a center-cropped Glide thumbnail and reports taps on it. The
 * controller sets filePath and listener on each model, and the Holder finds the image view in
 * item_gallery_file.
 */
package com.milaren.app.presentation.addStory.camera.fragments.camera.epoxy

import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide

@EpoxyModelClass(layout = R.layout.item_gallery_file)
abstract class GalleryEpoxyModel : EpoxyModelWithHolder<GalleryEpoxyModel.Holder>() {
    @EpoxyAttribute lateinit var filePath: String
    @EpoxyAttribute lateinit var listener: (String) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The handler is set again on every bind, so a recycled view reports this model's path.
        holder.imgView.onClick { listener(filePath) }
        Glide.with(holder.imgView)
            .load(filePath)
            .centerCrop()
            .into(holder.imgView)
    }

    class Holder : KotlinEpoxyHolder() {
        val imgView: ImageView by bind(R.id.imgGalleryFile)
    }
}
