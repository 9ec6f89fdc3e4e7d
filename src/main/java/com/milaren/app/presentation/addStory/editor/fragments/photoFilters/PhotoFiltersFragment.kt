/*
 * Edits a single photo for a story: it shows the image, lets the user swipe through filters, add
 * text labels and static or animated stickers, then saves the result or hands it to a
 * location-selection step. The image path comes in through the fragment arguments, and
 * onViewCreated loads it, fills the filter list and wires the controls before attaching the
 * presenter. The presenter applies filter effects, adds labels and stickers, and performs saving.
 * Label editing depends on currentLabelView: when it is null a new label is created, otherwise the
 * tapped label is updated in place.
 */
package com.milaren.app.presentation.addStory.editor.fragments.photoFilters

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.app.basemodule.extensions.getBitmapFromView
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showAnim
import com.app.basemodule.extensions.writeToFile
import com.arthenica.mobileffmpeg.FFmpeg
import com.milaren.app.R
import com.milaren.app.domain.entity.StickerOptionsEntity
import com.milaren.app.presentation.addStory.editor.fragments.base.BaseEditorFragment
import com.milaren.app.presentation.addStory.editor.fragments.photoFilters.mvp.PhotoFilterPresenter
import com.milaren.app.presentation.addStory.editor.fragments.photoFilters.mvp.PhotoFilterScreen
import com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy.StickerController
import com.milaren.app.utils.FiltersHelper
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.permissions.PermissionsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ja.burhanrashid52.photoeditor.PhotoEditorView
import kotlinx.android.synthetic.main.fragment_filters.*
import kotlin.jvm.JvmStatic

class PhotoFiltersFragment : BaseEditorFragment() , PhotoFilterScreen.View {

    companion object {

        const val TAG = "PhotoFiltersFragment"
        private const val EXTRA_FILE = "extraFile"

        @JvmStatic
        fun instance(fileUri: String? = null) = PhotoFiltersFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_FILE, fileUri)
            }
        }
    }

    override fun isPost() = false

    override val layoutRes: Int = R.layout.fragment_filters

    private val permissionHelper by lazy { PermissionsHelper(this) }

    private val controller = FiltersController()

    private val presenter by lazy {
        PhotoFilterPresenter(this, permissionHelper)
    }

    override val photoEditorView: PhotoEditorView
        get() = imgPhoto

    override val stickerOptions: List<StickerOptionsEntity>
        get() = stickersEditor.getStickerOptions()

    override val isAnimStickersSelected: Boolean
        get() = stickersEditor.isStickersAdded()

    /**
     * Views are set up and listeners attached before presenter.onAttach runs, so the lazy
     * presenter is first created at that point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupListeners()
        presenter.onAttach()
    }

    private fun setupUi() {
        loadImage()
        setupFilters()
    }

    override fun onEditLabelChangeListener(currentLabelView: TextView, text: String?) {
        // If the edit field already holds text, this only simulates the Done action on it, and the
        // tapped label is not taken for editing on this call.
        if(edtLabel.text?.isNotEmpty() == true) edtLabel.onEditorAction(
            EditorInfo.IME_ACTION_DONE)
        else {
            this.currentLabelView = currentLabelView

            // The label stays hidden while its text is in the edit field; addTextToEditor shows it
            // again with showAnim.
            this.currentLabelView?.hide()

            edtLabel.setText(text?.trimEnd())

            edtLabel.gravity = currentLabelView.gravity

            btnChangeAlignment.setGravity(currentLabelView.gravity)

            requestEditLabelFocus()
        }
    }

    override fun showSelectLocationScreen(imagePath: String) {
        getController()?.showSelectLocationScreen(imagePath, null, false, getThumbFile())
    }

    /**
     * Sticker close buttons are hidden only while vContent is captured, so they stay out of the
     * thumbnail. If no bitmap is produced, nothing is written, but the new file's path is still
     * returned.
     */
    private fun getThumbFile(): String {
        val thumbFile = MediaFileHelper.createMediaFile(requireContext(), false)
        stickersEditor.manageVisibilityOfCloseButtons(false)
        vContent.getBitmapFromView()?.writeToFile(thumbFile)
        stickersEditor.manageVisibilityOfCloseButtons(true)
        return thumbFile.absolutePath
    }


    private fun setupListeners() {
        imgBackToCamera.onClick { activity?.onBackPressed() }
        imgAddText.onClick { requestEditLabelFocus() }
        btnNext.onClick { saveEditedPhoto() }
        imgDownload.onClick {
            // Saving to the gallery starts only when FFmpeg lists no executions, so a tap during a
            // listed job is ignored.
            if(FFmpeg.listExecutions().isEmpty())
                saveEditedPhoto(true)
        }
        // Choosing a filter shows its title and passes its effect to the presenter.
        controller.setListener {
            showFiltersTitle(it.title)
            presenter.setFilterEffect(it.filter)
        }
        setupStickersListener()
    }

    private fun setupStickersListener() {
        stickersController.setOnClickListener(object : StickerController.Listener {
            override fun onAnimationStickerClicked(res: Int) {
                // The sticker sheet is collapsed before the sticker is added, for both animated
                // and static stickers.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                loadAnimSticker(res)
            }

            override fun onStickerClicked(res: Int) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                addImageToEditor(res)
            }
        })
    }

    private fun addImageToEditor(res: Int) {
        // Static stickers are decoded from their resource id into a Bitmap, while animated ones go
        // through loadAnimSticker.
        val bitmap = BitmapFactory.decodeResource(resources, res)
        presenter.addSticker(bitmap)
    }

    /**
     * The swipe direction is passed unchanged to the filter controller.
     */
    override fun onSwipe(toLeft: Boolean) {
        controller.onSwipe(toLeft)
    }

    override fun onDoubleTap() {
        changeImageScaleType()
    }

    private fun changeImageScaleType() {
        imgPhoto.changeSourceScaleType()
    }

    private fun loadImage() {
        // Glide's memory and disk caches are skipped, so the file at mediaFilePath is read again
        // on each load.
        Glide.with(this)
            .load(mediaFilePath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imgPhoto.source)
    }

    private fun saveEditedPhoto(saveToGallery: Boolean = false){
        // While the fragment has no context, the tap does nothing.
        context?.let { presenter.saveEditedPhoto(it, saveToGallery) }
    }

    override fun addTextToEditor(text: String) {
        // With no label selected, blank text such as "   " adds nothing.
        if (currentLabelView == null) {
            if (text.isNotBlank()){
                val colorCode = colorSeekBar.getColor()
                presenter.addLabel(
                    text,
                    colorCode,
                    fontsController.getSelectedFont(),
                    btnChangeAlignment.getCurrentGravity()
                )
            }
        } else {
            // The existing label takes the current text, font, alignment and colour from the
            // controls, then reappears.
            currentLabelView?.text = text
            currentLabelView?.typeface = fontsController.getSelectedFont()
            currentLabelView?.gravity = btnChangeAlignment.getCurrentGravity()
            currentLabelView?.setTextColor(colorSeekBar.getColor())
            currentLabelView?.showAnim()
        }
    }

    private fun setupFilters(){
        val list = FiltersHelper.getPhotoFiltersList(resources)
        controller.setItems(list)
    }

    private val mediaFilePath: String
        get() = arguments?.getString(EXTRA_FILE) ?: ""

}
