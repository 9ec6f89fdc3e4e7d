/*
 * Runs the editing step after capture. It reads the launch extras (file, video flag, post flag,
 * audio title) and puts a video or photo filters fragment into the container. Fragments call back
 * through EditorNavController. Finished media is wrapped in a ContentEntity and sent to the resume
 * screen, or the activity closes and the capture screen reopens. The intent extras written by
 * launch are the only state these methods share.
 */
package com.milaren.app.presentation.addStory.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.presentation.addStory.editor.fragments.photoFilters.PhotoFiltersFragment
import com.milaren.app.presentation.addStory.editor.fragments.videoFilters.VideoFiltersFragment
import com.milaren.app.presentation.base.BaseCoreActivity

class EditorActivity : BaseCoreActivity(), EditorNavController {

    /**
     * Runs on every creation; a filters fragment is added only on a fresh start, not on restore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        if (savedInstanceState == null) showFiltersScreen()
    }

    override fun showSelectLocationScreen(
        imagePath: String,
        audioTrack: String?,
        isMuted: Boolean,
        thumbPath: String?
    ) {
        // The post flag comes from the launching intent, so whatever launch received ends up in
        // the content.
        val isPost = extractIsPost()

        // An audio track given by the caller wins; otherwise the launch title is used, or an empty
        // string if none was passed.
        ContentEntity(
            mediaFilePath = imagePath,
            coverFilePath = thumbPath,
            audioTitle = audioTrack ?: extractAudioTitle(),
            isPost = isPost,
            isMuted = isMuted
            ).run { router.showResumeScreen(context = this@EditorActivity, content = this) }
    }

    override fun showCameraScreen() {
        // The editor finishes before routing, so it is not left behind the reopened capture
        // screen; the post flag picks which capture screen opens.
        finish()

        if (extractIsPost()) router.showAddPostScreen(context = this@EditorActivity)
        else router.showAddStoryScreen(context = this@EditorActivity)
    }

    override fun showSoundCloudScreen(fragment: Fragment) {
        router.showSoundCloudScreen(fragment)
    }

    /**
     * The video flag chooses the fragment; only the video fragment also receives the post flag.
     */
    private fun showFiltersScreen() = if (extractIsVideo())
        changeFragment(
            newFragment = VideoFiltersFragment.instance(
                fileUri = extractUri(),
                isPost = extractIsPost()
            )
        )
    else
        changeFragment(
            newFragment = PhotoFiltersFragment.instance(fileUri = extractUri())
        )

    /**
     * Uses add rather than replace, so any fragment already in the container stays under the new
     * one; with the defaults there is no back stack entry or animation.
     */
    private fun changeFragment(
        newFragment: Fragment,
        withBackStack: Boolean = false,
        animate: Boolean = false
    ) = supportFragmentTransaction {
        if (withBackStack) addToBackStack(newFragment.tag)
        if (animate) setCustomAnimations(
            R.anim.right_in,
            R.anim.left_out,
            R.anim.left_in,
            R.anim.right_out
        )
        add(
            findViewById<FrameLayout>(R.id.fragmentContainer).id,
            newFragment
        )
    }

    /**
     * A missing file extra reaches the filters fragment as an empty string.
     */
    private fun extractUri() = intent.getStringExtra(EXTRA_FILE) ?: ""

    private fun extractAudioTitle() = intent.getStringExtra(EXTRA_AUDIO_TITLE) ?: ""

    private fun extractIsVideo() = intent.getBooleanExtra(EXTRA_IS_VIDEO, false)

    /**
     * This literal key must match the one written in launch.
     */
    private fun extractIsPost() = intent.getBooleanExtra("extra.is.post", false)

    companion object {
        // Builds the only intent whose extras the extract methods read; a null audioTrackTitle
        // reads back as an empty string.
        fun launch(
            context: Context,
            uri: String,
            isVideo: Boolean,
            isPost: Boolean = false,
            audioTrackTitle: String? = null
        ) = context.startActivity(
            Intent(context, EditorActivity::class.java)
                .putExtra(EXTRA_IS_VIDEO, isVideo)
                .putExtra(EXTRA_FILE, uri)
                .putExtra("extra.is.post", isPost)
                .putExtra(EXTRA_AUDIO_TITLE, audioTrackTitle)
        )

        private const val EXTRA_FILE = "file"
        // Only the audio title key is public.
        const val EXTRA_AUDIO_TITLE = "audio.title"
        private const val EXTRA_IS_VIDEO = "is.video"
    }
}
