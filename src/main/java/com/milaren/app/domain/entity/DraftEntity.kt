/*
 * Stores a saved content draft both as a Room table row and as a Parcelable. The draft is keyed by
 * an id that defaults to the creation time in milliseconds. The parcel layout follows the
 * constructor order, with the place nested behind a 0/1 marker through SendPlaceEntity's own
 * parcel code.
 */
package com.milaren.app.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File

@Entity
class DraftEntity(
    val mediaPath: String?,
    val thumbPath: String? = null,
    val description: String? = null,
    val audioTitle: String? = null,
    val place: SendPlaceEntity? = null,
    val isPost: Boolean = false,
    val isMuted: Boolean = false,
    @PrimaryKey val id: Long = System.currentTimeMillis(),
) : Parcelable {

    /**
     * Queries the file system on every access. A null mediaPath is replaced by an empty path
     * before the check.
     */
    val isDraftMediaExists
        get() = File(mediaPath.orEmpty()).exists()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(mediaPath)
            writeString(thumbPath)
            writeString(description)
            writeString(audioTitle)
            // Here place is a val, so the null check smart-casts it and no !! is needed.
            if (place == null) {
                writeInt(0)
            } else {
                writeInt(1)
                place.writeToParcel(parcel, flags)
            }
            writeInt(if (isPost) 1 else 0)
            writeInt(if (isMuted) 1 else 0)
            // The id is written last and read back last, so a draft restored from a parcel keeps
            // its primary key.
            writeLong(id)
        }
    }

    companion object CREATOR : Parcelable.Creator<DraftEntity> {

        override fun createFromParcel(parcel: Parcel): DraftEntity {
            return with(parcel) {
                DraftEntity(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else SendPlaceEntity.createFromParcel(parcel),
                    readInt() != 0,
                    readInt() != 0,
                    readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<DraftEntity?> {
            return arrayOfNulls(size)
        }
    }
}
