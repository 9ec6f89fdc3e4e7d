/*
 * A preview of a chat's latest message that is parcelable and can produce the text shown for it.
 * Each nullable Long is written as a 1/0 marker, followed by the value only when it is present.
 * The date is serialized, and call info is nested through CallMessageEntity's own Parcelable code.
 * Reading mirrors this order field by field, so a new field needs the same position on both sides.
 */
package com.milaren.app.domain.entity.chats.initchat

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.milaren.app.R
import com.milaren.app.domain.entity.chats.message.CallMessageEntity
import java.util.Date

class LastMessageEntity(
    val id: Long?,
    val userId: Long?,
    val chatId: Long?,
    val imageId: Long?,
    val isoTime: Date?,
    val storyId: Long?,
    val postId: Long?,
    val callInfo: CallMessageEntity?,
    val content: String?
): Parcelable {
    constructor(parcel: Parcel) : this (
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readSerializable() as Date?,
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readInt().let {
            if (it == 0) null
            else CallMessageEntity.CREATOR.createFromParcel(parcel)
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        userId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        chatId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        imageId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeSerializable(isoTime)

        storyId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        postId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        callInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastMessageEntity> {
        override fun createFromParcel(parcel: Parcel): LastMessageEntity {
            return LastMessageEntity(parcel)
        }

        override fun newArray(size: Int): Array<LastMessageEntity?> {
            return arrayOfNulls(size)
        }
    }

    // Call label if this is a call message, otherwise the text or a media placeholder
    fun getContentString( res: Resources,
                          userId: Long?): String? {
        // A non-null call label wins. The label is null when callInfo is null; otherwise it is
        // whatever getLabelString returns for this userId.
        var messageText: String? = callInfo?.getLabelString(res, userId)
        if (messageText == null) {
            messageText = when {
                // Example: content "hi" returns "hi", while content that is null or "" falls back
                // to the media placeholder, so the result is never null despite the String? type.
                !content.isNullOrEmpty() -> content
                else -> res.getString(R.string.media)
            }
        }

        return messageText
    }

}
