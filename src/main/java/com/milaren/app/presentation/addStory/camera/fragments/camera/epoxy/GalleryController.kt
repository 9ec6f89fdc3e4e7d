/*
 * Flattens groups of gallery files into one thumbnail grid and sends taps to an optional listener.
 * setItems fills items and requests a rebuild, buildModels emits one model per path, and every tap
 * goes through onItemClick, where videos are first checked by duration.
 */
package com.milaren.app.presentation.addStory.camera.fragments.camera.epoxy

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.airbnb.epoxy.EpoxyController
import com.milaren.app.data.GalleryFiles
import com.milaren.app.utils.MAX_VIDEO_DURATION_MILLS
import com.milaren.app.utils.MIN_VIDEO_TRIM_DURATION_MILLS
import com.milaren.app.utils.MediaFileHelper

class GalleryController(private val context: Context) : EpoxyController() {

    interface Listener {
        fun onThumbClick(path: String, isVideo: Boolean, canTrimVideo: Boolean = false)
        fun onVideoDurationTooLong(path:String)
    }

    private var listener: Listener? = null
    private val items = ArrayList<String>()

    override fun buildModels() {
        items.forEach { path ->
            gallery {
                // Ids come from the path's hash, so duplicate paths give models that share an id.
                id(path.hashCode())
                filePath(path)
                listener { onItemClick(it) }
            }
        }
    }

    private fun onItemClick(path: String) {
        if (MediaFileHelper.isVideoUrl(path)) {
            onVideoClicked(path)
        } else {
            listener?.onThumbClick(path, false)
        }
    }

    private fun onVideoClicked(path: String) {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(context, Uri.parse(path))
            val value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing duration counts as 0, so the video passes without a trim offer; 30000 ms,
            // for example, passes and can be trimmed.
            val duration = value?.toLong() ?: 0L
            // Durations are in milliseconds: over 60 s is rejected, over 10 s can be trimmed
            if(duration > MAX_VIDEO_DURATION_MILLS){
                listener?.onVideoDurationTooLong(path)
            }else{
                listener?.onThumbClick(path, true, duration > MIN_VIDEO_TRIM_DURATION_MILLS)
            }

        } catch (e: IllegalArgumentException) {
            // The listener still receives the video, with trimming left off.
            e.printStackTrace()
            //Unable to extract duration from provided video
            listener?.onThumbClick(path, true)
        }
        mmr.release()
    }

    fun setItems(files:ArrayList<GalleryFiles>) {
        // Old paths are dropped first, so each call replaces the grid rather than appending to it.
        items.clear()
        files.forEach {
            items.addAll(it.files)
        }
        requestModelBuild()
    }

    fun setOnClickListener(listener: Listener) {
        this.listener = listener
    }
}
