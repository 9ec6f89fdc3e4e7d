/*
 * Binds one cluster avatar row. The avatar is loaded with a circle crop and a placeholder, and it
 * is shown in grayscale once its stories are seen. The unseen indicator and celebrity badge are
 * toggled, the name, time and optional bells image are filled in, and a tap runs the listener
 * lambda. Holder supplies the views by layout id.
 */
package com.milaren.app.presentation.clusterStories.epoxy

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide

@EpoxyModelClass(layout = R.layout.item_cluster_story)
abstract class ClusterStoryModel : EpoxyModelWithHolder<ClusterStoryModel.Holder>() {
    @EpoxyAttribute
    lateinit var image: String

    @EpoxyAttribute
    lateinit var name: String

    @EpoxyAttribute
    lateinit var time: String

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    open var seen: Boolean = false

    @EpoxyAttribute
    open var isCelebrity = false

    @EpoxyAttribute
    open var bellsResource: Int? = null

    override fun bind(holder: Holder) {
        super.bind(holder)

        Glide.with(holder.imgUserAvatar)
            .load(image)
            .circleCrop()
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(holder.imgUserAvatar)

        val matrix = ColorMatrix()
        // Saturation 0 renders the avatar grayscale, and 1 leaves colors unchanged.
        matrix.setSaturation(if (seen) 0f else 1f)
        val filter = ColorMatrixColorFilter(matrix)
        // The filter is set on every bind, so a recycled view never keeps the previous row's tint.
        holder.imgUserAvatar.colorFilter = filter
        manageVisibility(holder.imgIndicator, !seen)
        manageVisibility(holder.imgCelebrity, isCelebrity)
        holder.tvUserName.text = name
        holder.tvUpdatedTime.text = time
        // A null bellsResource leaves the view's current image as it is.
        bellsResource?.let { holder.imgBells.setImageResource(it) }

        // The handler is reattached on each bind, so a tap always calls this model's listener.
        onClick(holder.itemView) {
            listener()
        }
    }

    /**
     * Each property finds its view by layout id through the base holder's bind delegate, and
     * tvUpdatedTime uses the tvUserStoryCreateTime view.
     */
    class Holder : KotlinEpoxyHolder() {
        val imgUserAvatar by bind<ImageView>(R.id.imgUserAvatar)
        val itemView by bind<View>(R.id.itemView)
        val imgBells by bind<ImageView>(R.id.imgBells)
        val imgIndicator by bind<ImageView>(R.id.imgIndicator)
        val imgCelebrity by bind<ImageView>(R.id.imgCelebrity)
        val tvUserName by bind<TextView>(R.id.tvUserName)
        val tvUpdatedTime by bind<TextView>(R.id.tvUserStoryCreateTime)
    }
}
