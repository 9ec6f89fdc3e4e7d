/*
 * Each test resets the AppDatabase singleton and opens a fresh one. It then writes rows through
 * the app's use-case classes, whose run returns a Completable awaited on an IO thread, and reads
 * them back through the DAOs. Plain DAO reads go through read {}, which runs on an IO thread.
 * LiveData reads go through LiveData.read(), which pumps the main looper until a value arrives.
 * Together, the tests check what each use case does to stored rows: ordering, flags, cascades and
 * replacement.
 */
package com.milaren.app.data.db

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.milaren.app.data.db.useCases.chat.DeleteAllChats
import com.milaren.app.data.db.useCases.chat.DeleteChat
import com.milaren.app.data.db.useCases.chat.DeleteMessageContent
import com.milaren.app.data.db.useCases.chat.DeleteUnsentMessage
import com.milaren.app.data.db.useCases.chat.InsertChats
import com.milaren.app.data.db.useCases.chat.InsertMessages
import com.milaren.app.data.db.useCases.chat.InsertUnsentMessage
import com.milaren.app.data.db.useCases.chat.SetChatIsRead
import com.milaren.app.data.db.useCases.chat.SetReadChatMessages
import com.milaren.app.data.db.useCases.chat.UpdateChat
import com.milaren.app.data.db.useCases.chat.UpdateMessageLikeCount
import com.milaren.app.data.db.useCases.chat.UpdateMessageLikeStatus
import com.milaren.app.data.db.useCases.drafts.InsertDraft
import com.milaren.app.data.db.useCases.posts.InsertPosts
import com.milaren.app.data.db.useCases.search.DeleteRecentSearches
import com.milaren.app.data.db.useCases.search.InsertRecentSearches
import com.milaren.app.data.db.useCases.soundcloud.DeleteTrack
import com.milaren.app.data.db.useCases.soundcloud.InsertTrack
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.entity.chats.initchat.ChatUserEntity
import com.milaren.app.domain.entity.chats.initchat.OnlineStatusEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The app's Room database (AppDatabase.getInstance(), version 16) written through its use cases and read back through its DAOs. */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun openThisTestsDatabase() {
        // every test has its own Application and files, while AppDatabase keeps the instance it built first
        AppDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // With the cached instance cleared, getInstance builds a new database for this test's
        // Application.
        db = AppDatabase.getInstance()
    }

    /** Room refuses the main thread (the test's): writes and reads run on a worker, as the app subscribes them. */
    private fun Completable.await() = subscribeOn(Schedulers.io()).blockingAwait()
    /**
     * RxJava 2 forbids a null result from fromCallable, so the block's result is wrapped in a
     * one-element list and unwrapped with single(). This lets DAO calls that return null pass
     * through unchanged.
     */
    private fun <T> read(block: AppDatabase.() -> T): T = Single.fromCallable { listOf(db.block()) }.subscribeOn(Schedulers.io()).blockingGet().single()

    /**
     * Observes without a lifecycle owner, pumps the main looper every 10 ms until the first value
     * arrives or 5 s pass, then detaches. If nothing arrives in time, first() throws
     * NoSuchElementException.
     */
    private fun <T> LiveData<T>.read(): T {
        val values = mutableListOf<T>()
        val observer = Observer<T> { values += it }
        // observeForever must be called on the main thread; Robolectric runs the test body on it.
        observeForever(observer)
        val end = System.currentTimeMillis() + 5_000
        while (values.isEmpty() && System.currentTimeMillis() < end) {
            // Values delivered to the main thread arrive only when Robolectric's paused main
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        // Detaching first means later invalidations of the query cannot add values after the read
        // returns.
        removeObserver(observer)
        return values.first()
    }

    /**
     * Only the id varies, so chats built in one test differ only by their user.
     */
    private fun user(id: Long) = ChatUserEntity(id, "u$id", null, false, false, null, ProfileStoryInfo.NO_STORIES)
    private fun message(id: Long, chatId: Long, text: String) =
        MessageToChatEntity(id, 1L, chatId, text, isoTime = Date(id), reply = null)

    @Test
    fun chatsAreStoredReadUpdatedAndDeleted() {
        // Chat 1 has 3 unread, chat 2 is pinned with 5 unread, and chat 3 has none but gets a
        // message below, so its deletion can be checked to cascade.
        InsertChats().run(listOf(ChatEntity(1, user(11), 3, false, null), ChatEntity(2, user(12), 5, true, null),
            ChatEntity(3, user(13), 0, false, null))).await()
        InsertMessages().run(listOf(message(100, 3, "in chat 3"))).await()
        SetChatIsRead().run(1L).await()
        // The status names user 12, not a chat id, and is expected to update the chat whose user
        // is 12, which is chat 2.
        UpdateChat().run(OnlineStatusEntity(12, true, Date(42_000))).await()
        DeleteChat().run(3L).await()

        val chats = read { chatsDao().getChats()!!.filterNotNull() }
        // Chat 3 is gone, and the remaining chats come back in id order.
        assertEquals(listOf(1L, 2L), chats.map { it.id })
        assertEquals(listOf(0, 5), chats.map { it.unreadMessagesCount })
        assertEquals(true, chats[1].isPinned)
        assertEquals(true, chats[1].user!!.isOnline)
        assertEquals(Date(42_000), chats[1].user!!.lastSeen)
        assertEquals("deleting a chat deletes its messages", 0, read { chatMessagesDao().getMessages(3)!!.size })

        // Chats 1 and 2 exist, and only chat 2 is expected to remain, so the ids passed are the
        // chats kept.
        DeleteAllChats().run(listOf(2L)).await()
        assertEquals(listOf(2L), read { chatsDao().getChats()!!.map { it!!.id } })
    }

    @Test
    fun chatMessagesKeepLikesReadStateAndDeletion() {
        // Inserted newest first and spread over two chats, to check both ordering and the per-chat
        // scope of later calls.
        InsertMessages().run(listOf(message(2, 7, "second"), message(1, 7, "first"), message(3, 8, "other chat"))).await()
        // Each pair is a message id with the new value: liked for message 1 here, and a like count
        // of 4 on the next line.
        UpdateMessageLikeStatus().run(1L to true).await()
        UpdateMessageLikeCount().run(1L to 4).await()
        SetReadChatMessages().run(7L).await()
        DeleteMessageContent().run(2L).await()

        val messages = read { chatMessagesDao().getMessages(7)!!.filterNotNull() }
        assertEquals("oldest first", listOf(1L, 2L), messages.map { it.id })
        assertEquals(true, messages[0].isLiked)
        assertEquals(4, messages[0].likeCount)
        assertTrue(messages.all { it.isRead })
        assertEquals(true, messages[1].isDeleted)
        assertNull(messages[1].content)
        assertEquals(false, read { chatMessagesDao().getMessage(3)!!.isRead })
    }

    @Test
    fun unsentMessagesAreStoredByChatAndDeletedByTimestamp() {
        InsertUnsentMessage().run(MessageUnsentEntity(20, 7, "later", null, null)).await()
        InsertUnsentMessage().run(MessageUnsentEntity(10, 7, "sooner", "/tmp/photo.jpg", null)).await()
        InsertUnsentMessage().run(MessageUnsentEntity(30, 8, "other chat", null, null)).await()
        // Results are expected in ascending timestamp order within chat 7, so "sooner" (10) comes
        // before "later" (20), and chat 8's row is left out.
        assertEquals(listOf("sooner", "later"), db.unsentMessageDao().getMessages(7)!!.read()!!.map { it!!.content })

        // Deletion goes by timestamp, leaving only 20 in chat 7.
        DeleteUnsentMessage().run(10L).await()
        assertEquals(listOf(20L), db.unsentMessageDao().getMessages(7)!!.read()!!.map { it!!.timestamp })
    }

    @Test
    fun draftsAreStoredAndReadByKind() {
        InsertDraft().run(DraftEntity("/media/story.mp4", description = "a story", id = 1)).await()
        InsertDraft().run(DraftEntity("/media/post.jpg", description = "a post", isPost = true, isMuted = true, id = 2)).await()

        val posts = db.draftsDao().getDrafts(true).read()
        assertEquals(listOf("a post"), posts.map { it.description })
        assertEquals(true, posts.single().isMuted)
        assertEquals(listOf(1L), db.draftsDao().getDrafts(false).read().map { it.id })
    }

    @Test
    fun favouriteTracksAreAddedAndRemoved() {
        val track = SoundCloudTrackEntity(5, "https://soundcloud.example/t/5", null, "Singer", "Song", 185000)
        InsertTrack().run(track).await()
        InsertTrack().run(SoundCloudTrackEntity(6, null, null, "Other", "Tune", 1000)).await()
        // The entity passed shares only its id with the stored track 6, and the test expects that
        // to be enough to delete the row.
        DeleteTrack().run(SoundCloudTrackEntity(6, null, null, null, null, 0)).await()

        val tracks = db.soundCloudTrackDao().getAll().read()
        // The full name joins singer and track name as "Singer - Song".
        assertEquals(listOf("Singer - Song"), tracks.map { it.getFullName() })
        assertEquals(185000, tracks.single().trackDuration)
    }

    @Test
    fun recentSearchesAreReadByTypeAndDeletedById() {
        // contentId is id × 10, so search 2 has contentId 20, which separates the row id from the
        // content id in the check below.
        fun search(id: Long, type: SuggestionType) =
            RecentSearchEntity(id, id * 10, "name$id", null, null, null, 2, false, true, null, type, ProfileStoryInfo.HAS_STORIES_NO_NOT_SEEN)
        InsertRecentSearches().run(listOf(search(1, SuggestionType.PEOPLE), search(2, SuggestionType.PEOPLE), search(3, SuggestionType.PLACES))).await()
        // Deletes by row id 1, not by contentId, which is 10 for that row.
        DeleteRecentSearches().run(1L).await()

        val people = db.recentSearchesDao().getRecentSearches(SuggestionType.PEOPLE)!!.read()!!.filterNotNull()
        // Row 1 is deleted and row 3 is a PLACES search, so only row 2 (contentId 20) is left
        // among PEOPLE.
        assertEquals(listOf(20L), people.map { it.contentId })
        assertEquals(ProfileStoryInfo.HAS_STORIES_NO_NOT_SEEN, people.single().storyIndicatorInfo)
        assertEquals(true, people.single().isPrivate)
    }

    @Test
    fun postPreviewsAreAddedOrReplaceTheStoredOnes() {
        InsertPosts().run(listOf(PostPreviewEntity(1, "one", null, null, Date(5), 3)) to false).await()
        InsertPosts().run(listOf(PostPreviewEntity(2, "two", null, null, null, 0)) to false).await()
        assertEquals(setOf(1L, 2L), db.postsDao().getAll()!!.read()!!.map { it!!.id }.toSet())

        // With true, the stored previews are replaced, so only post 3 remains.
        InsertPosts().run(listOf(PostPreviewEntity(3, "three", null, "thumb.jpg", Date(9), 7)) to true).await()
        val posts = db.postsDao().getAll()!!.read()!!.filterNotNull()
        assertEquals(listOf(3L), posts.map { it.id })
        assertEquals(Date(9), posts.single().postDate)
    }
}
