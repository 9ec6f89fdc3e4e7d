/*
 * Each test builds a response, either from JSON via Gson or directly, and passes it through one
 * mapper object to check the resulting entity. Most cases cover what a mapper does when fields are
 * missing, such as zeros, false, -1 ids and empty titles. The others cover renamed or derived
 * fields, such as a post preview's text taken from its place title, the second SoundCloud
 * transcoding, lowercased usernames and privacy or following codes turned into Booleans. The last
 * test goes the other way, from an entity to a send request.
 */
package com.milaren.app.data.network.model.responses

import com.google.gson.Gson
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.network.model.responses.notifications.UpdateType
import com.milaren.app.data.network.model.responses.notifications.UsersNotificationResponse
import com.milaren.app.data.network.model.responses.notifications.UsersUpdateResponse
import com.milaren.app.data.network.model.responses.notifications.mappers.UsersNotificationMapper
import com.milaren.app.data.network.model.responses.notifications.mappers.UsersUpdatesMapper
import com.milaren.app.data.network.model.responses.posts.PostPreviewResponse
import com.milaren.app.data.network.model.responses.posts.PostsResponse
import com.milaren.app.data.network.model.responses.posts.mappers.PostsMapper
import com.milaren.app.data.network.model.responses.soundCloud.SearchAudioResponse
import com.milaren.app.data.network.model.responses.soundCloud.mappers.SearchAudioMapper
import com.milaren.app.data.network.model.responses.story.RecentSearchResponse
import com.milaren.app.data.network.model.responses.story.mappers.RecentPlaceMapper
import com.milaren.app.data.network.model.responses.story.mappers.RecentProfileMapper
import com.milaren.app.data.network.model.responses.story.mappers.RecentSearchItemMapper
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.SendPostEntity
import com.milaren.app.domain.entity.mappers.PostPreviewMapper
import com.milaren.app.domain.entity.mappers.SendPostMapper
import com.milaren.app.domain.entity.search.RecentSearchEntity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Posts, sound tracks, notifications and recent searches mapped from responses to entities. */
class PostAndSearchMappersTest {

    /**
     * Same Gson helper as in the chat mapper tests: reified T supplies the class to parse into.
     */
    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, T::class.java)

    /**
     * Only the row id and contentId vary; every other field is null, to exercise the mappers'
     * defaults.
     */
    private fun recent(id: Long?, contentId: Long?) =
        RecentSearchEntity(id, contentId, null, null, null, null, null, null, null, null, null, null)

    @Test
    fun postsMapperDefaultsMissingFlagsAndCounters() {
        // The JSON has no counters, flags or user, so likes and views come out as 0, isLiked and
        // seen as false, and user.id as null; song_title becomes audio.
        val post = PostsMapper.map(json<PostsResponse>("""{"id":1,"song_title":"song","place":{"title":"Beach"}}"""))!!
        assertEquals("song", post.audio)
        assertEquals("Beach", post.place.title)
        assertEquals(0, post.likes)
        assertEquals(0, post.viewCount)
        assertFalse(post.isLiked || post.seen)
        assertNull(post.user.id)
    }

    @Test
    fun postPreviewMapperTakesTextFromPlaceTitleAndZeroViews() {
        // The preview's text comes from the place title, and media_preview becomes thumb.
        val preview = PostPreviewMapper.map(json<PostPreviewResponse>("""{"id":1,"place":{"title":"Beach"},"media_preview":"p.jpg"}"""))
        assertEquals("Beach", preview.text)
        assertEquals("p.jpg", preview.thumb)
        assertEquals(0, preview.viewCount)
    }

    @Test
    fun searchAudioMapperReadsSecondTranscodingOnly() {
        val track = SearchAudioMapper.map(json<SearchAudioResponse>("""{"id":1,"title":"t","duration":5000,
            "user":{"username":"dj"},"media":{"transcodings":[{"url":"a"},{"url":"b"}]}}"""))
        assertEquals("b", track.trackUrl)
        assertEquals("dj", track.singerName)
        assertEquals(5000, track.trackDuration)
        assertNull(SearchAudioMapper.map(json<SearchAudioResponse>("""{"media":{"transcodings":[{"url":"a"}]}}""")).trackUrl)
    }

    @Test
    fun notificationMapperTakesRequestTypeFromPair() {
        val response = json<UsersNotificationResponse>("""{"id":1,"username":"BoB"}""")
        // The request type is not in the response; it comes from the pair's second element. The
        // username is lowercased, and the story indicator defaults to NO_STORIES.
        val notification = UsersNotificationMapper.map(Pair(response, RequestType.LOCATION))
        assertEquals(RequestType.LOCATION, notification.requestType)
        assertEquals("bob", notification.username)
        assertEquals(ProfileStoryInfo.NO_STORIES, notification.storyIndicator)
    }

    @Test
    fun updatesMapperCopiesPostPreviewAndUpdateType() {
        // The type string maps to the UpdateType constant of the same name, and isCelebrity
        // defaults to false when absent.
        val update = UsersUpdatesMapper.map(json<UsersUpdateResponse>("""{"post_id":3,"post_preview":"p.jpg","type":"POST_LIKE"}"""))
        assertEquals("p.jpg", update.postThumb)
        assertEquals(UpdateType.POST_LIKE, update.type)
        assertFalse(update.isCelebrity)
    }

    @Test
    fun recentSearchItemMapperTurnsPrivacyAndFollowingIntoBooleans() {
        // resource_id becomes contentId. The privacy and following codes become Booleans: PRIVATE
        // gives isPrivate true, and this following code gives isFollowed true.
        val item = RecentSearchItemMapper.map(json<RecentSearchResponse>("""{"id":9,"resource_id":5,
            "privacy_type":"PRIVATE","following_followed":"USER_FOLLOWING_AND_NOT_FOLLOWED"}"""))
        assertEquals(5L, item.contentId)
        assertEquals(true, item.isPrivate)
        assertEquals(true, item.isFollowed)
    }

    @Test
    fun recentPlaceMapperDefaultsMissingFields() {
        // A missing id and contentId both become -1, the title becomes "" and the post count 0.
        val place = RecentPlaceMapper.map(recent(null, null))
        assertEquals(-1L, place.id)
        assertEquals(-1L, place.recentId)
        assertEquals("", place.title)
        assertEquals(0, place.postsCount)
    }

    @Test
    fun recentProfileMapperUsesContentIdAsProfileIdAndKeepsRecentId() {
        // The profile id is the contentId 5, while recentId keeps the row id 9.
        val profile = RecentProfileMapper.map(recent(9, 5))
        assertEquals(5L, profile.id)
        assertEquals(9L, profile.recentId)
        assertEquals(0, profile.storiesAndDots)
        assertEquals(ProfileStoryInfo.NO_STORIES, profile.storyIndicatorInfo)
    }

    @Test
    fun sendPostMapperSendsEmptyFollowersWhenNone() {
        // Followers are null, the last argument, so the request carries an empty long array rather
        // than null; the true argument becomes isMuted.
        val request = SendPostMapper.map(SendPostEntity(null, "caption", "song", true, null))
        assertEquals("caption", request.text)
        assertEquals("song", request.audio)
        assertArrayEquals(longArrayOf(), request.followers)
        assertTrue(request.isMuted)
    }
}
