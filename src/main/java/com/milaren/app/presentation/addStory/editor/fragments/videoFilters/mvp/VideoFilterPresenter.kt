/*
 * Presenter for the video editor screen that collects text labels and stickers on the view's photo
 * editor and then exports a finished video. createVideo picks one export route from the editor
 * state, and every route ends in onVideoFileCreated, which hands the file path to the view and
 * later hides progress. labelsCount is the shared state that sends exports to the flattened image
 * overlay route. A separate chain downloads audio, crops it and overlays it onto the video,
 * reporting the new path through onVideoFileUpdated.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.mvp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.TextView

import com.milaren.app.R
import com.milaren.app.data.enums.CompressVideoInfo
import com.milaren.app.domain.interactor.IFileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.FFmpegHelper
import com.milaren.app.utils.MediaFileHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.ViewType

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoFilterPresenter(private val view: VideoFilterScreen.View,
                           private val interactor: IFileInteractor = IFileInteractor.getInstance())
    : BaseNetworkPresenter(view), VideoFilterScreen.Presenter {

    /**
     * Kotlin runs this block before the property initializers below, so the listener setup must
     * not read videoRendering or labelsCount, and view.photoEditor must already exist when the
     * presenter is constructed.
     */
    init {
        setOnEditLabelChangeListener()
    }

    private var videoRendering = false
    /**
     * addSticker and addLabel each raise this by one, and any value above zero makes createVideo
     * take the text overlay route.
     */
    var labelsCount = 0

    override fun downloadAudio(streamUrl: String?, path: String?) {
        // If either argument is null, nothing is downloaded and the view gets no callback.
        if (streamUrl != null && path != null) {
            manageDisposable {
                interactor.downloadFile(streamUrl, path)
                    .attachTransformer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The audio editor opens only after the download completes; failures
                            // go to the inherited onError.
                            view.showAudioEditorView()
                        },
                        ::onError
                    )
            }
        }
    }

    override fun addSticker(sticker: Bitmap) {
        labelsCount++
        view.photoEditor.addImage(sticker)
    }

    override fun cropFile(context: Context, path: String?, cropInfo: Pair<Long, Long>, videoPath: String) {
        // The destination audio file is created before the null check, so it is made even when
        // path is null.
        val audioFile = MediaFileHelper.createAudioFile(context)
        path?.let {
            view.showProgress()
            FFmpegHelper.cropFile(it, audioFile.absolutePath, cropInfo) {
                view.hideProgress()
                // On a failed crop, progress is hidden and the overlay step is skipped, with no
                // message shown.
                if (it) {
                    overlayAudioFile(context, videoPath, audioFile.absolutePath)
                }
            }
        }
    }

    private fun overlayAudioFile(context: Context, videoPath: String, audioPath: String) {
        // The mixed result goes to a new media file rather than replacing videoPath, and the view
        // is given that new path.
        val videoFile = MediaFileHelper.createMediaFile(context, true)
        view.showProgress()
        FFmpegHelper.overlayAudioFile(videoPath, audioPath, videoFile.absolutePath) {
            view.hideProgress()
            if (it) {
                view.onVideoFileUpdated(videoFile.absolutePath)
            } else {
                view.showErrorMessage(R.string.something_went_wrong)
            }
        }
    }

    private fun setOnEditLabelChangeListener() {
        view.photoEditor.setOnPhotoEditorListener(object : OnPhotoEditorListener {
            override fun onEditTextChangeListener(rootView: View, text: String?, colorCode: Int) {
                // Only text-edit events are forwarded: the label's TextView is looked up inside
                // the edited root view. The add, remove and drag callbacks below are left empty.
                view.onEditLabelChangeListener(rootView.findViewById<TextView>(R.id.tvPhotoEditorText), text)
            }

            override fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
            }

            override fun onRemoveViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
            }

            override fun onStartViewChangeListener(viewType: ViewType?) {
            }

            override fun onStopViewChangeListener(viewType: ViewType?) {
            }
        })
    }

    override fun addLabel(text: String, color: Int, typeface: Typeface?, gravity: Int?) {
        labelsCount++
        view.photoEditor.addText(typeface, text, color, gravity)
    }

    private fun onVideoFileCreated(videoFile: File, saveToGallery: Boolean) {
        if (saveToGallery) {
            view.saveToGallery(videoFile.absolutePath)
        } else {
            view.showSelectLocationScreen(videoFile.absolutePath)
        }
        // The file path is handed to the view at once, but the rendering flag and progress
        // indicator are cleared only after a fixed 2000 ms wait, with the delay on Default and the
        // UI updates back on Main.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                delay(2000)
            }
            videoRendering = false
            view.hideProgress()
        }
    }

    private fun createTextOverlay(context: Context, videoPath: String, width: Int, saveToGallery: Boolean) {
        val tempFile = MediaFileHelper.createTempFile(context, false)
        val videoFile = MediaFileHelper.createMediaFile(context, true)

        // All labels and stickers on the editor are flattened into one image in the temp file, and
        // that image is then overlaid onto the video.
        view.photoEditor.saveAsFile(tempFile.absolutePath, object : PhotoEditor.OnSaveListener {
            override fun onSuccess(imagePath: String) {
                createOverlayedVideo(videoPath, imagePath, videoFile, width)
                onVideoFileCreated(videoFile, saveToGallery)
            }

            override fun onFailure(exception: Exception) {
                // On a failed save the export stops and an error message is shown.
                videoRendering = false
                view.hideProgress()
                view.showErrorMessage(R.string.something_went_wrong)
            }
        })
    }

    private fun createGifOverlay(context: Context, videoPath: String, videoViewWidth: Int, saveToGallery: Boolean) {
        val videoFile = MediaFileHelper.createMediaFile(context, true)
        // The null final argument means no completion callback is given, and onVideoFileCreated is
        // called right after this call.
        FFmpegHelper.overlayGifOnVideo(videoPath, view.getStickerOptions(), videoViewWidth, videoFile.absolutePath, view.isMuteSelected(), null)
        onVideoFileCreated(videoFile, saveToGallery)
    }

    override fun createVideo(context: Context, videoPath: String, videoViewWidth: Int, saveToGallery: Boolean) {
        // Order matters. Labels or stickers win over animated stickers, which win over
        // compression. If none applies, the original file is passed on unchanged.
        if (labelsCount > 0) {
            createTextOverlay(context, videoPath, videoViewWidth, saveToGallery)
        } else if (view.isAnimStickersSelected()) {
            createGifOverlay(context, videoPath, videoViewWidth, saveToGallery)
        } else if (isNeedToCompress(videoPath)) {
            val compressedVideoFile = MediaFileHelper.createMediaFile(context, true)
            FFmpegHelper.compressVideo(videoPath, compressedVideoFile.absolutePath, view.isMuteSelected(), null)
            onVideoFileCreated(compressedVideoFile, saveToGallery)
        } else {
            onVideoFileCreated(File(videoPath), saveToGallery)
        }
    }

    // Compression is needed when muting, or when the video fits none of the size/duration categories
    private fun isNeedToCompress(videoPath: String): Boolean {
        // Muting always needs a re-encode, so the metadata read is skipped.
        if (view.isMuteSelected()) return true
        // Duration is read in milliseconds and divided by 1000. For example, "15000" gives 15.0
        // seconds. Missing or non-numeric metadata counts as 0.0. The retriever is released even
        // if setDataSource throws.
        val metaRetriever = MediaMetadataRetriever()
        val actualDuration = try {
            metaRetriever.setDataSource(videoPath)
            (metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toDoubleOrNull() ?: 0.0) / 1000
        } finally {
            metaRetriever.release()
        }
        // Bytes are converted to megabytes. For example, 5,242,880 bytes gives 5.0.
        val actualSize = File(videoPath).length().toDouble() / 1024 / 1024

        val xSmallVideo = actualDuration < CompressVideoInfo.X_SMALL.maxLength && actualSize < CompressVideoInfo.X_SMALL.maxSize
        val smallVideo = actualDuration < CompressVideoInfo.SMALL.maxLength && actualSize < CompressVideoInfo.SMALL.maxSize
        val mediumVideo = actualDuration < CompressVideoInfo.MEDIUM.maxLength && actualSize < CompressVideoInfo.MEDIUM.maxSize
        // LARGE checks only size, so any unmuted video under LARGE.maxSize never needs
        // compression, whatever its length.
        val largeVideo = actualSize < CompressVideoInfo.LARGE.maxSize

        return !(xSmallVideo || smallVideo || mediumVideo || largeVideo)
    }

    private fun createOverlayedVideo(videoPath: String, imagePath: String, outFile: File, width: Int) {
        // The sticker options and the mute choice are both read from the view at the moment of
        // export.
        FFmpegHelper.overlayImage(videoPath, imagePath, width, outFile.absolutePath, view.getStickerOptions(), view.isMuteSelected())
    }
}
