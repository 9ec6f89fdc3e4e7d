/*
 * Checks the mappers that turn network responses into entities. Inputs are built two ways: as JSON
 * text parsed by Gson through the json helper, so keys follow the server's snake_case names, or as
 * responses built directly from positional arguments. Each test calls the map function of one
 * mapper once and then asserts on the fields of the result. Between them, the tests cover a null
 * response, unparsable or missing numbers, nested user and story data, grouping by place, null
 * list entries and tag text formatting.
 */
package com.milaren.app.data.network.model.responses

import com.google.gson.Gson
import com.milaren.app.data.enums.FollowingInfo
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.network.model.responses.favoriteplaces.mappers.CoordinatesMapper
import com.milaren.app.data.network.model.responses.placeinfo.PlaceCoordinatesResponse
import com.milaren.app.data.network.model.responses.profile.ProfileResponse
import com.milaren.app.data.network.model.responses.profile.ProfileStoriesListResponse
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileMapper
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileStoriesListMapper
import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.milaren.app.data.network.model.responses.story.PlaceTagResponse
import com.milaren.app.data.network.model.responses.story.PlacesStoriesResponse
import com.milaren.app.data.network.model.responses.story.StoriesResponse
import com.milaren.app.data.network.model.responses.story.StoryResponse
import com.milaren.app.data.network.model.responses.story.mappers.PlaceMapper
import com.milaren.app.data.network.model.responses.story.mappers.PlaceTagMapper
import com.milaren.app.data.network.model.responses.story.mappers.StoriesAllMapper
import com.milaren.app.data.network.model.responses.story.mappers.StoriesMapper
import com.milaren.app.data.network.model.responses.story.mappers.StoryMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** Profile, place and story responses as the server sends them (parsed by Gson), mapped to entities. */
class ProfileAndStoryMappersTest {

    /**
     * Parses text into T with a fresh Gson. Because T is reified, callers can write
     * json<ProfileResponse>(...) without passing a class. For json<Array<PlacesStoriesResponse>>,
     * T::class.java is the array class, so Gson returns an array, which the caller turns into a
     * list.
     */
    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, T::class.java)

    @Test
    fun profileMapperGivesDefaultsForNullResponse() {
        // A null response still gives a usable profile. The id stays null, while the counts, enums
        // and flags take fixed defaults, and isLocationAllowed defaults to true rather than false.
        val profile = ProfileMapper.map(null)
        assertNull(profile.id)
        assertEquals(0, profile.followers)
        assertEquals(FollowingInfo.USER_NOT_FOLLOWING_AND_NOT_FOLLOWED, profile.followingFollowed)
        assertEquals(ProfileStoryInfo.NO_STORIES, profile.storyIndicator)
        assertTrue(profile.isLocationAllowed)
        assertFalse(profile.isCelebrity)
    }

    @Test
    fun profileMapperLowercasesUsernameAndCopiesServerFields() {
        // The mixed-case "JoHn" is expected back as "john". The story_indicator string is spelled
        // like an enum constant, and the test expects exactly that constant.
        val profile = ProfileMapper.map(json<ProfileResponse>("""{"username":"JoHn","avatar_url":"a.png",
            "account_type":"shop","is_celebrity":true,"email_verified":true,"story_indicator":"HAS_STORIES_NO_NOT_SEEN"}"""))
        assertEquals("john", profile.username)
        assertEquals("a.png", profile.avatarUrl)
        assertEquals("shop", profile.type)
        assertTrue(profile.isCelebrity && profile.emailVerified)
        assertEquals(ProfileStoryInfo.HAS_STORIES_NO_NOT_SEEN, profile.storyIndicator)
    }

    @Test
    fun placeMapperParsesCoordinatesAndUsesZeroForUnparsable() {
        // Coordinates arrive as strings. "41.9" becomes 41.9, but "abc" cannot be parsed and
        // becomes 0.0 instead of failing the whole mapping. A delta of 0.0 requires exact
        // equality.
        val place = PlaceMapper.map(json<PlaceResponse>("""{"id":4,"title":"Cafe","city":"Rome",
            "coordinates":{"latitude":"41.9","longitude":"abc"}}"""))
        assertEquals("Rome", place.city)
        assertEquals(41.9, place.latitude, 0.0)
        assertEquals(0.0, place.longitude, 0.0)
    }

    @Test
    fun coordinatesMapperUsesZeroForMissingValues() {
        // Latitude and longitude are passed as nullable strings. The null longitude gives 0.0, the
        // same result as an unparsable value.
        val coordinates = CoordinatesMapper.map(PlaceCoordinatesResponse("1.5", null))
        assertEquals(1.5, coordinates.latitude, 0.0)
        assertEquals(0.0, coordinates.longitude, 0.0)
    }

    @Test
    fun storiesMapperPrefersUpdatedAtAndDefaultsCountsAndFlags() {
        val updated = Date(2000)
        // Of the two positional dates, the test expects the one held in updated, Date(2000), and
        // not Date(1000). The trailing nulls leave viewCount at 0 and the muted and private flags
        // false. The !! is needed because this map returns a nullable story.
        val story = StoriesMapper.map(StoriesResponse(1, null, "m", "t", updated, Date(1000), null, null, null, null))!!
        assertEquals(updated, story.updatedDate)
        assertEquals(0, story.viewCount)
        assertFalse(story.isMuted || story.isPrivate)
    }

    @Test
    fun storyMapperPairsUserWithStory() {
        // One StoryResponse is split into two parts. The nested user id 3 goes to item.user, while
        // media_url, media_preview, seen and seen_num end up as mediaUrl, thumb, seen and
        // viewCount on item.story.
        val item = StoryMapper.map(json<StoryResponse>("""{"id":9,"user":{"id":3},"media_url":"v.mp4",
            "media_preview":"p.jpg","seen":true,"seen_num":4}"""))
        assertEquals(3L, item.user?.id)
        assertEquals("v.mp4", item.story?.mediaUrl)
        assertEquals("p.jpg", item.story?.thumb)
        assertEquals(true, item.story?.seen)
        assertEquals(4, item.story?.viewCount)
    }

    @Test
    fun storiesAllMapperKeysStoriesByPlaceIdOrMinusOne() {
        // The input has two groups: place 5 with stories 1 and 2, and a group with no place
        // holding story 3. The result is a map keyed by place id, so the group without a place
        // lands under -1. Stories keep their order inside each group.
        val byPlace = StoriesAllMapper.map(json<Array<PlacesStoriesResponse>>(
            """[{"place":{"id":5},"stories":[{"id":1},{"id":2}]},{"stories":[{"id":3}]}]""").toList())
        assertEquals(listOf(1L, 2L), byPlace[5L]!!.map { it.story?.id })
        assertEquals(listOf(3L), byPlace[-1L]!!.map { it.story?.id })
    }

    @Test
    fun profileStoriesListMapperSkipsNullStories() {
        // A JSON null inside the stories array is dropped, so the list holds only story 2 and no
        // null entry.
        val list = ProfileStoriesListMapper.map(json<ProfileStoriesListResponse>("""{"stories":[null,{"id":2}]}"""))
        assertEquals(listOf(2L), list.stories.map { it.id })
    }

    @Test
    fun placeTagMapperCapitalizesAndReplacesUnderscores() {
        // The underscore becomes a space and only the first character is upper-cased, so
        // "new_york" gives "New york", not "New York".
        assertEquals("New york", PlaceTagMapper.map(PlaceTagResponse(1, "new_york")).title)
    }
}
