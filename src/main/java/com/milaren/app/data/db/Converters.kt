/*
 * Translates between values Room can store in a column and the richer types that the entities use.
 * Dates become millisecond Longs, the two enums become their constant names, and every other
 * object type is written to JSON text with Gson and parsed back. Each to/from pair passes null
 * through as null, and readers also treat an empty string as null, so a blank column never reaches
 * Gson or valueOf. A new Gson is built on each call, so the class holds no state between calls.
 */
package com.milaren.app.data.db

import androidx.room.TypeConverter
import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.chats.initchat.ChatUserEntity
import com.milaren.app.domain.entity.chats.initchat.LastMessageEntity
import com.milaren.app.domain.entity.chats.message.CallMessageEntity
import com.milaren.app.domain.entity.chats.message.MessageToChatImagesEntity
import com.milaren.app.domain.entity.chats.message.ReplyMessageEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.profile.ProfilePostsEntity
import com.milaren.app.domain.entity.usersStory.PlaceEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.google.gson.Gson
import java.util.Date

class Converters {

    @TypeConverter
    fun toDate(value: Long?): Date? {
        // Treats the stored Long as milliseconds since the epoch.
        return if (value != null) Date(value) else null
    }

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        // Reverses toDate through Date.time, so a round trip keeps millisecond precision.
        return if (date == null) null else date.time
    }

    // For models
    @TypeConverter
    fun toStoryJson(value: StoriesEntity?): String? {
        // By default Gson uses field names as the JSON keys, so renaming a field in StoriesEntity
        // means older rows lose that value when they are read.
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromStoryJson(story: String?): StoriesEntity? {
        // Null and "" both give null; text that is not valid JSON makes Gson throw, and the query
        // reading the row fails with it.
        return if (story == null || story.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(story, StoriesEntity::class.java)
        }
    }

    @TypeConverter
    fun toImagesJson(value: MessageToChatImagesEntity?): String? {
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromImagesJson(images: String?): MessageToChatImagesEntity? {
        // Follows the same null and empty rule as fromStoryJson; the stored text must describe a
        // MessageToChatImagesEntity.
        return if (images == null || images.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(images, MessageToChatImagesEntity::class.java)
        }
    }

    @TypeConverter
    fun toPostJson(value: PostEntity?): String? {
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromPostJson(post: String?): PostEntity? {
        // The post is stored as a whole JSON object, so a reader gets a copy taken at write time
        // rather than a link to another table.
        return if (post == null || post.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(post, PostEntity::class.java)
        }
    }

    @TypeConverter
    fun toUserJson(value: ChatUserEntity?): String? {
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromUserJson(user: String?): ChatUserEntity? {
        // An empty user string comes back as null, not as an empty ChatUserEntity.
        return if (user == null || user.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(user, ChatUserEntity::class.java)
        }
    }

    @TypeConverter
    fun toLastMessageJson(value: LastMessageEntity?): String? {
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromLastMessageJson(lastMessage: String?): LastMessageEntity? {
        return if (lastMessage == null || lastMessage.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(lastMessage, LastMessageEntity::class.java)
        }
    }

    @TypeConverter
    fun toProfilePostsJson(value: ProfilePostsEntity?): String? {
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromProfilePostsJson(lastMessage: String?): ProfilePostsEntity? {
        // Parses the stored JSON into ProfilePostsEntity.
        return if (lastMessage == null || lastMessage.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(lastMessage, ProfilePostsEntity::class.java)
        }
    }

    @TypeConverter
    fun toPlaceJson(value: SendPlaceEntity?): String? {
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromPlaceJson(place: String?): SendPlaceEntity? {
        // SendPlaceEntity and PlaceEntity each have their own pair because they are separate
        // classes, and Room picks a converter by type.
        return if (place == null || place.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(place, SendPlaceEntity::class.java)
        }
    }

    @TypeConverter
    fun toPlaceEntityJson(value: PlaceEntity?): String? {
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromPlaceEntityJson(place: String?): PlaceEntity? {
        return if (place == null || place.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(place, PlaceEntity::class.java)
        }
    }

    @TypeConverter
    fun toReplyJson(value: ReplyMessageEntity?): String? {
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromReplyJson(reply: String?): ReplyMessageEntity? {
        return if (reply == null || reply.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(reply, ReplyMessageEntity::class.java)
        }
    }

    @TypeConverter
    fun toSuggestionTypeString(value: SuggestionType?): String? {
        // Stores the name of the enum constant, so renaming a constant leaves older rows with a
        // name that no longer exists.
        return if (value == null) null else value.name
    }

    @TypeConverter
    fun fromSuggestionTypeString(reply: String?): SuggestionType? {
        return if (reply == null || reply.isEmpty()) null else {
            // valueOf throws IllegalArgumentException for a name with no matching constant, for
            // example one renamed after the row was written.
            SuggestionType.valueOf(reply)
        }
    }

    @TypeConverter
    fun toProfileStoryInfoString(value: ProfileStoryInfo?): String? {
        // Uses the same name-based storage as SuggestionType, so the same renaming rule applies.
        return if (value == null) null else value.name
    }

    @TypeConverter
    fun fromProfileStoryInfoString(reply: String?): ProfileStoryInfo? {
        return if (reply == null || reply.isEmpty()) null else {
            // An unknown stored name throws here, just as in fromSuggestionTypeString.
            ProfileStoryInfo.valueOf(reply)
        }
    }

    @TypeConverter
    fun toCallInfoString(value: CallMessageEntity?): String? {
        // Call details are written as JSON text, and null is stored as a null column.
        return if (value != null) {
            val gson = Gson()
            gson.toJson(value)
        } else null
    }

    @TypeConverter
    fun fromCallInfoString(call: String?): CallMessageEntity? {
        // A null or empty value, such as in rows that hold no call, gives null rather than an
        // empty CallMessageEntity.
        return if (call == null || call.isEmpty()) null else {
            val gson = Gson()
            gson.fromJson(call, CallMessageEntity::class.java)
        }
    }

}
