/*
 * Base fragment for the story and post editors. It wires a sticker bottom sheet, a font row, a
 * color seek bar and a label edit field when the view is created. It then switches the overlay
 * controls between text-editing and filter-browsing modes as the soft keyboard opens and closes.
 * Subclasses supply text insertion, swipe and double-tap handling and the post/story flag. The
 * label being edited is shared through currentLabelView. Views are found again on every access, so
 * the members only work while the fragment's view exists.
 */
package com.milaren.app.presentation.addStory.editor.fragments.base

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.clearText
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideAnim
import com.app.basemodule.extensions.isVisible
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showAnim
import com.app.basemodule.extensions.showKeyBoardForView
import com.app.basemodule.extensions.toastColored
import com.milaren.app.R
import com.milaren.app.presentation.addStory.editor.EditorNavController
import com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy.FontsController
import com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy.StickerController
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.custom.ColorSeekBar
import com.milaren.app.presentation.custom.EditTextAlignmentView
import com.milaren.app.presentation.custom.StickersEditorView
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.SwipeGestureDetector
import com.milaren.app.utils.extensions.writeResourceToFile
import com.google.android.material.bottomsheet.BottomSheetBehavior
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

abstract class BaseEditorFragment : BaseCoreFragment() {

    protected val stickersController = StickerController()
    /**
     * Lazy because requireContext() needs an attached fragment; it is first created in
     * setupRecyclers during onViewCreated.
     */
    protected val fontsController by lazy { FontsController(requireContext()) }
    protected var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * The label being edited. Its typeface and text color seed the editor when the keyboard opens,
     * and font picks are stored in its tag. It is shown again and set to null when the keyboard
     * closes.
     */
    protected var currentLabelView: TextView? = null

    // Views looked up in the fragment's current view on every access; the nullable ones may be absent from the layout
    private val edtLabel: AppCompatEditText get() = view!!.findViewById(R.id.edtLabel)
    private val btnChangeAlignment: EditTextAlignmentView get() = view!!.findViewById(R.id.btnChangeAlignment)
    private val rvList: RecyclerView get() = view!!.findViewById(R.id.rvList)
    private val rvFonts: RecyclerView get() = view!!.findViewById(R.id.rvFonts)
    private val bottomGallery: View get() = view!!.findViewById(R.id.bottomGallery)
    private val colorSeekBar: ColorSeekBar get() = view!!.findViewById(R.id.colorSeekBar)
    private val container: View get() = view!!.findViewById(R.id.container)
    private val imgColorConfirm: AppCompatImageView? get() = view?.findViewById(R.id.imgColorConfirm)
    private val imgAddSticker: View get() = view!!.findViewById(R.id.imgAddSticker)
    private val stickersEditor: StickersEditorView get() = view!!.findViewById(R.id.stickersEditor)
    private val btnNext: View get() = view!!.findViewById(R.id.btnNext)
    private val layoutButtons: LinearLayout? get() = view?.findViewById(R.id.layoutButtons)
    private val tvSelectedAudio: AppCompatTextView? get() = view?.findViewById(R.id.tvSelectedAudio)
    private val tvFiltersTitle: AppCompatTextView? get() = view?.findViewById(R.id.tvFiltersTitle)

    /**
     * Returns null when the host activity does not implement EditorNavController.
     */
    protected fun getController() = activity as? EditorNavController

    abstract fun addTextToEditor(text: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBottomSheet()
        setupRecyclers()
        setupEditLabelFont()
        setupListeners()
        setupAlignmentView()
    }

    private fun setupEditLabelFont() {
        edtLabel.typeface = fontsController.getSelectedFont()
    }

    /**
     * Copies the media at path into the device gallery through MediaFileHelper, then shows a
     * colored "saved" toast.
     */
    fun saveToGallery(path: String) {
        MediaFileHelper.exportMediaToGallery(requireContext(), path)
        activity?.toastColored(R.string.saved)
    }

    private fun setupAlignmentView() {
        // Each click cycles the alignment, and the change listener mirrors the resulting gravity
        // onto the edit field.
        btnChangeAlignment.onClick { btnChangeAlignment.changeAlignment() }
        btnChangeAlignment.setOnAlignmentChangeListener { gravity -> edtLabel.gravity = gravity }
    }


    private fun setupRecyclers() {
        // Stickers are shown in a three-column grid, and fonts in a single horizontal row.
        rvList.layoutManager = GridLayoutManager(rvList.context, 3)
        rvList.adapter = stickersController.adapter

        rvFonts.layoutManager = LinearLayoutManager(rvFonts.context, LinearLayoutManager.HORIZONTAL, false)
        rvFonts.adapter = fontsController.adapter
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bottomGallery)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet down to collapsed hides the whole gallery instead of leaving
                // its peek visible. showBottomSheet reveals it again.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                    bottomGallery.hideAnim()
            }
        })
    }

    override fun onResume() {
        // The listener is bound to viewLifecycleOwner, so the registration follows the view's
        // lifecycle rather than the fragment's.
        addKeyboardVisibilityListener()
        super.onResume()
        // The analytics screen name depends on the subclass's isPost().
        sendScreenAnalytics(
                if (isPost()) "Add_post_editing"
                else "Add_story_editing",
                "Create Story/Post"
        )
    }

    private fun addKeyboardVisibilityListener() {
        activity?.let {
            KeyboardVisibilityEvent.setEventListener(
                    it,
                    viewLifecycleOwner,
                    object : KeyboardVisibilityEventListener {
                        override fun onVisibilityChanged(isOpen: Boolean) {
                            // Opening the keyboard enters text-edit mode. Closing it enters filter
                            // mode, which clears the field and drops currentLabelView, so
                            // dismissing the keyboard ends the edit.
                            if (isOpen) {
                                setupEditLabelViews()
                            } else {
                                setupEditFiltersViews()
                            }
                        }
                    }
            )
        }
    }

    private fun setupListeners() {
        colorSeekBar.setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorChangeListener(color: Int) {
                edtLabel.setTextColor(color)
            }
        })

        // Tapping the background while the field is visible simulates Done, which goes through the
        // editor-action listener below and commits the text.
        container.onClick {
            if (edtLabel.isVisible()) {
                edtLabel.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
        }

        imgColorConfirm?.onClick {
            edtLabel.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }

        imgAddSticker.onClick {
            showBottomSheet()
        }

        setupSwipeListener()

        // Records the chosen font item on the current label's tag and previews the controller's
        // selected font in the edit field.
        fontsController.setOnClickListener {
            currentLabelView?.tag = it
            edtLabel.typeface = fontsController.getSelectedFont()
        }

        edtLabel.setOnEditorActionListener { v, actionId, event ->
            val lablTxt = edtLabel.text.toString()
            // Only Done commits, and a trailing space is appended, e.g. "Hi" becomes "Hi ".
            // Returning false leaves the action unconsumed, so TextView's default Done handling
            // hides the keyboard, and the keyboard listener then switches back to filter mode.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addTextToEditor("$lablTxt ")
            }
            false
        }

    }

    /**
     * Copies an animated sticker resource into a gif file named after its resource id, then adds
     * that file's path to the stickers editor.
     */
    fun loadAnimSticker(resId: Int) {
        val sticker = MediaFileHelper.createGifMediaFile(requireContext(), resId.toString()).apply {
            // The return exits loadAnimSticker itself, because apply is inline, so a failed copy
            // adds no sticker.
            if (runCatching { resources.writeResourceToFile(resId, this) }.isFailure) return
        }
        stickersEditor.addSticker(sticker.absolutePath)
    }

    private fun showBottomSheet() {
        // Reveals the gallery with a 500 ms animation, then opens the sheet half-way.
        bottomGallery.showAnim(500)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    private fun setupSwipeListener() {
        val swipeDetector = object : SwipeGestureDetector() {
            // Forwards the swipe direction to the subclass. A double tap notifies the subclass,
            // then returns the base detector's result.
            override fun onSwipe(toLeft: Boolean) = this@BaseEditorFragment.onSwipe(toLeft)
            override fun onDoubleTap(e: MotionEvent): Boolean {
                this@BaseEditorFragment.onDoubleTap()
                return super.onDoubleTap(e)
            }
        }
        val gestureDetector = GestureDetector(context, swipeDetector)
        val onTouchListener = View.OnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        // Attached to the fragment's root view; the touch counts as consumed only when the gesture
        // detector reports it handled.
        view?.setOnTouchListener(onTouchListener)
    }

    abstract fun onSwipe(toLeft: Boolean)

    abstract fun onDoubleTap()

    /**
     * Shows and focuses the field and opens the keyboard; the keyboard listener then calls
     * setupEditLabelViews.
     */
    protected fun requestEditLabelFocus() {
        edtLabel.showAnim()
        edtLabel.requestFocus()
        activity?.showKeyBoardForView(edtLabel)
    }

    private fun setupEditLabelViews() {
        // Puts the caret after any existing text.
        edtLabel.setSelection(edtLabel.length())

        // Adopts the label's typeface and syncs the font list's selection to it, when a label is
        // being edited.
        currentLabelView?.typeface?.let {
            edtLabel.typeface = it
            fontsController.setSelectedFont(it)
        }
        btnNext.hideAnim()
        colorSeekBar.showAnim()
        btnChangeAlignment.showAnim()
        // Starts the color thumb at the label's color, or at white when editing a new label.
        colorSeekBar.setThumbPosition(currentLabelView?.currentTextColor ?: Color.WHITE)
        imgColorConfirm!!.showAnim()
        layoutButtons?.hide()
        tvSelectedAudio?.hide()
        rvFonts.showAnim()
    }

    private fun setupEditFiltersViews() {
        // Clears the field so the next edit starts empty.
        edtLabel.clearText()
        edtLabel.hideAnim()
        btnNext.showAnim()
        colorSeekBar.hide()
        btnChangeAlignment.hide()
        imgColorConfirm!!.hide()
        rvFonts.hide()

        // Shows the edited label again, then forgets it so the next keyboard opening starts fresh.
        currentLabelView?.showAnim()
        currentLabelView = null
        layoutButtons?.showAnim()
        tvSelectedAudio?.showAnim()
    }

    abstract fun isPost(): Boolean

    protected fun showFiltersTitle(title: String) {
        tvFiltersTitle?.text = title
        tvFiltersTitle?.showAnim()
        // Cancelling before starting restarts the two-second window, so repeated calls keep the
        // title visible until two seconds after the last call.
        countDownTime.cancel()
        countDownTime.start()
    }

    /**
     * Only onFinish acts: the title hides once TIMER_DURATION elapses, and the ticks do nothing.
     */
    private val countDownTime = object : CountDownTimer(TIMER_DURATION, TIMER_INTERVAL) {
        override fun onFinish() {
            tvFiltersTitle?.hideAnim()
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    companion object {
        const val TIMER_DURATION = 2000L
        const val TIMER_INTERVAL = 1000L
    }
}
