/*
 * Draws the markers for the story map as a clustering renderer that also handles cluster clicks.
 * When a single item is drawn, its tag decides the icon: one story gets an avatar icon built from
 * one of two views inflated once, and a list of stories gets a count icon drawn from a freshly
 * inflated view. Groups of two or more items share one fixed cluster icon, and clicking a group
 * zooms the camera to fit its items. The two story views and their icon generators are shared by
 * every single-story marker, so each render rewrites the view's contents before taking a bitmap.
 */
package com.milaren.app.presentation.allUsers.map

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.milaren.app.R
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.getDifferentUsersCount
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.utils.MarkerHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

class IconRendered(
    val activity: Activity,
    val map: GoogleMap,
    clusterManager: ClusterManager<ClusterStoryItem>
) :
    DefaultClusterRenderer<ClusterStoryItem>(activity, map, clusterManager),
    ClusterManager.OnClusterClickListener<ClusterStoryItem> {

    /**
     * One generator per seen state, each bound to its own view in init and reused for every
     * single-story marker.
     */
    private val storyIconGenerator = IconGenerator(activity)
    private val storySeenIconGenerator = IconGenerator(activity)
    private var storyView: View? = null
    private var storySeenView: View? = null

    override fun onClusterItemRendered(
        clusterItem: ClusterStoryItem?,
        marker: Marker?
    ) {
        // The icon goes onto the marker that already exists, so no MarkerOptions are passed; a
        // null item leaves the marker unchanged.
        clusterItem?.let {
            setStoryItemMarkerIcon(it.tag, marker = marker)
        }
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<ClusterStoryItem>?,
        markerOptions: MarkerOptions?
    ) {
        // Every cluster gets the same bitmap, whatever stories it holds.
        markerOptions?.icon(getClusterMarkerIcon())
    }

    override fun shouldRenderAsCluster(cluster: Cluster<ClusterStoryItem>?): Boolean {
        // With MIN_CLUSTER_SIZE 1, a group of 2 gives 2 > 1 and is drawn as a cluster, while a
        // lone item gives 1 > 1, which is false, so it is drawn as its own marker.
        return (cluster?.size ?: 0) > MIN_CLUSTER_SIZE
    }

    override fun onClusterClick(cluster: Cluster<ClusterStoryItem>?): Boolean {
        // Builds the smallest bounds that contain every item in the cluster.
        val bounds: LatLngBounds = LatLngBounds.builder().apply {
            cluster?.items?.forEach {
                include(it.position)
            }
        }.build()
        // Any exception from animating the camera is only printed, and the click still counts as
        // handled.
        try {
            map?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    ZOOMED_PADDING
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returning true marks the cluster click as consumed.
        return true
    }

    private fun getClusterMarkerIcon(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(MarkerHelper.getClusterMarkerBitmap(activity))
    }

    private fun setStoryItemMarkerIcon(
        tag: Any?,
        markerOptions: MarkerOptions? = null,
        marker: Marker? = null
    ) {
        // A single story tag gets an avatar icon, and a list tag gets a count icon; tags of any
        // other type leave the marker's icon unchanged.
        if (tag is StoryOfUserEntity) {
            try {
                setStoryMarkerIcon(
                    story = tag,
                    markerOptions = markerOptions,
                    marker = marker,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag is ArrayList<*>) {

            // Entries that are not stories are dropped, so a mixed list is counted only by its
            // story entries.
            val stories: List<StoryOfUserEntity> = tag.mapNotNull { item ->
                if (item is StoryOfUserEntity) {
                    item
                } else {
                    null
                }
            }

            setStoriesMarkerIcon(
                tag = stories,
                markerOptions = markerOptions,
                marker = marker
            )
        }
    }

    private fun setStoriesMarkerIcon(
        tag: List<StoryOfUserEntity>,
        markerOptions: MarkerOptions? = null,
        marker: Marker? = null,
    ) {
        // The same descriptor is applied to whichever target was passed, and a null target is
        // skipped.
        val markerIcon = getStoriesMarkerDescriptor(tag)
        markerOptions?.icon(markerIcon)
        marker?.setIcon(markerIcon)
    }

    /**
     * A new view is inflated on each call, so list markers share no view state; the seen look is
     * used only when every story is seen.
     */
    private fun getStoriesMarkerDescriptor(tag: List<StoryOfUserEntity>): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(
            MarkerHelper.createClusterDrawableFromView(
                activity,
                getClusterStoryMarker(),
                tag.getDifferentUsersCount(),
                seen = tag.isAllSeen()
            )
        )
    }

    private fun setStoryMarkerIcon(
        story: StoryOfUserEntity,
        markerOptions: MarkerOptions? = null,
        marker: Marker? = null,
    ) {
        // A missing story is treated as unseen.
        val isStorySeen = story.story?.seen ?: false
        val markerView = if (isStorySeen) storySeenView else storyView
        val iconGenerator = if (isStorySeen) storySeenIconGenerator else storyIconGenerator

        // If the chosen view failed to inflate, nothing is drawn and the marker keeps its current
        // icon.
        markerView?.let { customView ->
            // marker username
            customView.findViewById<AppCompatTextView>(R.id.tvMarkerUserName).text =
                story.user?.username

            // The shared view may still show the previous marker's avatar, so it is reset to the
            // placeholder before the first bitmap is taken.
            customView.findViewById<AppCompatImageView>(R.id.imgUserMarkerPhoto)
                .setImageResource(R.drawable.ic_user_avatar_placeholder)

            // create bitmap marker icon with glide support
            val markerIcon = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())
            // A placeholder icon is shown at once; the Glide callbacks below replace it when the
            // load ends.
            marker?.setIcon(markerIcon)
            markerOptions?.icon(markerIcon)

            // The load is asynchronous, and other markers may rewrite the shared view before a
            // callback runs, so each callback sets the image again and then rebuilds the icon.
            Glide.with(customView)
                .asBitmap()
                .load(story.user?.avatarUrl)
                .circleCrop()
                .apply(RequestOptions().override(100, 100))
                .placeholder(R.drawable.ic_user_avatar_placeholder)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        customView.findViewById<AppCompatImageView>(R.id.imgUserMarkerPhoto)
                            .setImageDrawable(errorDrawable)

                        // A failed load still rebuilds the icon, this time with the error
                        // drawable.
                        setupMarkerViews()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        customView.findViewById<AppCompatImageView>(R.id.imgUserMarkerPhoto)
                            .setImageDrawable(placeholder)

                        // A cleared load shows the placeholder drawable and rebuilds the icon.
                        setupMarkerViews()
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        customView.findViewById<AppCompatImageView>(R.id.imgUserMarkerPhoto)
                            .setImageBitmap(resource)

                        // Once the avatar arrives, the marker is redrawn with it.
                        setupMarkerViews()
                    }

                    /**
                     * setup marker view (filter & display metric)
                     */
                    private fun setupMarkerViews(){
                        // marker username
                        customView.findViewById<AppCompatTextView>(R.id.tvMarkerUserName).text =
                            story.user?.username

                        // The username is written again here because another marker may have
                        // overwritten it in the shared view since the load started.
                        MarkerHelper.applyDisplayMetrics(
                            activity,
                            customView
                        )

                        val saturationMatrix = ColorMatrix()
                        // A saturation of 0 turns a seen story's avatar gray; a saturation of 1
                        // leaves the colours unchanged.
                        saturationMatrix.setSaturation(if (isStorySeen) 0.0f else 1.0f)

                        val filter = ColorMatrixColorFilter(saturationMatrix)
                        customView.findViewById<AppCompatImageView>(R.id.imgUserMarkerPhoto)
                            .colorFilter = filter

                        val icon = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())
                        // Errors from updating the marker after the load are printed rather than
                        // thrown from the Glide callback.
                        try{

                            marker?.setIcon(icon)
                            markerOptions?.icon(icon)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                })
        }
    }

    private fun getClusterStoryMarker(): View {
        // Create a new Cluster marker view.
        val clusterMarkerView = LayoutInflater.from(activity).inflate(
            R.layout.view_custome_cluster_marker,
            null
        )
        // WRAP_CONTENT lets the view size itself to its content when it is drawn into a bitmap.
        clusterMarkerView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        return clusterMarkerView
    }

    init {
        // Runs after the property initializers, so both generators already exist when the views
        // are bound to them.
        storyView = activity.layoutInflater?.inflate(
            R.layout.view_custom_story_marker,
            null
        )
        storySeenView = activity.layoutInflater?.inflate(
            R.layout.view_custom_story_marker_without_indicator,
            null
        )

        storyIconGenerator.setContentView(storyView)
        // Clearing the background makes the icon show only the inflated view.
        storyIconGenerator.setBackground(null)
        storySeenIconGenerator.setContentView(storySeenView)
        storySeenIconGenerator.setBackground(null)
    }

    companion object {
        /**
         * Padding, in pixels, kept around the cluster bounds when zooming.
         */
        private const val ZOOMED_PADDING = 150
        private const val MIN_CLUSTER_SIZE = 1
    }

    /**
     * Left empty, so an item marker is created with plain options and gets its icon only in
     * onClusterItemRendered.
     */
    override fun onBeforeClusterItemRendered(
        item: ClusterStoryItem,
        markerOptions: MarkerOptions?
    ) {
    }

    /**
     * Left empty, so an item marker that is reused keeps the icon it already has.
     */
    override fun onClusterItemUpdated(
        item: ClusterStoryItem,
        marker: Marker?
    ) {
    }

    /**
     * Left empty; cluster icons are set only in onBeforeClusterRendered.
     */
    override fun onClusterUpdated(cluster: Cluster<ClusterStoryItem>, marker: Marker?) {
    }
}
