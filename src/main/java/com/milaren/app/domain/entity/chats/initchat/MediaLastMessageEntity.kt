/*
 * A pair of preview and original media URLs passed through Parcels as two strings in a fixed
 * order; null values round-trip as null.
 */
package com.milaren.app.domain.entity.chats.initchat

import android.os.Parcel
import android.os.Parcelable

class MediaLastMessageEntity(
    val previewMediaUrl: String?,
    val originalMediaUrl: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The preview is written first and read first; changing the order on only one side would
        // swap the two URLs on read.
        parcel.writeString(previewMediaUrl)
        parcel.writeString(originalMediaUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaLastMessageEntity> {
        override fun createFromParcel(parcel: Parcel): MediaLastMessageEntity {
            return MediaLastMessageEntity(parcel)
        }

        override fun newArray(size: Int): Array<MediaLastMessageEntity?> {
            return arrayOfNulls(size)
        }
    }

}
