/*
 * Defines the contract between the photo filter screen and its presenter. The View supplies the
 * editor view and sticker state that the presenter reads, and it receives edited labels and
 * finished file paths. The Presenter offers the editing and save actions that the View calls.
 */
package com.milaren.app.presentation.addStory.editor.fragments.photoFilters.mvp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.widget.TextView

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.StickerOptionsEntity

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.PhotoFilter

interface PhotoFilterScreen {

    interface View : BaseNetworkMVPView {
        val photoEditorView: PhotoEditorView
        /**
         * Read after a successful save to decide whether stickerOptions are overlaid onto the
         * saved image.
         */
        val isAnimStickersSelected: Boolean
        val stickerOptions: List<StickerOptionsEntity>

        fun onEditLabelChangeListener(currentLabelView: TextView, text: String?)
        fun saveToGallery(path: String)
        fun showSelectLocationScreen(imagePath: String)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun setFilterEffect(filter: PhotoFilter)
        fun addLabel(text: String, color: Int, typeface: Typeface?, currentGravity: Int?)
        fun addSticker(sticker: Bitmap)
        /**
         * When saveToGallery is true the result reaches View.saveToGallery, otherwise it reaches
         * showSelectLocationScreen.
         */
        fun saveEditedPhoto(context: Context, saveToGallery: Boolean)
    }

}
