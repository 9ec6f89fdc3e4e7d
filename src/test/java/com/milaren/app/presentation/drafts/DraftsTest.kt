/*
 * Checks drafts kept in AppDatabase and listed by the posts DraftsFragment in DraftsActivity. Both
 * tests reset the database singleton through reflection, register a user and store the profile.
 * The first test saves a captioned post with a place from ResumeActivity, opens the drafts, lays
 * out the list so a row exists to click, and expects a reopened ResumeActivity to show the same
 * place and caption. The second opens the empty drafts first, inserts a draft directly through the
 * DAO, and expects the list to pick it up and hide the empty view.
 */
package com.milaren.app.presentation.drafts

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson
import com.milaren.app.R
import com.milaren.app.data.Jobs
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.addStory.resume.ResumeActivity
import com.milaren.app.presentation.home.HomeActivity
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

/**
 * Saving a draft and reopening it: a post saved as a draft on the resume screen is listed in the drafts and reopens with its caption and
 * place; a draft saved while the list is empty takes the empty view's place.
 */
@RunWith(RobolectricTestRunner::class)
class DraftsTest {

    @Test
    fun aDraftSavedFromTheResumeScreenReopensFromTheDrafts() {
        val app = RuntimeEnvironment.getApplication()
        // every test has its own Application and files, while AppDatabase keeps the instance it built first
        AppDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Jobs.register()
        ProfileProvider(app, Gson()).saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        // Central Park is the only registered place, so it becomes the resume screen's location.
        Places.registerPlaces(listOf(Place("central-park", "Central Park", "New York, NY, USA", LatLng(40.78, -73.96), emptyList())))
        val photo = File(app.cacheDir, "post.jpg").also { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", it) }

        val resume = Robolectric.buildActivity(ResumeActivity::class.java, Intent(app, ResumeActivity::class.java)
            .putExtra(ResumeActivity.EXTRA_CONTENT, ContentEntity(mediaFilePath = photo.path, isPost = true))).setup().get()
        Jobs.await { resume.findViewById<TextView>(R.id.tvLocationTitle).text.toString() == "Central Park" }
        resume.findViewById<EditText>(R.id.edtPostDescription).setText("Sunny walk")
        resume.findViewById<View>(R.id.btnSaveAsDraft).performClick()
        // Saving leads to HomeActivity being started, and that start is taken as the sign that the
        // save finished.
        Jobs.await { shadowOf(resume).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }

        val drafts = Robolectric.buildActivity(DraftsActivity::class.java, Intent(app, DraftsActivity::class.java)).setup().get()
        // single with extractIsPost picks exactly one posts fragment among the DraftsFragments.
        val posts = drafts.supportFragmentManager.fragments.filterIsInstance<DraftsFragment>().single { it.extractIsPost() }
        val list = posts.requireView().findViewById<RecyclerView>(R.id.rvInfo)
        // Waits until the adapter holds the one saved draft.
        Jobs.await { list.adapter?.itemCount == 1 }
        // The RecyclerView creates row views only once it is laid out, so it is measured and laid
        // out at 1080×1920 to produce row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.containerLatestPost).performClick()

        // The row click started a ResumeActivity intent, which is built here to read back the
        // saved fields.
        val reopened = Robolectric.buildActivity(ResumeActivity::class.java, shadowOf(drafts).nextStartedActivity).setup().get()
        assertEquals("Central Park", reopened.findViewById<TextView>(R.id.tvLocationTitle).text.toString())
        assertEquals("Sunny walk", reopened.findViewById<EditText>(R.id.edtPostDescription).text.toString())
    }

    @Test
    fun aDraftSavedWhileTheDraftsAreEmptyReplacesTheEmptyView() {
        val app = RuntimeEnvironment.getApplication()
        // Same reset as the first test, so this database starts without drafts.
        AppDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Jobs.register()
        ProfileProvider(app, Gson()).saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        val drafts = Robolectric.buildActivity(DraftsActivity::class.java, Intent(app, DraftsActivity::class.java)).setup().get()
        val posts = drafts.supportFragmentManager.fragments.filterIsInstance<DraftsFragment>().single { it.extractIsPost() }
        val emptyView = posts.requireView().findViewById<View>(R.id.emptyView)
        // The empty view must be visible before the insert, so its later GONE state can come only
        // from the new draft.
        Jobs.await { emptyView.visibility == View.VISIBLE }

        val photo = File(app.cacheDir, "draft.jpg").also { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // The draft is inserted from a plain thread that is joined before waiting. This bypasses
        // the screens, so only the list's own observation of the data can update it.
        Thread { AppDatabase.getInstance().draftsDao().insert(DraftEntity(photo.path, isPost = true)) }.apply { start(); join() }
        Jobs.await { posts.requireView().findViewById<RecyclerView>(R.id.rvInfo).adapter?.itemCount == 1 }
        // Once the list holds the draft, the empty view is expected to be GONE.
        assertEquals(View.GONE, emptyView.visibility)
    }
}
