/*
 * Shows the recorded video in a looping ExoPlayer with a PhotoEditor layer on top for text labels
 * and stickers. It also lets a post pick a SoundCloud track, choose where the track starts, and
 * have the presenter merge it into the video. The presenter calls back through the
 * VideoFilterScreen.View methods, for example showAudioEditorView, onVideoFileUpdated and
 * showSelectLocationScreen. Once audio is merged, updatedVideoFilePath replaces the argument path
 * everywhere a video path is needed. Both players are created while the screen is visible and
 * released in onStop.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import android.widget.TextView

import com.app.basemodule.extensions.clearText
import com.app.basemodule.extensions.getBitmapFromView
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideAnim
import com.app.basemodule.extensions.hideAnimWithSlideDown
import com.app.basemodule.extensions.invisible
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.removeReservedSymbols
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.showAnim
import com.app.basemodule.extensions.showAnimWithSlideUp
import com.app.basemodule.extensions.writeToFile
import com.arthenica.mobileffmpeg.FFmpeg
import com.milaren.app.R
import com.milaren.app.domain.entity.StickerOptionsEntity
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity
import com.milaren.app.presentation.addStory.editor.fragments.base.BaseEditorFragment
import com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy.StickerController
import com.milaren.app.presentation.addStory.editor.fragments.videoFilters.mvp.VideoFilterPresenter
import com.milaren.app.presentation.addStory.editor.fragments.videoFilters.mvp.VideoFilterScreen
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.SELECT_SOUND_CLOUD_REQUEST_CODE
import com.milaren.app.utils.extensions.playVideoFile
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.bottomsheet.BottomSheetBehavior

import ja.burhanrashid52.photoeditor.PhotoEditor

import java.io.File

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_video_filters.*

class VideoFiltersFragment : BaseEditorFragment(), VideoFilterScreen.View {

    companion object {
        private const val EXTRA_VIDEO = "extra.video"
        const val EXTRA_IS_POST = "extra.is.post"

        const val TAG = "VideoFiltersFragment"

        /**
         * Stores the video path and post flag in arguments; getMediaFilePath and extractIsPost
         * read them back, falling back to an empty path and false.
         */
        @JvmStatic
        fun instance(fileUri: String, isPost: Boolean = false): VideoFiltersFragment {
            val fragment = VideoFiltersFragment()
            val args = Bundle()
            args.putString(EXTRA_VIDEO, fileUri)
            args.putBoolean(EXTRA_IS_POST, isPost)
            fragment.arguments = args
            return fragment
        }
    }

    // Created on first use, with this fragment as the presenter's view.
    private val presenter: VideoFilterPresenter by lazy { VideoFilterPresenter(this@VideoFiltersFragment) }

    override val layoutRes = R.layout.fragment_video_filters
    // Plays the video (setupPlayer), while audioPlayer previews the chosen track
    // (playSelectedFile); onStop releases both.
    private var player: SimpleExoPlayer? = null
    private var audioPlayer: SimpleExoPlayer? = null
    private var audioFile: File? = null

    // Set by onVideoFileUpdated to the file with merged audio and cleared by deleteAudioTrack;
    // while null, getVideoFilePath falls back to the argument path.
    private var updatedVideoFilePath: String? = null

    @Suppress("DEPRECATION")
    private val playerListener = object : Player.EventListener {
        @SuppressLint("SwitchIntDef")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // Only STATE_READY is handled, to hide the loading indicator; every other state is
            // ignored.
            when (playbackState) {
                Player.STATE_READY -> {
                    progress.hide()
                }
            }
        }
    }
    // Assigned in onViewCreated through initPhotoEditor, so reading it earlier throws.
    override lateinit var photoEditor: PhotoEditor
        private set

    private var selectedTrack: SoundCloudTrackEntity? = null
    // Raw seek bar progress, turned into milliseconds by selectedTrack.getStartsFromMs for seeking
    // and for the crop start.
    private var audioStartsFromPercents = 0
    // The video volume saved when muting; while it is still null, unmuting leaves both players'
    // volumes as they are.
    private var currentVolume: Float? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPhotoEditor()
        setupUi()
        setupClickListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful SoundCloud pick is handled; other results and cancellations are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_SOUND_CLOUD_REQUEST_CODE) {
            handleSoundCloudResult(data)
        }
    }

    //region SoundCloud
    private fun handleSoundCloudResult(data: Intent?) {
        selectedTrack = data?.getParcelableExtra("search.audio")
        audioFile = MediaFileHelper.createAudioFile(requireContext(), selectedTrack?.getFullName()?.removeReservedSymbols())

        // A track whose audio file already exists goes straight to the crop panel; otherwise the
        // presenter downloads the stream to that path.
        if (audioFile!!.exists()) {
            showAudioEditorView()
        } else {
            presenter.downloadAudio(selectedTrack?.streamUrl, audioFile?.path)
        }
    }
    //endregion

    override fun isPost() = extractIsPost()

    override fun showAudioEditorView() {
        tvMusicCrop.text = selectedTrack?.getFullName()
        // The duration text is built for a start offset of 0, before the seek bar is moved.
        tvDuration.text = selectedTrack?.getDurationString(0)
        showAudioCropView()
    }

    // Playback switches to the merged file, the crop panel closes and the preview player is
    // released. Later crops and exports read this path through getVideoFilePath, so they work on
    // the merged video.
    override fun onVideoFileUpdated(path: String) {
        updatedVideoFilePath = path
        player?.playVideoFile(requireContext(), File(path))
        hideAudioCropView()
        audioPlayer?.release()
        tvSelectedAudio.text = selectedTrack?.getFullName()
        imgAddMusic.setImageResource(R.drawable.ic_add_music)
    }

    override fun getStickerOptions(): List<StickerOptionsEntity> = stickersEditor.getStickerOptions()

    override fun isAnimStickersSelected(): Boolean = stickersEditor.isStickersAdded()

    // A checked volume box means sound on, so an unchecked box reports mute.
    override fun isMuteSelected(): Boolean {
        return !checkBoxVolume.isChecked
    }

    private fun initPhotoEditor() {
        photoEditor = PhotoEditor.Builder(context, imgPhoto)
                .setPinchTextScalable(true)
                .build()
    }

    // onStop released the player, so it is rebuilt here. The mute state is then applied again
    // because the new player starts at its own default volume.
    override fun onResume() {
        super.onResume()
        setupPlayer()
        videoView.onResume()

        //Manage mute
        onMuteChanged(!checkBoxVolume.isChecked)
    }

    override fun onStop() {
        super.onStop()
        stopMediaViews()
    }

    // The player references are kept after release; setupPlayer replaces player on the next
    // resume.
    private fun stopMediaViews() {
        videoView.onPause()
        player?.release()
        audioPlayer?.release()
    }

    override fun onSwipe(toLeft: Boolean) {
    }

    override fun onDoubleTap() {

    }

    private fun setupUi() {
        setupTextEditorView()
        // The add-music button's visibility follows the post flag from the arguments.
        imgAddMusic.manageVisibility(extractIsPost())
    }

    private fun setupTextEditorView() {
        // Loads the editor background drawable into the PhotoEditor source image that labels and
        // stickers are drawn on.
        Glide.with(this)
                .load(R.drawable.bg_editor_transparent)
                .into(imgPhoto.source)
    }

    private fun setupClickListener() {
        imgBackToCamera.onClick {
            activity?.onBackPressed()
        }

        btnNext.onClick {
            createVideoFile()
        }

        imgDownload.onClick {
            // A save request is ignored while FFmpeg lists any running execution, so repeated taps
            // do not start a second export; btnNext has no such check.
            if (FFmpeg.listExecutions().isEmpty()) {
                createVideoFile(true)
            }
        }

        imgAddText.onClick {
            requestEditLabelFocus()
        }

        edtLabel.setOnEditorActionListener { _, id, event ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                // A space is appended to non-empty text. onEditLabelChangeListener trims it
                // off again when the label is reopened. Returning false leaves the IME's default
                // handling in place.
                addTextToEditor(edtLabel.text?.toString()?.trimEnd()?.let { if (it.isEmpty()) it else "$it " } ?: "")
            }
            false
        }

        imgAddMusic.onClick {
            onAddMusicClicked()
        }

        // Sends the audio file, the (start, duration) pair in seconds and the current video path
        // to the presenter; nothing happens when the fragment has no context.
        tvApplyCrop.onClick {
            context?.let {
                presenter.cropFile(
                        context = it,
                        path = audioFile?.absolutePath,
                        cropInfo = getCropInformation(),
			videoPath = getVideoFilePath()
                )
            }
        }

        imgDeleteAudioTrack.onClick {
            deleteAudioTrack()
        }

        setSeekBarAudioListener()

        // Turning playback on builds a fresh preview player at the chosen start point; turning it
        // off releases that player.
        checkPlay.setOnCheckedChangeListener { _, active ->
            if (active) {
                playSelectedFile()
            } else {
                audioPlayer?.release()
            }
        }

        checkBoxVolume.setOnCheckedChangeListener { _, isChecked ->
            onMuteChanged(!isChecked)
        }

        setupStickersListener()
    }

    // Muting saves the video volume and zeroes both players; unmuting puts the saved value back on
    // both. For example, volume 1.0 becomes 0 and is later restored to 1.0.
    private fun onMuteChanged(toMute: Boolean) {
        if (toMute) {
            currentVolume = player?.volume
            player?.volume = 0f
            audioPlayer?.volume = 0f
        } else {
            currentVolume?.let { volume ->
                player?.volume = volume
                audioPlayer?.volume = volume
            }
        }
    }

    // The first tap opens the SoundCloud picker; once a track is chosen, later taps reopen the
    // crop panel for it.
    private fun onAddMusicClicked() {
        if (selectedTrack == null) {
            getController()?.showSoundCloudScreen(this)
        } else {
            showAudioCropView()
        }
    }

    private fun setupStickersListener() {
        stickersController.setOnClickListener(object : StickerController.Listener {
            override fun onAnimationStickerClicked(resId: Int) {
                // The sticker sheet collapses before the chosen sticker is loaded.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

                loadAnimSticker(resId)
            }

            override fun onStickerClicked(resId: Int) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

                addImageToEditor(resId)
            }

        })
    }

    // Decodes the drawable resource into a bitmap and gives it to the presenter to place.
    private fun addImageToEditor(resId: Int) {
        val bitmap: Bitmap = BitmapFactory.decodeResource(resources, resId)
        presenter.addSticker(bitmap)
    }

    // Next passes saveToGallery = false and the download button passes true. The on-screen width
    // of the video view is passed along with the current video path.
    private fun createVideoFile(saveToGallery: Boolean = false) {
        context?.let {
            presenter.createVideo(
                    context = it,
                    videoPath = getVideoFilePath(),
                    videoViewWidth = videoView.width,
                    saveToGallery = saveToGallery
            )
        }
    }

    private fun setSeekBarAudioListener() {
        seekBarAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Each progress change is mirrored in progressAudio, refreshes the duration text and
            // seeks the preview to the new start.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                progressAudio.progress = progress
                tvDuration.text = selectedTrack?.getDurationString(progress)

                audioStartsFromPercents = progress
                audioPlayer?.seekTo(selectedTrack?.getStartsFromMs(audioStartsFromPercents) ?: 0)
            }

            // Starting a drag unchecks play, which releases the preview; lifting the finger checks
            // it again, so a new preview starts from the final position.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                checkPlay.isChecked = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                checkPlay.isChecked = true
            }
        })
    }

    // Drops the chosen track and the merged file, so getVideoFilePath falls back to the argument
    // path and the original video plays again. audioFile and audioStartsFromPercents keep their
    // values.
    private fun deleteAudioTrack() {
        hideAudioCropView()
        progressAudio.progress = 0
        selectedTrack = null
        updatedVideoFilePath = null
        tvSelectedAudio.clearText()
        player?.playVideoFile(requireContext(), File(getMediaFilePath()))
        imgAddMusic.setImageResource(R.drawable.ic_music_dark)
    }

    // Opening the crop panel stops the preview and pauses the video; hideAudioCropView resumes the
    // video.
    private fun showAudioCropView() {
        checkPlay.isChecked = false
        viewAudioCrop.showAnimWithSlideUp()
        player?.playWhenReady = false
    }

    private fun hideAudioCropView() {
        viewAudioCrop.hideAnimWithSlideDown()
        player?.playWhenReady = true
    }

    // The merged file takes priority over the original argument path.
    private fun getVideoFilePath() = updatedVideoFilePath ?: getMediaFilePath()

    private fun getCropInformation(): Pair<Long, Long> {
        // The track start is converted from milliseconds to whole seconds, truncated, so 12,800 ms
        // gives 12.
        val startsFrom = if (selectedTrack == null) 0L else (selectedTrack!!.getStartsFromMs(audioStartsFromPercents).toDouble() / 1000).toLong()
        // The video duration is rounded up to whole seconds, so 15,200 ms gives 16; without a
        // player it is 0.
        val duration = player?.duration?.let { Math.ceil(it.toDouble() / 1000).toLong() } ?: 0L
        return Pair(startsFrom, duration)
    }

    private fun playSelectedFile() {
        // Needs both a context and a track file; otherwise no preview player is created.
        if (context != null && audioFile != null) {
            audioPlayer = ExoPlayerFactory.newSimpleInstance(context).apply {
                playVideoFile(requireContext(), audioFile!!)
                playWhenReady = true
                seekTo(selectedTrack?.getStartsFromMs(audioStartsFromPercents) ?: 0)
            }
        }

    }

    // With no label being edited, non-empty text becomes a new label through the presenter. When a
    // label is being edited, it takes the text, font, gravity and colour and is shown again after
    // being hidden in onEditLabelChangeListener.
    override fun addTextToEditor(text: String) {
        if (currentLabelView == null) {
            if (text.isNotEmpty()) {
                presenter.addLabel(
                        text = text,
                        color = colorSeekBar.getColor(),
                        typeface = fontsController.getSelectedFont(),
                        gravity = btnChangeAlignment.getCurrentGravity()
                )
            }
        } else {
            if (text.isEmpty()) {
                // Emptying an existing label lowers the presenter's label count.
                presenter.labelsCount--
            }
            currentLabelView?.text = text
            currentLabelView?.typeface = fontsController.getSelectedFont()
            currentLabelView?.gravity = btnChangeAlignment.getCurrentGravity()
            currentLabelView?.setTextColor(colorSeekBar.getColor())
            currentLabelView?.showAnim()
        }
    }

    // The thumbnail loads into imgVideo before the old player is released and replaced.
    private fun setupPlayer() {
        Glide.with(imgVideo)
                .load(File(getVideoFilePath()))
                .into(imgVideo)

        context?.let {
            player?.release()
            player = ExoPlayerFactory.newSimpleInstance(it, DefaultTrackSelector()).apply {
                playVideoFile(it, File(getVideoFilePath()))
                repeatMode = Player.REPEAT_MODE_ALL
                // The video stays paused if the crop panel is still open when the screen resumes.
                playWhenReady = when (viewAudioCrop.visibility) {
                    View.VISIBLE -> false
                    else -> true
                }

                addListener(playerListener)
            }

            videoView.player = player
        }
    }

    // If the input already holds text, tapping a label first commits that text through the Done
    // action instead of switching labels.
    override fun onEditLabelChangeListener(currentLabelView: TextView, text: String?) {
        val editorText = edtLabel.text
        if (editorText != null && editorText.isNotEmpty()) {
            edtLabel.onEditorAction(EditorInfo.IME_ACTION_DONE)
        } else {
            // Otherwise this label becomes the one being edited and is hidden while edited. Its
            // text is loaded without the trailing space added on Done, and its alignment is copied
            // to the input and the alignment button.
            this.currentLabelView = currentLabelView
            currentLabelView?.hideAnim()
            edtLabel.setText(text?.trimEnd())
            edtLabel.gravity = currentLabelView.gravity
            btnChangeAlignment.let {
                it.setGravity(currentLabelView.gravity)
            }
            requestEditLabelFocus()
        }
    }

    override fun showSelectLocationScreen(videoPath: String) {
        // The location screen receives the track name, the mute flag and a freshly captured
        // thumbnail path along with the video path.
        getController()?.showSelectLocationScreen(videoPath, selectedTrack?.getFullName(), isMuteSelected(), getVideoThumbFile())
    }

    private fun getVideoThumbFile(): String {
        val file = MediaFileHelper.createMediaFile(requireContext(), false)
        // Sticker close buttons are hidden and the video view made invisible only while
        // vVideoContent is captured; both are restored before the path is returned.
        stickersEditor.manageVisibilityOfCloseButtons(false)
        videoView.invisible()

        vVideoContent.getBitmapFromView()?.writeToFile(file)

        stickersEditor.manageVisibilityOfCloseButtons(true)
        videoView.show()
        return file.absolutePath
    }

    private fun getMediaFilePath(): String {
        // An empty string is returned when the argument is missing.
        return arguments?.getString(EXTRA_VIDEO) ?: ""
    }

    private fun extractIsPost() = arguments?.getBoolean(EXTRA_IS_POST) ?: false


}
