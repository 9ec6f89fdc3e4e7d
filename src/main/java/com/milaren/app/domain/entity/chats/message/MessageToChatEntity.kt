/*
 * Models one chat message, stored as a Room entity and passed as a Parcelable. Its content is
 * text, a shared story or post, images or call info. getImageMessage picks the picture to show
 * from these in priority order, and setDeleted clears the payload while keeping the id, counters
 * and flags. writeToParcel and CREATOR must handle the fields in the same order, with a 0/1
 * presence flag before each nullable value except content and isoTime.
 */
package com.milaren.app.domain.entity.chats.message

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import java.util.Date

@Entity
class MessageToChatEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val userId: Long? = null,
    val chatId: Long? = null,
    var content: String? = null,
    var story: StoriesEntity? = null,
    var post: PostEntity? = null,
    var images: MessageToChatImagesEntity? = null,
    var callInfo: CallMessageEntity? = null,
    var isLiked: Boolean = false,
    var isDeleted: Boolean = false,
    var likeCount: Int = 0,
    var isRead: Boolean = false,
    val isoTime: Date? = null,
    var isSent: Boolean = true,
    val reply: ReplyMessageEntity?,
) : Parcelable {

    /**
     * Prefers the story, then the post, each falling back from its thumb to its media URL;
     * otherwise it uses the preview image, then the original. A story with neither URL yields null
     * even when images are set.
     */
    fun getImageMessage(): String? {
        return when {
            story != null -> story?.thumb ?: story?.mediaUrl
            post != null -> post?.thumb ?: post?.mediaUrl
            else -> images?.prevImage ?: images?.originImage
        }
    }

    /**
     * Marks the message deleted and drops its payload. callInfo and reply stay, as do the like
     * count and read state.
     */
    fun setDeleted() {
        isDeleted = true
        content = null
        story = null
        post = null
        images = null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.id)
        }
        if (this.userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.userId)
        }
        if (this.chatId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.chatId)
        }
        dest.writeString(this.content)
        // Nested parcelables are written inline right after their flag, so the reader must call
        // the matching CREATOR at exactly this point in the stream.
        if (this.story == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            story?.writeToParcel(dest, flags)
        }
        if (this.post == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            post?.writeToParcel(dest, flags)
        }
        if (this.images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            images?.writeToParcel(dest, flags)
        }
        if (this.callInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            callInfo?.writeToParcel(dest, flags)
        }
        // Booleans travel as the ints 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (this.isLiked) 1 else 0)
        dest.writeInt(if (this.isDeleted) 1 else 0)
        dest.writeInt(this.likeCount)
        dest.writeInt(if (this.isRead) 1 else 0)
        // isoTime goes through Java serialization, which stores null without a separate flag.
        dest.writeSerializable(this.isoTime)
        dest.writeInt(if (this.isSent) 1 else 0)
        if (reply == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reply.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageToChatEntity> =
            object : Parcelable.Creator<MessageToChatEntity> {
                // Reads the fields in the same order writeToParcel wrote them. Each readInt() == 0
                // check consumes the presence flag before the value it guards, so reordering
                // either side corrupts every later field.
                override fun createFromParcel(source: Parcel): MessageToChatEntity {
                    return MessageToChatEntity(
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else source.readLong(),
                        source.readString(),
                        if (source.readInt() == 0) null else StoriesEntity.CREATOR.createFromParcel(
                            source
                        ),
                        if (source.readInt() == 0) null else PostEntity.CREATOR.createFromParcel(
                            source
                        ),
                        if (source.readInt() == 0) null else MessageToChatImagesEntity.CREATOR.createFromParcel(
                            source
                        ),
                        if (source.readInt() == 0) null else CallMessageEntity.CREATOR.createFromParcel(
                            source
                        ),
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt(),
                        source.readInt() != 0,
                        source.readSerializable() as Date?,
                        source.readInt() != 0,
                        if (source.readInt() == 0) null else ReplyMessageEntity.CREATOR.createFromParcel(source)
                    )
                }

                override fun newArray(size: Int): Array<MessageToChatEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
