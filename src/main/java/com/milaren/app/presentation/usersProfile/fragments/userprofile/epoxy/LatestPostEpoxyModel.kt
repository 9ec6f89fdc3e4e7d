/*
 * Epoxy model for a latest-post card. On bind it loads imageUrl into the image with Glide, shows
 * postTitle, and routes clicks on the container to listener. It then replaces the container's
 * layout params to apply horizontal margins.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import android.view.View
import android.widget.FrameLayout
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

@EpoxyModelClass(layout = R.layout.epoxy_item_latest_post)
abstract class LatestPostEpoxyModel : EpoxyModelWithHolder<LatestPostEpoxyModel.Holder>() {
    @EpoxyAttribute
    lateinit var imageUrl: String

    @EpoxyAttribute
    lateinit var postTitle: String

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    /**
     * Holds the left and right margins in pixels as first and second; the default 0 to 0 gives no
     * inset.
     */
    @EpoxyAttribute
    open var marginHorizontal: Pair<Int, Int> = 0 to 0

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The placeholder shows while loading. CenterCrop runs before RoundedCorners(12), so the
        // cropped image gets 12-pixel corners.
        Glide.with(holder.imgLatestPost)
            .load(imageUrl)
            .placeholder(R.drawable.ic_empty_posts_state)
            .transform(CenterCrop(), RoundedCorners(12))
            .into(holder.imgLatestPost)
        holder.tvLatestPostTitle.text = postTitle

        holder.containerLatestPost.onClick { listener() }

        // New params replace any set in the layout file, fixing width to MATCH_PARENT and height
        // to WRAP_CONTENT. For example, marginHorizontal 16 to 8 gives left 16, right 8, and top
        // and bottom 0.
        holder.containerLatestPost.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(marginHorizontal.first, 0, marginHorizontal.second, 0)
        }
    }

    class Holder : KotlinEpoxyHolder() {
        val containerLatestPost by bind<View>(R.id.containerLatestPost)
        val imgLatestPost by bind<ImageView>(R.id.imgLatestPost)
        val tvLatestPostTitle by bind<TextView>(R.id.tvLatestPostTitle)
    }
}
