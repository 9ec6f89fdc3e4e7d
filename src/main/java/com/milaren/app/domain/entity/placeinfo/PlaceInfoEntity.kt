/*
 * Carries a place's public name, tags, addresses, coordinates, working hours, phone and website
 * through an Android Parcel. writeToParcel and the Parcel constructor must list the fields in the
 * same order. Strings and string lists rely on the Parcel's own null handling, while coordinates
 * use an explicit int marker and are delegated to the coordinates entity.
 */
package com.milaren.app.domain.entity.placeinfo

import android.os.Parcel
import android.os.Parcelable

class PlaceInfoEntity(
    val publicName: String?,
    val tags: List<String?>?,
    val address: String?,
    val addressShort: String?,
    val coordinates: CoordinatesEntity?,
    val workingHours: List<String?>?,
    val phoneNumber: String?,
    val website: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else CoordinatesEntity.CREATOR.createFromParcel(parcel) },
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(publicName)
            // writeStringList paired with createStringArrayList keeps a null list as null and null
            // items as null.
            writeStringList(tags)
            writeString(address)
            writeString(addressShort)
            if (coordinates == null) writeInt(0)
            else {
                writeInt(1)
                coordinates.writeToParcel(parcel, flags)
            }
            writeStringList(workingHours)
            writeString(phoneNumber)
            writeString(website)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PlaceInfoEntity> {
        override fun createFromParcel(parcel: Parcel) =
            PlaceInfoEntity(parcel)

        override fun newArray(size: Int): Array<PlaceInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
