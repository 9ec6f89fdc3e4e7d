/*
 * Declares the view–presenter contract for the video filter editor. The presenter adds stickers
 * and labels, builds or crops the video and downloads audio. The view receives the results through
 * callbacks such as onVideoFileUpdated, saveToGallery, showSelectLocationScreen and
 * showAudioEditorView. The view also exposes its PhotoEditor, the selected sticker options, and
 * the mute and animated-sticker flags for querying.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.mvp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.widget.TextView

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.StickerOptionsEntity

import ja.burhanrashid52.photoeditor.PhotoEditor

interface VideoFilterScreen {
    interface View : BaseNetworkMVPView {
        fun onVideoFileUpdated(path: String)

        fun onEditLabelChangeListener(currentLabelView: TextView, text: String?)

        fun showSelectLocationScreen(videoPath: String)

        fun saveToGallery(path: String)

        fun showAudioEditorView()

        val photoEditor: PhotoEditor

        fun isAnimStickersSelected(): Boolean

        fun getStickerOptions(): List<StickerOptionsEntity>

        fun isMuteSelected(): Boolean
    }

    interface Presenter : IBaseNetworkPresenter {
        fun addSticker(sticker: Bitmap)

        fun addLabel(text: String, color: Int, typeface: Typeface?, gravity: Int?)
        fun createVideo(context: Context, videoPath: String, videoViewWidth: Int, saveToGallery: Boolean)
        fun cropFile(context: Context, path: String?, cropInfo: Pair<Long, Long>, videoPath: String)
        fun downloadAudio(streamUrl: String?, path: String?)
    }
}
