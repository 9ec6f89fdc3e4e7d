/*
 * Describes a chosen place by id, title, description, coordinates and tags. It builds a display
 * address from the title and description. It also parcels itself so that ContentEntity and
 * DraftEntity can nest it inside their own parcels.
 */
package com.milaren.app.domain.entity

import android.os.Parcel
import android.os.Parcelable

class SendPlaceEntity(
    var google_id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var coordinates: PlaceLatLonEntity? = null,
    var tags: MutableList<String>? = null
) : Parcelable {

    /**
     * Joins title and description with a space. For title "Cafe" and description "Main St" the
     * result is "Cafe Main St". A null title gives " Main St" with a leading space, and both null
     * give an empty result.
     */
    fun getFullAddress(): String {
        val builder = StringBuilder()

        if (title != null) {
            builder.append(title)
        }

        if (description != null) {
            builder.append(" $description")
        }

        return builder.toString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(google_id)
            writeString(title)
            writeString(description)
            if (coordinates == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The !! is needed because coordinates is a var and can't be smart-cast after the
                // null check.
                coordinates!!.writeToParcel(parcel, flags)
            }
            // A null tag list round-trips as null, and a non-null one is read back by
            // createStringArrayList as an ArrayList.
            writeStringList(tags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SendPlaceEntity> {
        override fun createFromParcel(parcel: Parcel): SendPlaceEntity {
            return with(parcel) {
                SendPlaceEntity(
                    google_id = readString(),
                    title = readString(),
                    description = readString(),
                    coordinates = if (readInt() == 0) null else PlaceLatLonEntity.createFromParcel(
                        parcel
                    ),
                    tags = createStringArrayList()
                )
            }
        }

        override fun newArray(size: Int): Array<SendPlaceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
