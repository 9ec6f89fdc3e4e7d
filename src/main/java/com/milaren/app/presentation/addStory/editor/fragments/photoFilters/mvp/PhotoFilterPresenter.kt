/*
 * Builds a PhotoEditor over the view's PhotoEditorView and passes filter, text and sticker
 * requests on to it. A save first asks for storage permission, then writes the edited photo to a
 * new media file and compresses it. When animated stickers are selected, FFmpeg overlays them into
 * a second file. The final path goes back to the view, either for a gallery save or for the
 * location screen. The photoCreation flag is shared across these callbacks so that only one save
 * runs at a time.
 */
package com.milaren.app.presentation.addStory.editor.fragments.photoFilters.mvp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.widget.TextView

import com.milaren.app.R
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.CompressMediaHelper
import com.milaren.app.utils.FFmpegHelper
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.permissions.PermissionsHelper

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.ViewType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoFilterPresenter(private val view: PhotoFilterScreen.View, private val permissionHelper: PermissionsHelper) : BaseNetworkPresenter(view), PhotoFilterScreen.Presenter {

    /**
     * Assigned once in init. Every use goes through ?., so each call does nothing if this is null.
     */
    private var photoEditor: PhotoEditor?
    private var photoCreation = false

    init {
        // The view's photoEditorView must already be available when the presenter is constructed,
        // because the editor is built from it here.
        val photoEditorView = getView().photoEditorView
        photoEditor = PhotoEditor.Builder(photoEditorView.context, photoEditorView)
            .setPinchTextScalable(true)
            .build()
        // The listener is attached right after the editor is built, so text edits are reported
        // from the start.
        setOnEditLabelChangeListener()
    }

    override fun getView(): PhotoFilterScreen.View {
        return view
    }

    private fun setOnEditLabelChangeListener() {
        photoEditor?.setOnPhotoEditorListener(object : OnPhotoEditorListener {
            override fun onRemoveViewListener(viewType: ViewType?, numberOfAddedViews: Int) {

            }

            override fun onStopViewChangeListener(viewType: ViewType?) {

            }

            // Only text edits are passed on. The view receives the label's TextView, found by id
            // inside the edited item's root view, together with the new text.
            override fun onEditTextChangeListener(rootView: android.view.View, text: String?, colorCode: Int) {
                val currentLabelView: TextView = rootView.findViewById(R.id.tvPhotoEditorText)
                getView().onEditLabelChangeListener(currentLabelView, text)
            }

            override fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int) {

            }

            override fun onStartViewChangeListener(viewType: ViewType?) {

            }

        })
    }

    override fun setFilterEffect(filter: PhotoFilter) {
        photoEditor?.setFilterEffect(filter)
    }

    override fun addLabel(text: String, color: Int, typeface: Typeface?, currentGravity: Int?) {
        // currentGravity may be null and is handed to the editor unchanged.
        photoEditor?.addText(typeface, text, color, currentGravity)
    }

    override fun addSticker(sticker: Bitmap) {
        photoEditor?.addImage(sticker)
    }

    override fun saveEditedPhoto(context: Context, saveToGallery: Boolean) {
        // Taps while a save is running are ignored. The flag is cleared two seconds after a
        // successful save, or at once when permission is denied or the save fails.
        if (!photoCreation) {
            photoCreation = true
            getView().showProgress()
            permissionHelper.requestExternalStoragePermission {
                if (it.granted) {
                    // The media file is created only after permission is granted. The false
                    // argument differs from the true used for the sticker overlay file.
                    val file = MediaFileHelper.createMediaFile(context, false)
                    photoEditor?.saveAsFile(file.absolutePath, object : PhotoEditor.OnSaveListener {
                        override fun onSuccess(imagePath: String) {
                            // Compression works on the path of the file created above, which is
                            // the same path the editor was asked to save to.
                            CompressMediaHelper.compressPhoto(file.absolutePath)
                            getView().hideProgress()
                            // Further saves stay blocked for two seconds after a successful one
                            GlobalScope.launch(Dispatchers.Main) {
                                withContext(Dispatchers.Default) {
                                    delay(2000)
                                }
                                photoCreation = false
                            }

                            // With animated stickers, the still image is handed to overlaySicker,
                            // which produces the final file. Otherwise the saved path goes
                            // straight to the view.
                            if (!getView().isAnimStickersSelected) {
                                onFileCreated(imagePath, saveToGallery)
                            } else {
                                overlaySicker(context, imagePath, saveToGallery)
                            }
                        }

                        override fun onFailure(exception: java.lang.Exception) {
                            photoCreation = false
                            getView().hideProgress()
                        }

                    })
                } else {
                    photoCreation = false
                    getView().hideProgress()
                }
            }
        }
    }

    /**
     * Routes the finished path. When saveToGallery is true it goes to the gallery save, otherwise
     * to the location selection screen.
     */
    private fun onFileCreated(imagePath: String, saveToGallery: Boolean) {
        if (saveToGallery) {
            getView().saveToGallery(imagePath)
        } else {
            getView().showSelectLocationScreen(imagePath)
        }
    }

    private fun overlaySicker(context: Context, imagePath: String, saveToGallery: Boolean) {
        // Creates a second media file for the result, and that file's path is passed on instead of
        // imagePath.
        val file = MediaFileHelper.createMediaFile(context, true)
        FFmpegHelper.overlayGifOnImage(imagePath, getView().stickerOptions, file.absolutePath)
        onFileCreated(file.absolutePath, saveToGallery)
    }

}
