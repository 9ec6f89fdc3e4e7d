/*
 * Defines the Room database for seven entity tables and exposes one DAO accessor per data area. It
 * lazily builds a single shared instance on the first getInstance call. Column types Room cannot
 * store natively go through Converters. Upgrades from version 10 onward run through a chain of
 * migrations, each moving up one version; any jump with no path falls back to wiping and
 * recreating the database. MilaRenApplication.instance must be set before the first getInstance
 * call, since the builder uses it as its context.
 */
package com.milaren.app.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.milaren.app.MilaRenApplication
import com.milaren.app.data.db.dao.ChatMessageDao
import com.milaren.app.data.db.dao.ChatsDao
import com.milaren.app.data.db.dao.DraftsDao
import com.milaren.app.data.db.dao.PostsDao
import com.milaren.app.data.db.dao.RecentSearchesDao
import com.milaren.app.data.db.dao.SoundCloudTrackDao
import com.milaren.app.data.db.dao.UnsentMessageDao
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.search.RecentSearchEntity
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity

/**
 * Changing the columns of any entity listed here requires raising DB_VERSION; if no migration
 * covers the new step, the destructive fallback below erases the existing data.
 */
@Database(
    entities = [ChatEntity::class,
        MessageUnsentEntity::class,
        MessageToChatEntity::class,
        DraftEntity::class,
        SoundCloudTrackEntity::class,
        RecentSearchEntity::class,
        PostPreviewEntity::class],
    version = AppDatabase.DB_VERSION
)
/**
 * Lets Room store Date, the two enums and nested objects through the methods of Converters.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun chatsDao(): ChatsDao

    abstract fun unsentMessageDao(): UnsentMessageDao

    abstract fun chatMessagesDao(): ChatMessageDao

    abstract fun draftsDao(): DraftsDao

    abstract fun soundCloudTrackDao(): SoundCloudTrackDao

    abstract fun recentSearchesDao(): RecentSearchesDao

    abstract fun postsDao(): PostsDao

    companion object {
        /**
         * Must equal the end version of the last migration in the chain, currently MIGRATION_16
         * going from 15 to 16.
         */
        const val DB_VERSION = 16
        private const val DB_NAME = "MilaRenDb"

        /**
         * Cached singleton, only read and written inside the synchronized getInstance.
         */
        private var sInstance: AppDatabase? = null

        /**
         * Locks on the companion, so two threads making the first call at once cannot both see
         * null and build two database objects.
         */
        @Synchronized
        fun getInstance(): AppDatabase {
            if (sInstance == null) {
                // Room matches migrations by start and end version, so a device at version 12 runs
                // MIGRATION_13, 14, 15 and 16 in that order to reach 16.
                sInstance = Room
                    .databaseBuilder(
                        MilaRenApplication.instance,
                        AppDatabase::class.java,
                        DB_NAME
                    )
                    .addMigrations(
                        MIGRATION_11,
                        MIGRATION_12,
                        MIGRATION_13,
                        MIGRATION_14,
                        MIGRATION_15,
                        MIGRATION_16
                    )
                    .fallbackToDestructiveMigration()
                    .build()
            }
            // Cannot be null here, because the branch above assigns it whenever it was null.
            return sInstance!!
        }

        /**
         * Adds two flags stored as 0 or 1 integers; a NOT NULL column added to existing rows needs
         * a default, so old chats and messages get 0.
         */
        private val MIGRATION_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ChatEntity ADD COLUMN isPinned INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE MessageToChatEntity ADD COLUMN isDeleted INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Adds nullable TEXT reply columns to both message tables, so messages stored earlier have
         * no reply.
         */
        private val MIGRATION_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE MessageUnsentEntity ADD COLUMN reply TEXT DEFAULT null")
                database.execSQL("ALTER TABLE MessageToChatEntity ADD COLUMN reply TEXT DEFAULT null")
            }
        }

        private val MIGRATION_13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room checks each table against its entity when the database opens, so these
                // column names, types and the primary key must match RecentSearchEntity exactly.
                database.execSQL("CREATE TABLE RecentSearchEntity (`id` INTEGER, `contentId` INTEGER, `name` TEXT, `title` TEXT, `username` TEXT, `avatarUrl` TEXT, `dotsCount` INTEGER, `isCelebrity` INTEGER, `isPrivate` INTEGER, `isFollowed` INTEGER, `type` TEXT, `storyIndicatorInfo` TEXT, PRIMARY KEY(`id`))")
                // Creates a PostEntity table that MIGRATION_14 drops one step later; a device that
                // starts below 13 still passes through it.
                database.execSQL("CREATE TABLE PostEntity (`id` INTEGER, `text` TEXT, `mediaUrl` TEXT, `thumb` TEXT, `audio` TEXT, `postDate` INTEGER, " +
                        "`isLiked` INTEGER NOT NULL, `place` TEXT NOT NULL, `user` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `likes` INTEGER NOT NULL," +
                        " `isMuted` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL," +
                        "`seen` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        private val MIGRATION_14: Migration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates PostPreviewEntity as a new empty table; no rows from PostEntity are
                // copied into it before the drop.
                database.execSQL("CREATE TABLE PostPreviewEntity (`id` INTEGER, `text` TEXT, `mediaUrl` TEXT, `thumb` TEXT, " +
                        "`viewCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("DROP TABLE PostEntity")
            }
        }

        private val MIGRATION_15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing previews get a null postDate.
                database.execSQL("ALTER TABLE PostPreviewEntity ADD COLUMN postDate INTEGER DEFAULT null")
            }
        }

        private val MIGRATION_16: Migration = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Messages stored before this step get a null callInfo, which fromCallInfoString
                // turns back into null.
                database.execSQL("ALTER TABLE MessageToChatEntity ADD COLUMN callInfo TEXT DEFAULT null")
            }
        }

    }
}
