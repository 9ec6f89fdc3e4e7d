package com.milaren.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.app.basemodule.extensions.drawerBitmap
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.manageVisibility
import com.milaren.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object MarkerHelper {

    const val OVERRIDE_IMAGE_SIZE = 100
    /**
     * Counts above this limit are shown as "9+", e.g. 12 gives "9+" and 9 gives "9", so the label
     * never exceeds two characters.
     */
    private const val MAX_CLUSTER_STORIES_VISIBLE_COUNT = 9

    /**
     * Description : create custom cluster marker with story count
     *
     * @param activity
     * @param marker
     * @param storiesCount : number of stories
     * @param seen
     * @return : drawn marker as bitmap to display
     */
    fun createClusterDrawableFromView(
        activity: Activity?,
        marker: View,
        storiesCount: Int,
        seen: Boolean?,
    ): Bitmap {

        // Map marker seen indicator icon view object
        var ivStorySeen: AppCompatImageView = marker.findViewById(R.id.imgClusterMarkerStorySeen)

        // Map marker indicator icon view object
        var tvMarkerCount: TextView = marker.findViewById(R.id.tvMarkerCount)
        tvMarkerCount.setText(
            if (storiesCount > MAX_CLUSTER_STORIES_VISIBLE_COUNT)
                "9+"
            else
                "$storiesCount"
        )

        // Apply marker view display metrics
        applyDisplayMetrics(activity, marker)

        // Manage marker seen indicator icon view visibility
        ivStorySeen.manageVisibility(seen != true)

        // Return converted rendered marker view into bitmap
        return marker.drawerBitmap

    }

    /**
     * Description : create custom marker with image
     *
     * @param activity
     * @param marker
     * @param userAvatar : image url
     * @param userName
     * @param seen
     * @param callback
     */
    fun createBitmapFromView(
        activity: Activity?,
        marker: View,
        userAvatar: String?,
        userName: String?,
        seen: Boolean?,
        callback: ((bitmap: Bitmap) -> Unit)
    ) {
        // The load is asynchronous, so the callback runs later on the main thread, not before this
        // method returns. Failure, clear and success each end in setupMarkerViews, so the callback
        // can fire more than once for one request. override caps the decoded bitmap at 100×100 px.
        Glide.with(marker.context)
            .asBitmap()
            .load(userAvatar)
            .circleCrop()
            .apply(RequestOptions().override(OVERRIDE_IMAGE_SIZE, OVERRIDE_IMAGE_SIZE))
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(object : CustomTarget<Bitmap>() {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val ivBitmap: AppCompatImageView = marker.findViewById(R.id.imgUserMarkerPhoto)// Map marker icon view object
                    ivBitmap.setImageDrawable(errorDrawable)
                    setupMarkerViews()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    val ivBitmap: AppCompatImageView = marker.findViewById(R.id.imgUserMarkerPhoto)// Map marker icon view object
                    ivBitmap.setImageDrawable(placeholder)
                    setupMarkerViews()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val ivBitmap: AppCompatImageView = marker.findViewById(R.id.imgUserMarkerPhoto)// Map marker icon view object
                    ivBitmap.setImageBitmap(resource)
                    setupMarkerViews()
                }

                // Text and color filter are set before the view is remeasured and rendered, so the
                // bitmap reflects the current name and seen state.
                private fun setupMarkerViews() {
                    // Map marker name view object
                    val tvName: AppCompatTextView = marker.findViewById(R.id.tvMarkerUserName)

                    // Apply name
                    tvName.text = userName

                    // Apply marker view display metrics
                    applyDisplayMetrics(activity, marker)

                    // Colorize the image into black & white once seen
                    val cm = ColorMatrix()
                    // Only seen == true desaturates; false and null keep full color.
                    cm.setSaturation(if (seen == true) 0f else 1f) // 0 means grayscale
                    val cf = ColorMatrixColorFilter(cm)

                    val ivBitmap: AppCompatImageView = marker.findViewById(R.id.imgUserMarkerPhoto)// Map marker icon view object
                    ivBitmap.colorFilter = cf

                    // Return converted rendered marker view into bitmap
                    callback.invoke(marker.drawerBitmap)
                }

            })
    }

    /**
     * Description : create custom favourite place marker
     *
     * @param activity
     * @param placeName : place name
     * @param isVisited : is place visited or not
     * @return : drawn marker as bitmap to display
     */
    fun createFavouritePlaceDrawableFromView(
        activity: Activity?,
        placeName: String?,
        isVisited: Boolean?,
        marker: View
    ): Bitmap {

        // Map favourite place marker name view object
        val tvMarkerPlaceName: AppCompatTextView = marker.findViewById(R.id.tvMarkerPlaceName)

        // Manage favourite place marker name view visibility so that if we have name we will display marker name view
        tvMarkerPlaceName.manageVisibility(placeName?.isNotEmpty() == true)

        // Display marker name
        marker.findViewById<AppCompatTextView>(R.id.tvMarkerPlaceName).text = placeName

        // Change marker view accord place visited or not
        if (isVisited != null) {
            // When isVisited is null the indicator keeps whatever image the layout defines.
            if (isVisited) {
                // Map favourite place marker visited indicator icon view object
                val imgPlaceVisitedIndicator =
                    marker.findViewById<AppCompatImageView>(R.id.imgPlaceVisitedIndicator)
                imgPlaceVisitedIndicator.setImageResource(R.drawable.ic_fav_place_visited)
            } else {
                // Map favourite place marker default indicator icon view object
                val imgPlaceVisitedIndicator =
                    marker.findViewById<AppCompatImageView>(R.id.imgPlaceVisitedIndicator)
                imgPlaceVisitedIndicator.setImageResource(R.drawable.ic_fav_place)
            }
        }

        // Apply marker view display metrics
        applyDisplayMetrics(activity, marker)

        // Return converted rendered marker view into bitmap
        return marker.drawerBitmap

    }

    /**
     * Description : apply display metrics based on marker view
     *
     * @param activity
     * @param marker
     */
    fun applyDisplayMetrics(activity: Activity?, marker: View) {
        // With a null activity, or no window manager or display, the metrics stay at zero, so the
        // view is measured and laid out at 0×0.
        val displayMetrics = DisplayMetrics()
        if (activity != null)
            activity.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        // The raw pixel counts are passed as MeasureSpecs. Screen-sized values carry no mode bits,
        // so the mode is UNSPECIFIED; e.g. 1080 lets the view take its own desired width.
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // The bounds are set to the full display size rather than the measured size.
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    /**
     * Description : create default marker based with vector drawable
     *
     * @param context
     * @param vectorResId : vector drawable resource
     * @return : drawn marker with default marker design
     */
    fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        // Returns null when the resource yields no drawable. Bitmap.createBitmap throws if the
        // intrinsic width or height is zero or less.
        return ContextCompat.getDrawable(context, vectorResId)?.run {
            // Bounds must be set before drawing, or the drawable draws into an empty rectangle.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap =
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Each call inflates and renders a fresh view; nothing is cached between calls.
     */
    fun getClusterMarkerBitmap(activity: Activity?): Bitmap {
        val marker = inflateMarkerView(activity, R.layout.view_custom_cluster_marker)
        return marker.drawerBitmap
    }

    fun getLocationMarkerBitmap(activity: Activity?): Bitmap {
        val marker = inflateMarkerView(activity, R.layout.view_custom_location_marker)
        return marker.drawerBitmap
    }

    fun getPlaceMarkerBitmap(activity: Activity?): Bitmap {
        val marker = inflateMarkerView(activity, R.layout.view_dot_marker)
        val imgFavPlaceMarkerBg: LinearLayout = marker.findViewById(R.id.imgFavPlaceMarkerBg)

        // The background container is hidden before rendering, so the resulting bitmap leaves it
        // out.
        imgFavPlaceMarkerBg.hide()

        return marker.drawerBitmap
    }

    fun getStoryMarkerPlaceholderBitmap(activity: Activity?): Bitmap {
        val marker = inflateMarkerView(activity, R.layout.view_custom_story_placeholder_marker)
        return marker.drawerBitmap

    }


    /**
     * Description : inflate & calculate marker size then layout customize for marker view
     *
     * @param activity
     * @param markerViewLayout : view layout for inflate
     * @return [View] : marker view object
     */
    @SuppressLint("InflateParams")
    private fun inflateMarkerView(activity: Activity?, markerViewLayout: Int): View {
        // Inflating with a null parent discards the root's layout_* attributes. The WRAP_CONTENT
        // params below replace them before measuring.
        val marker = LayoutInflater.from(activity).inflate(markerViewLayout, null)
        marker.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        applyDisplayMetrics(activity, marker)

        return marker
    }
}
