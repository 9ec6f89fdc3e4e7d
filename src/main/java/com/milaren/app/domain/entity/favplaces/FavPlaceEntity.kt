/*
 * Carries a place record (id, name, coordinates, visited flag and tag list) through an Android
 * Parcel. writeToParcel emits the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. Nested coordinates and each tag are handed to their own writeToParcel
 * or CREATOR.
 */
package com.milaren.app.domain.entity.favplaces

import android.os.Parcel
import android.os.Parcelable
import com.milaren.app.domain.entity.placeinfo.CoordinatesEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity

class FavPlaceEntity(
    val id: Long?,
    val name: String?,
    val coordinates: CoordinatesEntity?,
    val visited: Boolean?,
    val tags: List<PlaceTagEntity>
) : Parcelable {

    /**
     * Field order here must match writeToParcel exactly. The nullable id, coordinates and visited
     * flag each start with an int marker, where 0 means null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else CoordinatesEntity.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        ArrayList<PlaceTagEntity>().apply {
            // The tag count written first drives the loop. A count of 0 yields an empty list,
            // never null, so tags stays non-nullable.
            val iterationSize = parcel.readInt()
            repeat(iterationSize) {
                add(PlaceTagEntity.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (id == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(id)
            }
            writeString(name)
            if (coordinates == null) writeInt(0)
            else {
                writeInt(1)
                coordinates.writeToParcel(parcel, flags)
            }
            if (visited == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (visited) 1 else 0)
            }
            writeInt(tags.size)
            tags.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FavPlaceEntity> {
        override fun createFromParcel(parcel: Parcel) =
            FavPlaceEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<FavPlaceEntity?>(size)
    }

}
