/*
 * Summarizes the message being replied to, with its id, author name, text and thumbnail, and
 * travels inside a chat message's parcel.
 */
package com.milaren.app.domain.entity.chats.message

import android.os.Parcel
import android.os.Parcelable

class ReplyMessageEntity(
    val messageId: Long?,
    val username: String?,
    val content: String?,
    val thumb: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nullable id is written as a 0/1 flag followed by the long, matching the check in
        // createFromParcel.
        if (messageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(messageId)
        }
        dest.writeString(this.username)
        dest.writeString(this.content)
        dest.writeString(this.thumb)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyMessageEntity> = object : Parcelable.Creator<ReplyMessageEntity> {
            // The three strings follow the id in writing order, and writeString already encodes
            // null.
            override fun createFromParcel(source: Parcel): ReplyMessageEntity {
                return ReplyMessageEntity(
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString())
            }

            override fun newArray(size: Int): Array<ReplyMessageEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
