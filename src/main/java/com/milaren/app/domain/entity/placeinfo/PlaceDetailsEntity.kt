/*
 * Bundles place info, notes, and visited and favourite flags, and moves them through an Android
 * Parcel. The constructor reads in exactly the order writeToParcel writes. isFavourite is a var
 * and can change after creation.
 */
package com.milaren.app.domain.entity.placeinfo

import android.os.Parcel
import android.os.Parcelable

class PlaceDetailsEntity(
    val placeInfo: PlaceInfoEntity?,
    val placeNotes: String?,
    val isVisited: Boolean,
    var isFavourite: Boolean
) : Parcelable {
    /**
     * Only placeInfo has a null marker (0 means null). The two booleans are stored as ints, and
     * any nonzero value reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else PlaceInfoEntity.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (placeInfo == null) writeInt(0)
            else {
                writeInt(1)
                placeInfo.writeToParcel(this, flags)
            }
            writeString(placeNotes)
            writeInt(if (isVisited) 1 else 0)
            writeInt(if (isFavourite) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PlaceDetailsEntity> {
        override fun createFromParcel(parcel: Parcel) =
            PlaceDetailsEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PlaceDetailsEntity?>(size)
    }
}
