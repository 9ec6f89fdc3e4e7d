/*
 * Makes a place Parcelable, writing its nullable id behind a presence flag so that a null id
 * survives the round trip.
 */
package com.milaren.app.domain.entity.usersStory

import android.os.Parcel
import android.os.Parcelable

/**
 * The place of a story or post. Also stored as Gson JSON inside database rows (Converters).
 */
class PlaceEntity(
    val id: Long?,
    var title: String?,
    val city: String?,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 means a null id; otherwise 1 and then the long, e.g. id 42 writes 1, then
        // 42.
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(title)
        parcel.writeString(city)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<PlaceEntity> {
        override fun createFromParcel(parcel: Parcel): PlaceEntity {
            // Arguments are evaluated left to right, matching the write order; the flag read first
            // decides whether a long follows.
            return PlaceEntity(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<PlaceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
