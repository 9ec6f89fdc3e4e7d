/*
 * Runs two end-to-end jobs under Robolectric against the backend, each starting with Jobs.register
 * so the app's interactors act as a newly registered user. The first publishes a story through
 * IStoryInteractor.sendStory, finds it in getAllStories by its place title, then fetches that
 * place through getPlacesStoriesAndDots and checks that both calls return the same story. The
 * second clears the stored SoundCloud client id before searching, so the search must obtain an id
 * and store it.
 */
package com.milaren.app.data

import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.PlaceLatLonEntity
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.interactor.ISoundCloudInteractor
import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.utils.MediaFileHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Publishing a story and finding it by place; SoundCloud search with the client id the backend hands out. */
@RunWith(RobolectricTestRunner::class)
class ContentJobsTest {

    @Test
    fun aPublishedStoryIsFoundAtItsPlace() {
        val me = Jobs.register()
        val title = "Corner ${System.nanoTime()}"
        val content = ContentEntity(place = SendPlaceEntity("g-$title", title, "Broadway, New York",
            PlaceLatLonEntity("40.7580", "-73.9855")), isDot = true)
        val stories = IStoryInteractor.getInstance()
        // As UploadContentWorker sends a finished story
        stories.sendStory(byteArrayOf(0, 0, 0, 24, 'f'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 'p'.code.toByte()),
            content.mapToSendStoryEntity(), content.isPrivate).blockingAwait()

        // getAllStories yields a map from place id to that place's stories; single() picks the one
        // entry holding a story with this title and fails if none or several do.
        val (placeId, atPlace) = stories.getAllStories().blockingGet().entries.single { it.value.any { s -> s.story?.place?.title == title } }
        assertEquals(me.id, atPlace.single().user?.id)
        val byPlace = stories.getPlacesStoriesAndDots(placeId).blockingGet()
        // The per-place query must return exactly one story, with the same id the all-stories map
        // gave.
        assertEquals(atPlace.single().story?.id, byPlace.single().stories.single()?.id)
        // the story viewer plays it as a video: it goes by the media URL's name
        assertTrue(MediaFileHelper.isVideoUrl(byPlace.single().stories.single()?.mediaUrl))
    }

    @Test
    fun soundCloudSearchGetsItsClientIdFromTheBackend() {
        Jobs.register()
        // An empty stored id means the search cannot reuse one, so it has to take a client id from
        // the backend first.
        LoginSettingsStorage.instance.clientIdSoundCloud = ""
        val page = ISoundCloudInteractor.getInstance().search("lena frost", 0).blockingGet()
        // The expected names and their order are what the backend returns for this query on page
        // 0.
        assertEquals(listOf("Morning Walk", "Slow Coffee"), page.tracks?.map { it.trackName })
        assertTrue(page.tracks!!.all { it.singerName == "Lena Frost" })
        // The fetched client id is written back to LoginSettingsStorage, so it is no longer empty.
        assertNotEquals("", LoginSettingsStorage.instance.clientIdSoundCloud)
    }
}
