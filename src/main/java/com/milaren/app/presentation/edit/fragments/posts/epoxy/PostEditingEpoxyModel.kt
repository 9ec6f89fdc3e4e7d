/*
 * Displays one editable post row. bind loads the image through Glide, sets the title and date
 * text, and routes taps on the menu icon to the listener. Epoxy generates PostEditingEpoxyModel_
 * from this class, and its setters fill the four attributes. Those attributes are lateinit, so all
 * of them must be set before bind runs.
 */
package com.milaren.app.presentation.edit.fragments.posts.epoxy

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

@EpoxyModelClass(layout = R.layout.item_post_editing)
abstract class PostEditingEpoxyModel : EpoxyModelWithHolder<PostEditingEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var postTitle: String

    @EpoxyAttribute
    lateinit var date: String

    @EpoxyAttribute
    lateinit var imageUrl: String

    @EpoxyAttribute
    lateinit var listener: (View) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        // The icon placeholder shows while the image loads. The image is center-cropped first, and
        // then its corners are rounded with a radius of 12 pixels.
        Glide.with(holder.imgPost)
            .load(imageUrl)
            .placeholder(R.drawable.ic_empty_posts_state)
            .transform(CenterCrop(), RoundedCorners(12))
            .into(holder.imgPost)

        holder.tvPostTitle.text = postTitle
        holder.tvPostDate.text = date

        // The row only handles taps on the menu icon. The listener receives the tapped view, so
        // the caller can anchor a popup to it.
        holder.imgMenu.onClick { view ->
            listener(view)
        }

    }

    /**
     * Each view is looked up by id through the bind delegate from KotlinEpoxyHolder.
     */
    class Holder : KotlinEpoxyHolder() {
        val imgPost by bind<ImageView>(R.id.imgPost)
        val imgMenu by bind<ImageView>(R.id.imgMenu)
        val tvPostTitle by bind<TextView>(R.id.tvPostTitle)
        val tvPostDate by bind<TextView>(R.id.tvPostDate)
    }
}
