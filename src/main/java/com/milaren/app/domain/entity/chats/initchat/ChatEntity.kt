package com.milaren.app.domain.entity.chats.initchat

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class ChatEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val user: ChatUserEntity?,
    var unreadMessagesCount: Int,
    var isPinned: Boolean,
    val lastMessage: LastMessageEntity?
): Parcelable {
    constructor(parcel: Parcel) : this (
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readInt().let {
            // Reading the nested user consumes its fields from this same parcel, so the unread
            // count read next starts only after them.
            if (it == 0) null
            else ChatUserEntity.createFromParcel(parcel = parcel)
        },
        parcel.readInt(),
        when (parcel.readInt()) {
            0 -> false
            else -> true
        },
        parcel.readInt().let {
            if (it == 0) null
            else LastMessageEntity.createFromParcel(parcel = parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        user?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // The count is written raw, with no marker, because the field is non-null.
        parcel.writeInt(unreadMessagesCount)
        parcel.writeInt(
            when(isPinned) {
                true -> 1
                false -> 0
            }
        )

        lastMessage?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    /**
     * Badge text: a count of 3 gives "3", while a count of 0 or a negative count gives "".
     */
    val unreadMessagesCountString: String
        get() {
            return if (unreadMessagesCount > 0) "$unreadMessagesCount" else ""
        }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatEntity> {
        override fun createFromParcel(parcel: Parcel): ChatEntity {
            return ChatEntity(parcel)
        }

        override fun newArray(size: Int): Array<ChatEntity?> {
            return arrayOfNulls(size)
        }
    }
}
