/*
 * Publishes a photo story from the resume screen and checks it from two sides. Setup matches the
 * post flow: a registered user, a stored profile, the tutorial finished, the socket service
 * served, one place, and a real JPEG written with ImageIO. After Next and Create, HomeActivity is
 * built from the intent the resume screen started. Success means the home story list shows the
 * user's own entry with the indicator, and the server lists exactly one story for the profile,
 * placed at the chosen place.
 */
package com.milaren.app.presentation.addStory.resume

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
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
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.addStory.resume.fragments.createStory.CreateStoryFragment
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.presentation.home.fragments.home.epoxy.StoryEpoxyModel_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Publishing a story: a photo story finished on the resume screen is uploaded by the home screen's worker and shows in the home map's story list. */
@RunWith(RobolectricTestRunner::class)
class PublishStoryTest {

    @Test
    fun storyFromTheResumeScreenReachesTheServerAndTheHomeStoryList() {
        val app = RuntimeEnvironment.getApplication()
        Jobs.register()
        ProfileProvider(app, Gson()).saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        HomeProvider(app, Gson()).setTutorialFinished()
        StartApp.serveSocketService()
        Places.registerPlaces(listOf(Place("harbor-cafe", "Harbor Cafe", "Pier 17, New York, NY, USA", LatLng(40.706, -74.0027), emptyList())))
        // ImageIO writes a decodable 16×16 JPEG into the cache file that the resume screen
        // receives.
        val photo = File(app.cacheDir, "story.jpg").also { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", it) }

        // Unlike the post and draft tests, isPost is not set here. The later lookup expects
        // CreateStoryFragment.
        val resume = Robolectric.buildActivity(ResumeActivity::class.java, Intent(app, ResumeActivity::class.java)
            .putExtra(ResumeActivity.EXTRA_CONTENT, ContentEntity(mediaFilePath = photo.path))).setup().get()
        // the nearest place becomes the story's location, which Next requires
        Jobs.await { resume.findViewById<TextView>(R.id.tvLocationTitle).text.toString() == "Harbor Cafe" }
        resume.findViewById<View>(R.id.btnNext).performClick()
        // Runs the main-thread work queued by Next so that the create fragment has been added.
        shadowOf(Looper.getMainLooper()).idle()
        resume.supportFragmentManager.fragments.last { it is CreateStoryFragment }.requireView().findViewById<View>(R.id.btnCreate).performClick()
        // Home is built from the recorded intent, so its story list is the one checked below.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(resume).nextStartedActivity).setup().get()

        // my own entry (the one with the add icon) gets the unseen-story ring once the upload is done
        val stories = home.findViewById<RecyclerView>(R.id.rvStories).adapter as EpoxyControllerAdapter
        // copyOfModels returns a fresh snapshot on each poll. The wait ends once one
        // StoryEpoxyModel_ shows both the create icon and the indicator.
        Jobs.await { stories.copyOfModels.any { it is StoryEpoxyModel_ && it.showCreateStoryIcon() && it.showIndicator() } }
        // single fails unless the server lists exactly one story, so both a missing upload and a
        // repeated one fail here.
        val story = IProfileInteractor.getInstance().getProfileStories().blockingGet().list!!.stories.single()
        assertEquals("Harbor Cafe", story.place?.title)
    }
}
