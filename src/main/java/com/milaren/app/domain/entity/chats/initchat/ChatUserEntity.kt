/*
 * A chat participant's profile that round-trips through Parcels; online state, last seen and story
 * indicator are mutable so they can be updated in place. The constructor reads in writeToParcel
 * order: an optional id, two strings, two booleans as ints, a serialized date, an enum name, then
 * the name.
 */
package com.milaren.app.domain.entity.chats.initchat

import android.os.Parcel
import android.os.Parcelable
import com.milaren.app.data.enums.ProfileStoryInfo
import java.util.Date

class ChatUserEntity(
    val id: Long?,
    val username: String?,
    val avatar: String?,
    val isCelebrity: Boolean,
    var isOnline: Boolean,
    var lastSeen: Date?,
    var storyIndicator: ProfileStoryInfo,
    val name: String? = ""
): Parcelable {
    constructor(parcel: Parcel) : this (
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            0 -> false
            else -> true
        },
        when (parcel.readInt()) {
            0 -> false
            else -> true
        },
        parcel.readSerializable() as Date?,
        ProfileStoryInfo.valueOf(parcel.readString()!!),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(username)
        parcel.writeString(avatar)
        parcel.writeInt(
            when(isCelebrity) {
                true -> 1
                false -> 0
            }
        )
        parcel.writeInt(
            when(isOnline) {
                true -> 1
                false -> 0
            }
        )
        parcel.writeSerializable(lastSeen)
        parcel.writeString(storyIndicator.name)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatUserEntity> {
        override fun createFromParcel(parcel: Parcel): ChatUserEntity {
            return ChatUserEntity(parcel)
        }

        override fun newArray(size: Int): Array<ChatUserEntity?> {
            return arrayOfNulls(size)
        }
    }

}
