/*
 * A latitude and longitude pair that can travel in Bundles and Intents as a Parcelable.
 */
package com.milaren.app.domain.entity.placeinfo

import android.os.Parcel
import android.os.Parcelable

class CoordinatesEntity(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<CoordinatesEntity> {
        override fun createFromParcel(parcel: Parcel): CoordinatesEntity {
            // Reads in the order writeToParcel wrote, latitude and then longitude; Kotlin
            // evaluates the arguments left to right.
            return CoordinatesEntity(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<CoordinatesEntity?> {
            return arrayOfNulls(size)
        }
    }
}
