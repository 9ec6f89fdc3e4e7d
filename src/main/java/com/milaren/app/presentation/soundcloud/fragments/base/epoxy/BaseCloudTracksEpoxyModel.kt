/*
 * Binds one track row: artwork, singer, title, duration, a play toggle, a favourite checkbox and
 * an add-to-post button. Every lateinit field must be set before bind, or reading it throws. Taps
 * only call the supplied lambdas, and the row changes only when it is bound again with new
 * isTrackPlay or isFavorite values. Holder finds each view by id.
 */
package com.milaren.app.presentation.soundcloud.fragments.base.epoxy

import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import android.view.View
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide

abstract class BaseCloudTracksEpoxyModel : EpoxyModelWithHolder<BaseCloudTracksEpoxyModel.Holder>() {

    lateinit var imageUrl: String

    lateinit var singerName: String

    lateinit var trackName: String

    lateinit var trackDuration: String

    open var isTrackPlay: Boolean = false

    open var isFavorite: Boolean = false

    /**
     * Called when the whole row is tapped.
     */
    lateinit var listener: () -> Unit

    lateinit var addTrackToFavoriteListener: () -> Unit

    lateinit var addTrackToPostListener: () -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)

        // The placeholder shows while the image loads. The request is tied to the image view.
        Glide.with(holder.imgTrack)
                .load(imageUrl)
                .placeholder(R.drawable.ic_track_without_image)
                .into(holder.imgTrack)

        // The add-to-post button is visible only for the playing track. For example, isTrackPlay
        // true shows it and false hides it.
        if (isTrackPlay) holder.btnAddTrackToPost.show()
        else holder.btnAddTrackToPost.hide()

        // Set on every bind so a recycled row does not keep the previous track's check state.
        holder.btnAddToFavTracks.isChecked = isFavorite

        holder.containerAddFav.onClick {

            // The favourite callback runs first, then the bounce animation plays on the container.
            addTrackToFavoriteListener()

            val scaleAnimation = AnimationUtils.loadAnimation(holder.containerAddFav.context,
                    R.anim.bounce)
            holder.containerAddFav.startAnimation(scaleAnimation)

        }

        // The toggle mirrors the model. Tapping the row calls listener rather than flipping this
        // state.
        holder.imgPlayTrack.isChecked = isTrackPlay

        holder.itemTrack.onClick {
            listener()
        }

        holder.btnAddTrackToPost.onClick {
            addTrackToPostListener()
        }

        holder.tvSingerName.text = singerName
        holder.tvTrackName.text = trackName
        holder.tvTrackDuration.text = trackDuration
    }

    class Holder : KotlinEpoxyHolder() {
        val imgTrack: ImageView by bind(R.id.imgTrack)
        val tvSingerName: TextView by bind(R.id.tvSingerName)
        val tvTrackName: TextView by bind(R.id.tvTrackName)
        val tvTrackDuration: TextView by bind(R.id.tvTrackDuration)
        val imgPlayTrack: ToggleButton by bind(R.id.imgPlayTrack)
        val btnAddTrackToPost: ImageView by bind(R.id.btnAddTrackToPost)
        val itemTrack: LinearLayout by bind(R.id.itemTrack)
        val btnAddToFavTracks: CheckBox by bind(R.id.btnAddToFavTracks)
        val containerAddFav: View by bind(R.id.containerAddFav)
    }
}
