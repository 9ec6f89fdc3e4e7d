/*
 * Describes one story item with its place, media, timestamp, seen, muted and private flags and
 * view count, and writes it to a Parcel by hand. The nullable id, place and seen fields are each
 * preceded by a 0 or 1 presence flag. The Parcel constructor must read in exactly the order that
 * writeToParcel writes.
 */
package com.milaren.app.domain.entity.usersStory

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

class StoriesEntity(
    val id: Long?,
    val place: PlaceEntity?,
    val mediaUrl:String?,
    val thumb: String?,
    val updatedDate: Date?,
    var seen : Boolean? = false,
    var isMuted:Boolean = false,
    var isPrivate:Boolean = false,
    val viewCount:Int
): Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else PlaceEntity.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (place == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            place.writeToParcel(parcel, flags)
        }
        parcel.writeString(mediaUrl)
        parcel.writeString(thumb)
        // The date is written as a Serializable, so a null date round-trips without a separate
        // flag.
        parcel.writeSerializable(updatedDate)
        if (seen == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (seen!!) 1 else 0)
        }
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeInt(if (isPrivate) 1 else 0)
        parcel.writeInt(viewCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoriesEntity> {
        override fun createFromParcel(parcel: Parcel): StoriesEntity {
            return StoriesEntity(parcel)
        }

        override fun newArray(size: Int): Array<StoriesEntity?> {
            return arrayOfNulls(size)
        }
    }
}
