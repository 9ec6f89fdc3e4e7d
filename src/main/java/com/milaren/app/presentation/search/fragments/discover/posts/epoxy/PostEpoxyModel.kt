/*
 * Binds one post tile from adapter_item_post. On bind, Glide loads imageUrl into the image view,
 * centre-cropped with 12-pixel rounded corners and a placeholder while loading. Taps on the
 * container call the listener lambda. Both attributes are lateinit, so the builder block must set
 * them before Epoxy binds the model.
 */
package com.milaren.app.presentation.search.fragments.discover.posts.epoxy

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

@EpoxyModelClass(layout = R.layout.adapter_item_post)
abstract class PostEpoxyModel : EpoxyModelWithHolder<PostEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var imageUrl: String

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        Glide.with(holder.imgPost)
            .load(imageUrl)
            .placeholder(R.drawable.ic_empty_posts_state)
            .transform(
                CenterCrop(),
                RoundedCorners(12)
            )
            .into(holder.imgPost)
        // Registered again on every bind, so a recycled view calls the lambda of the model it now
        // shows.
        holder.containerPost.onClick { listener() }
    }

    /**
     * Views are looked up by id through the KotlinEpoxyHolder bind delegate.
     */
    class Holder : KotlinEpoxyHolder() {
        val containerPost by bind<View>(R.id.containerPost)
        val imgPost by bind<ImageView>(R.id.imgPost)
    }

}
