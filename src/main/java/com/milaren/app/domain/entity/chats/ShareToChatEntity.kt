/*
 * Carries a share target (id, place title, date, preview, story flag) across Android Parcels. The
 * secondary constructor reads fields in exactly the order writeToParcel writes them, so both must
 * change together.
 */
package com.milaren.app.domain.entity.chats

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ShareToChatEntity(
    val id: Long?,
    val placeTitle: String?,
    val date: Date?,
    val preview: String?,
    val isStory: Boolean
): Parcelable  {
    constructor(parcel: Parcel) : this (
        parcel.readInt().let {
            // A leading int 0 means the id is null; any other value means a long follows, matching
            // the 1/0 marker written in writeToParcel.
            if (it == 0) null
            else parcel.readLong()
        },
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        when (parcel.readInt()) {
            // Any nonzero int decodes as true, so the 1 written for isStory round-trips.
            0 -> false
            else -> true
        }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(placeTitle)
        // The Date goes through Java serialization, so a null date is written and read back as
        // null without a separate marker.
        parcel.writeSerializable(date)
        parcel.writeString(preview)
        parcel.writeInt(
            when(isStory) {
                true -> 1
                false -> 0
            }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareToChatEntity> {
        override fun createFromParcel(parcel: Parcel): ShareToChatEntity {
            return ShareToChatEntity(parcel)
        }

        override fun newArray(size: Int): Array<ShareToChatEntity?> {
            return arrayOfNulls(size)
        }
    }
}
