/*
 * Shows one chat media item full screen, either as an image loaded by Glide or as a video played
 * by ExoPlayer, based on the intent extras that launch sets. On create and again on restart, the
 * video flag goes to the presenter, which calls back showVideo or showImage. onStop releases any
 * player, so each return to the screen builds a new one.
 */
package com.milaren.app.presentation.chatmediadetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.MilaRenApplication
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseSwipeToCloseActivity
import com.milaren.app.presentation.chatmediadetail.mvp.ChatMediaDetailPresenter
import com.milaren.app.presentation.chatmediadetail.mvp.ChatMediaDetailScreen
import com.milaren.app.utils.extensions.playVideoFromUrl
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import kotlinx.android.synthetic.main.activity_chat_media_detail.*

class ChatMediaDetailActivity : BaseSwipeToCloseActivity(), ChatMediaDetailScreen.View {

    companion object {
        const val EXTRA_MEDIA_URI = "extra_media_uri"
        const val EXTRA_IS_VIDEO = "extra_is_video"

        /**
         * Both values travel in the intent, so they can be read again on every restart without
         * extra state.
         */
        fun launch(context: Context, mediaUri: String, isVideo: Boolean) {
            val intent = Intent(context, ChatMediaDetailActivity::class.java)
                    .putExtra(EXTRA_MEDIA_URI, mediaUri)
                    .putExtra(EXTRA_IS_VIDEO, isVideo)
            context.startActivity(intent)
        }
    }

    // Built on first use, which is the checkIsVideo call in setupUi after setContentView.
    private val presenter: ChatMediaDetailScreen.Presenter by lazy { ChatMediaDetailPresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_media_detail)
        setupUi()
    }

    override fun onRestart() {
        super.onRestart()
        // The player was released in onStop, so set the media up again.
        presenter.checkIsVideo(extraIsVideo())
    }

    override fun onStop() {
        super.onStop()
        // Frees the player while the screen is hidden; onRestart then creates a new one through
        // the presenter.
        stopVideoPlayer()
    }


    private fun stopVideoPlayer() {
        // For an image no player was ever set, so the ?. chain skips the release.
        videoView?.player?.release()
    }

    private fun setupUi() {
        presenter.checkIsVideo(extraIsVideo())

        // close button
        imgClose.onClick {
            finish()
        }
    }

    override fun showImage() {
        imgDetailView.show()
        Glide.with(imgDetailView).load(extraMediaUrl())
                .into(imgDetailView)
    }

    override fun showVideo() {
        // A new player is created on each call because any earlier one was released in onStop.
        val player = ExoPlayerFactory.newSimpleInstance(videoView.context, DefaultTrackSelector())
        player.playVideoFromUrl(videoView.context, extraMediaUrl(), MilaRenApplication.instance.getVideoCache())
        // Starts playback as soon as the player is ready, with no user action.
        player.playWhenReady = true
        videoView.player = player
        videoView.show()
    }

    private fun extraMediaUrl(): String = intent.getStringExtra(EXTRA_MEDIA_URI) ?: ""
    // A missing flag reads as false, so the item is shown as an image.
    private fun extraIsVideo() = intent.getBooleanExtra(EXTRA_IS_VIDEO, false)
    // Supplies the fade_in and bottom_out animations used when this screen closes.
    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out)
    }

}
