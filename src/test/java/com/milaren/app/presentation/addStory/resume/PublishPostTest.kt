/*
 * Publishes a video post from the resume screen and checks its cover on the server. Setup
 * registers a user, stores the profile, marks the tutorial finished, serves the socket service and
 * registers one place. The cover is picked through a real VideoTrimActivity built from the intent
 * the resume screen started, and its result is handed back to ResumeActivity by hand, because
 * Robolectric only records started activities. After Next and Create, the post is fetched from the
 * server and its thumb URL is downloaded and compared byte for byte with the file the picker
 * returned.
 */
package com.milaren.app.presentation.addStory.resume

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson
import com.milaren.app.R
import com.milaren.app.StartApp
import com.milaren.app.data.Jobs
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.addStory.resume.fragments.createPost.CreatePostFragment
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.presentation.videoTrim.VideoTrimActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.net.URL

/** A frame of a video post picked as its cover on the resume screen is the published post's media_preview. */
@RunWith(RobolectricTestRunner::class)
class PublishPostTest {

    @Test
    fun theCoverPickedOnTheResumeScreenIsThePublishedPostsPreview() {
        val app = RuntimeEnvironment.getApplication()
        Jobs.register()
        // The profile of the account just registered is stored locally, where the screens read the
        // current user.
        ProfileProvider(app, Gson()).saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        HomeProvider(app, Gson()).setTutorialFinished()
        StartApp.serveSocketService()
        // This is the only registered place, so the resume screen's location lookup should settle
        // on Pier 17.
        Places.registerPlaces(listOf(Place("pier-17", "Pier 17", "New York, NY, USA", LatLng(40.706, -74.0027), emptyList())))
        // The video file only has to exist. Its frames come from the shadow retriever, not from
        // these zero bytes.
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val editorThumb = File(app.cacheDir, "thumb.jpg").apply { writeBytes(ByteArray(16)) }
        // Registers a red 16×16 frame at time 0 for this path, so frame extraction for the video
        // returns it.
        ShadowMediaMetadataRetriever.addFrame(video.path, 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })

        // The editor's thumbnail is passed as coverFilePath, but the final check compares against
        // the picker's file, not this one.
        val resume = Robolectric.buildActivity(ResumeActivity::class.java, Intent(app, ResumeActivity::class.java).putExtra(ResumeActivity.EXTRA_CONTENT,
            ContentEntity(mediaFilePath = video.path, coverFilePath = editorThumb.path, isPost = true))).setup().get()
        // Waits for the place lookup to fill the location title before continuing.
        Jobs.await { resume.findViewById<TextView>(R.id.tvLocationTitle).text.toString() == "Pier 17" }
        // tapping the preview opens the frame picker; its confirm takes the frame shown
        resume.findViewById<View>(R.id.containerPreview).performClick()
        // The preview tap starts the picker for a result, and that recorded intent becomes a real
        // activity.
        val pick = shadowOf(resume).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(VideoTrimActivity::class.java, pick.intent).setup().get()
        picker.findViewById<View>(R.id.imgConfirm).performClick()
        // Confirm finishes the picker asynchronously, so its result is read only once it is
        // finishing.
        Jobs.await { picker.isFinishing }
        val cover = shadowOf(picker).resultIntent
        // Delivers the picker's result code and intent to the resume screen, as the system would.
        shadowOf(resume).receiveResult(pick.intent, shadowOf(picker).resultCode, cover)

        resume.findViewById<View>(R.id.btnNext).performClick()
        // Runs the work queued by Next so that CreatePostFragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // last picks the most recently added CreatePostFragment.
        resume.supportFragmentManager.fragments.last { it is CreatePostFragment }.requireView().findViewById<View>(R.id.btnCreate).performClick()
        // Home is set up from the intent the resume screen started, so whatever it runs on arrival
        // takes part.
        Robolectric.buildActivity(HomeActivity::class.java, shadowOf(resume).nextStartedActivity).setup()
        // This is a lambda so that each poll of the wait below fetches the posts from the server
        // again.
        val posts = { IPostInteractor.getInstance().getProfilePosts(null, 0).blockingGet().posts.orEmpty() }
        Jobs.await { posts().isNotEmpty() }
        // The picker returns the cover path under the same trim.video.path extra. The bytes of
        // that file must equal those downloaded from the single post's thumb URL.
        assertArrayEquals(File(cover.getStringExtra("trim.video.path")!!).readBytes(), URL(posts().single().thumb).readBytes())
    }
}
