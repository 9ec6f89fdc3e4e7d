/*
 * Runs the post-recording camera screen, where the user records a video and can lay a SoundCloud
 * track under it. The music button either opens the track-selection screen or reopens the crop
 * panel, and the returned track is stored in selectedTrack. The seek bar sets
 * audioStartsFromPercents, the point where the track starts playing. When recording starts, the
 * track plays from that offset and a timer fills a progress bar; when recording stops, the timer
 * and player stop too. onVideoTaken then opens the filters screen with the recorded file and the
 * track name.
 */
package com.milaren.app.presentation.addStory.camera.fragments.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import com.app.basemodule.extensions.clearText
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideAnim
import com.app.basemodule.extensions.hideAnimWithSlideDown
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.showAnim
import com.app.basemodule.extensions.showAnimWithSlideUp
import com.milaren.app.R
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity
import com.milaren.app.presentation.addStory.camera.fragments.base.BaseCameraFragment
import com.milaren.app.presentation.custom.CameraButton
import com.milaren.app.utils.SELECT_SOUND_CLOUD_REQUEST_CODE
import com.milaren.app.utils.VIDEO_TRIMMER_REQUEST_CODE
import com.milaren.app.utils.extensions.playVideoFromUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player.REPEAT_MODE_ALL
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.microsoft.appcenter.utils.HandlerUtils
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash

import kotlinx.android.synthetic.main.fragment_camera_post.*

import java.util.Timer
import java.util.TimerTask

class PostCameraFragment : BaseCameraFragment() {

    companion object {
        private const val TAG = "PostCameraFragment"
        fun instance(): PostCameraFragment {
            return PostCameraFragment()
        }
    }

    override val layoutRes: Int = R.layout.fragment_camera_post

    /**
     * Polls the player every 200 ms while audio plays during recording; it is cancelled in onStop,
     * when recording stops, and before a new timer replaces it.
     */
    private var timer: Timer? = null
    /**
     * A new instance is built on every playStreamUrl call and released on stop, delete, apply,
     * untoggle and end of recording.
     */
    private var player: SimpleExoPlayer? = null

    private var selectedTrack: SoundCloudTrackEntity? = null

    /**
     * Start offset of the selected track as the raw seek bar progress; it is reset to 0 for each
     * newly selected track and turned into milliseconds by getStartsFromMs.
     */
    private var audioStartsFromPercents = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupClickListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            SELECT_SOUND_CLOUD_REQUEST_CODE -> {
                // If data or the extra is missing, selectedTrack becomes null and the crop panel
                // still opens.
                selectedTrack = data?.getParcelableExtra<SoundCloudTrackEntity>("search.audio")
                setSelectedTrackViews()
            }

            // A trimmed video from the trimmer goes straight to the filters screen; a null path
            // does nothing.
            VIDEO_TRIMMER_REQUEST_CODE -> {
                val videoPath = data?.getStringExtra("trim.video.path")
                if (videoPath != null) {
                    showFiltersScreen(videoPath)
                }
            }
        }
    }

    /**
     * Resets the crop panel for a freshly chosen track: offset and progress go back to 0, preview
     * playback is unchecked, and the panel slides up while the camera controls fade out.
     */
    private fun setSelectedTrackViews() {
        tvMusicCrop.text = selectedTrack?.getFullName()
        tvSelectedAudioMini.text = selectedTrack?.getFullName()
        progressAudio.progress = 0
        audioStartsFromPercents = 0
        tvDuration.text = selectedTrack?.getDurationString(0)
        viewAudioCrop.showAnimWithSlideUp()
        checkPlay.isChecked = false
        containerCameraManage.hideAnim()
    }

    override fun onStop() {
        super.onStop()
        player?.release()
        timer?.cancel()
    }

    override fun changeCamera() {
        // toggleFacing returns the new facing; the front camera hides both flash buttons, and the
        // back camera shows only the "off" button without changing camera.flash.
        if (camera.toggleFacing() == Facing.FRONT) {
            btnCameraFlashOff.hide()
            btnCameraFlashOn.hide()
        } else {
            btnCameraFlashOff.show()
        }
    }

    override fun setupCamera() {
        camera.addCameraListener(object : CameraListener() {
            override fun onVideoRecordingStart() {
                super.onVideoRecordingStart()
                btnShootPhotoOrVideo.startVideoButtonAnimation()
            }

            override fun onVideoRecordingEnd() {
                super.onVideoRecordingEnd()
                btnShootPhotoOrVideo.endVideoButtonAnimation()
            }

            override fun onVideoTaken(result: VideoResult) {
                super.onVideoTaken(result)
                // Passes the recorded file path and the track name, or null when no track is
                // chosen, and then re-enables the shoot button after a delay.
                navController?.showFiltersScreen(
                    videoFile.path,
                    true,
                    selectedTrack?.getFullName()
                )
                enableCameraButtonWithDelay()
            }
        })
    }

    /**
     * Lets the camera view draw itself and switches the shoot button to post mode
     */
    private fun setupUI() {
        camera.setWillNotDraw(false)
        btnShootPhotoOrVideo.setIsPostInstance()
    }

    private fun setupClickListeners() {
        btnClose.onClick {
            activity?.finish()
        }

        btnGallery.setOnClickListener {
            presenter.loadGallery(true)
        }

        btnChangeCamera.onClick {
            changeCamera()
        }

        btnCameraFlashOn.onClick {
            turnOffFlash()
        }

        btnCameraFlashOff.onClick {
            turnOnFlash()
        }

        // Start shows the lock hint, and locking swaps the record icon to a stop icon. Ending
        // restores the camera icon. A photo tap takes no picture here and only flashes tvOnlyVideo
        // for 2000 ms.
        btnShootPhotoOrVideo.setListener(object : CameraButton.Listener {
            override fun onStartVideoEvent() {
                onStartVideoRecord()
                imgLock.show()
            }

            override fun onEndVideoEvent() {
                onStopVideoRecord()
                imgLock.hide()
                imgRecord.setImageResource(R.drawable.ic_icon_camera)
            }

            override fun onVideoRecordLock() {
                imgLock.hide()
                imgRecord.setImageResource(R.drawable.ic_stop_video_record)
            }

            override fun onTakePictureEvent() {
                showAndHide(tvOnlyVideo, 2000L)
            }
        })

        imgAddMusic.onClick {
            onMusicButtonClick()
        }

        tvApplyCrop.onClick {
            onApplyCropping()
        }

        imgDeleteAudioTrack.onClick {
            onDeleteAudioClick()
        }

        seekBarAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Called for programmatic changes as well as user drags, so every change updates the
            // offset and seeks the player.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                onAudioProgressChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        checkPlay.onClick {
            onAudioPlayChanged()
        }
    }

    /**
     * Checking the toggle builds a new player that starts at the stored offset; unchecking
     * releases it.
     */
    private fun onAudioPlayChanged() {
        if (checkPlay.isChecked) {
            selectedTrack?.streamUrl?.let {
                playStreamUrl(it)
            }
        } else {
            player?.release()
        }
    }

    /**
     * Mirrors the seek bar onto progressAudio and stores the offset. For example, progress 25
     * seeks the playing preview to getStartsFromMs(25); with no track it seeks to 0.
     */
    private fun onAudioProgressChanged(progress: Int) {
        progressAudio.progress = progress
        tvDuration.text = selectedTrack?.getDurationString(progress)
        audioStartsFromPercents = progress
        player?.seekTo(selectedTrack?.getStartsFromMs(progress) ?: 0)
    }

    /**
     * Clearing selectedTrack makes the next music button tap open the selection screen again.
     */
    private fun onDeleteAudioClick() {
        viewAudioCrop.hideAnimWithSlideDown()
        containerCameraManage.showAnim()
        player?.release()
        selectedTrack = null
        tvSelectedAudio.clearText()
    }

    /**
     * Keeps the track and its offset for recording and shows the track name on the camera screen.
     */
    private fun onApplyCropping() {
        viewAudioCrop.hideAnimWithSlideDown()
        containerCameraManage.showAnim()
        player?.release()
        tvSelectedAudio.text = selectedTrack?.getFullName()
    }

    private fun onMusicButtonClick() {
        if (selectedTrack == null) {
            navController?.showSoundCloudScreen(this)
        } else {
            viewAudioCrop.showAnimWithSlideUp()
            checkPlay.isChecked = false
        }
    }

    private fun onStopVideoRecord() {
        // Turns the torch used during recording back to normal flash mode, so the flash buttons
        // still match camera.flash.
        if (camera.flash == Flash.TORCH) {
            camera.flash = Flash.ON
        }
        stopVideoRecord()
        timer?.cancel()
        player?.release()

        layoutSelectedAudio?.hideAnim()
    }

    private fun onStartVideoRecord() {
        // Normal flash does not stay lit while recording video, so it becomes a torch until
        // onStopVideoRecord turns it back. The audio starts only after recording has begun.
        if (camera.flash == Flash.ON) {
            camera.flash = Flash.TORCH
        }

        startVideoRecord()
        playSelectedAudio()
    }

    private fun turnOnFlash() {
        camera.flash = Flash.ON
        btnCameraFlashOff.hide()
        btnCameraFlashOn.show()
    }

    private fun turnOffFlash() {
        camera.flash = Flash.OFF
        btnCameraFlashOn.hide()
        btnCameraFlashOff.show()
    }

    private fun playSelectedAudio() {
        // Without a track or stream URL, recording runs silently and the audio progress layout
        // stays hidden.
        selectedTrack?.streamUrl?.let {
            playStreamUrl(it)
            addOnAudioProgressListener()
            layoutSelectedAudio?.showAnim()
        }
    }

    private fun addOnAudioProgressListener() {
        // Cancelling first makes sure that only one polling task updates the bar.
        timer?.cancel()
        timer = Timer()
        val updatedProgress = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the view update is posted to the UI
                // thread.
                HandlerUtils.runOnUiThread {
                    player?.let {
                        // Percentage of the track played so far; for example, 15000 ms of 60000 ms
                        // gives 25.
                        val progress = it.currentPosition.toFloat() / it.duration * 100
                        progressSelectedAudio.progress = progress.toInt()
                    }
                }
            }

        }
        // No initial delay, then a repeat every 200 ms.
        timer?.schedule(updatedProgress, 0, 200)
    }

    private fun playStreamUrl(url: String) {
        // With no attached context, nothing plays and player keeps its old reference.
        context?.let {
            player =
                ExoPlayerFactory.newSimpleInstance(
                    it,
                    DefaultTrackSelector()
                )
            player?.let { player ->
                player.playVideoFromUrl(it, url, app().getVideoCache())
                player.playWhenReady = true
                // Starts from the offset chosen in the crop panel and loops the whole track, so
                // audio keeps playing if the recording outlasts it.
                player.seekTo(selectedTrack?.getStartsFromMs(audioStartsFromPercents) ?: 0)
                player.repeatMode = REPEAT_MODE_ALL
            }
        }
    }

    override fun isPostInstance(): Boolean {
        return true
    }

}
