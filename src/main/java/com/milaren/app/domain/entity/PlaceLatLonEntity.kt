/*
 * Holds a latitude and longitude as nullable strings, not numbers, and parcels them as two
 * strings. SendPlaceEntity nests this parcel inside its own behind a presence marker.
 */
package com.milaren.app.domain.entity

import android.os.Parcel
import android.os.Parcelable

class PlaceLatLonEntity(
    var latitude: String? = null,
    var longitude: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Latitude is written first, then longitude, and createFromParcel must read them in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(latitude)
            writeString(longitude)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlaceLatLonEntity> {
        /**
         * Reads two strings positionally. A null field written by writeToParcel reads back as
         * null, so either coordinate may be missing after the round trip.
         */
        override fun createFromParcel(parcel: Parcel): PlaceLatLonEntity {
            return with(parcel) {
                PlaceLatLonEntity(
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PlaceLatLonEntity?> {
            return arrayOfNulls(size)
        }
    }
}
