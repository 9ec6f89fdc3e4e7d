/*
 * Epoxy model for one sticker tile. Binding loads the tile's drawable resource into its ImageView
 * with Glide and forwards taps to the listener. When the sticker is marked as animated, the
 * request goes through asGif, so the resource is decoded as an animated GIF.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy

import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide

@EpoxyModelClass(layout = R.layout.item_gallery_file)
abstract class StickerEpoxyModel : EpoxyModelWithHolder<StickerEpoxyModel.Holder>() {
    @EpoxyAttribute
    var resId: Int = 0

    @EpoxyAttribute
    open var isAnimation: Boolean = false

    /**
     * Excluded from the hash, so a fresh lambda on each build does not count as a change. It must
     * be assigned before bind runs.
     */
    @EpoxyAttribute(DoNotHash)
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.imgView.onClick {
            listener()
        }
        // The resource id defaults to 0, so the builder must set resId, or Glide receives an
        // invalid resource.
        if (isAnimation)
            Glide.with(holder.imgView)
                .asGif()
                .load(resId)
                .into(holder.imgView)
        else
            Glide.with(holder.imgView)
                .load(resId)
                .into(holder.imgView)
    }

    class Holder : KotlinEpoxyHolder() {
        val imgView by bind<ImageView>(R.id.imgGalleryFile)
    }
}
