/*
 * A place tag that can be passed through a Parcel, compared by id only, with a mutable selection
 * flag.
 */
package com.milaren.app.domain.entity.search

import android.os.Parcel
import android.os.Parcelable

class PlaceTagEntity(
    val id: Long?,
    val title: String?,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * isSelected and title are ignored, so a selected and an unselected tag with the same id are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PlaceTagEntity
        return id == other.id
    }

    /**
     * A null id hashes to 0, consistent with equals treating two null ids as equal.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun describeContents(): Int = 0

    /**
     * A 0 or 1 marker goes before the id so a null id can be encoded; the write order here must
     * match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(title)
        // The boolean is stored as an int, 1 for true and 0 for false.
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceTagEntity> =
            object : Parcelable.Creator<PlaceTagEntity> {
                // A 0 marker means no long follows, so the id stays null and the next read is the
                // title.
                override fun createFromParcel(parcel: Parcel): PlaceTagEntity {
                    return PlaceTagEntity(
                        id = if (parcel.readInt() == 0) null else parcel.readLong(),
                        title = parcel.readString(),
                        isSelected = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<PlaceTagEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
