/*
 * Creates the tables of a version-10 schema with raw SQLite at the database path, adds one chat
 * and one message, and stamps the file as version 10. It then clears the AppDatabase singleton and
 * opens the database through getInstance on an IO thread, so Room upgrades the file to 16. The
 * test checks that the old rows survive with defaults in the newer columns, and that tables the
 * upgrade creates accept inserts.
 */
package com.milaren.app.data.db

import android.database.sqlite.SQLiteDatabase
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** A version-10 database opened by AppDatabase.getInstance() goes through the migrations to 16 and keeps its rows. */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    @Test
    fun version10DatabaseIsMigratedTo16KeepingItsRows() {
        // The file name must be the one AppDatabase opens; otherwise Room would build a new, empty
        // database and the rows below would be missing. The parent directories may not exist yet,
        // hence mkdirs.
        val path = RuntimeEnvironment.getApplication().getDatabasePath("MilaRenDb").apply { parentFile!!.mkdirs() }
        // use closes the file before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE `ChatEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user` TEXT, `unreadMessagesCount` INTEGER NOT NULL, `lastMessage` TEXT)")
            db.execSQL("CREATE TABLE `MessageUnsentEntity` (`timestamp` INTEGER NOT NULL, `chatId` INTEGER, `content` TEXT, `filePath` TEXT, PRIMARY KEY(`timestamp`))")
            db.execSQL("CREATE TABLE `MessageToChatEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `chatId` INTEGER, `content` TEXT, `story` TEXT, `post` TEXT, `images` TEXT, `isLiked` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isoTime` INTEGER, `isSent` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `DraftEntity` (`mediaPath` TEXT, `thumbPath` TEXT, `description` TEXT, `audioTitle` TEXT, `place` TEXT, `isPost` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `SoundCloudTrackEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trackUrl` TEXT, `trackImageUrl` TEXT, `singerName` TEXT, `trackName` TEXT, `trackDuration` INTEGER NOT NULL, `streamUrl` TEXT)")
            // Chat 7 with 2 unread, and message 1 in chat 7 with content "hello" and 3 likes, are
            // the rows that must survive.
            db.execSQL("INSERT INTO ChatEntity (id, unreadMessagesCount) VALUES (?, ?)", arrayOf(7, 2))
            db.execSQL("INSERT INTO MessageToChatEntity (id, chatId, content, isLiked, likeCount, isRead, isSent) VALUES (?, ?, ?, 1, 3, 0, 1)", arrayOf(1, 7, "hello"))
            // This sets SQLite's user_version, which Room reads as the schema version it must
            // migrate from.
            db.version = 10
        }
        // Clears the cached instance so getInstance opens this file instead of reusing an earlier
        // database.
        AppDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

        // Room refuses queries on the main thread, so every read and assertion runs on an IO
        // thread. A failed assertion reaches the test through blockingGet.
        Single.fromCallable {
            val room = AppDatabase.getInstance()
            val chat = room.chatsDao().getChats()!!.single()!!
            assertEquals(7L, chat.id)
            assertEquals(2, chat.unreadMessagesCount)
            assertEquals(false, chat.isPinned)
            val message = room.chatMessagesDao().getMessage(1)!!
            assertEquals("hello", message.content)
            assertEquals(3, message.likeCount)
            assertEquals(false, message.isDeleted)
            assertNull(message.reply)
            assertNull(message.callInfo)
            // the tables the migrations created take rows
            room.recentSearchesDao().insert(listOf(RecentSearchEntity(null, 3, "n", null, null, null, null, null, null, null, null, null)))
            room.postsDao().insert(listOf(PostPreviewEntity(null, "t", null, null, Date(5), 1)))
            // Each new table got one insert, so the combined count is 1 + 1 = 2.
            room.query("SELECT (SELECT COUNT(*) FROM RecentSearchEntity) + (SELECT COUNT(*) FROM PostPreviewEntity)", null)
                .use { it.moveToFirst(); it.getInt(0) }
        }.subscribeOn(Schedulers.io()).blockingGet().let { assertEquals(2, it) }
    }
}
