/*
 * Holds the preview and original image addresses of a chat message and parcels them as two
 * strings, preview first.
 */
package com.milaren.app.domain.entity.chats.message

import android.os.Parcel
import android.os.Parcelable

class MessageToChatImagesEntity(
    val prevImage: String?,
    val originImage: String?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.prevImage)
        dest.writeString(this.originImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageToChatImagesEntity> =
            object : Parcelable.Creator<MessageToChatImagesEntity> {
                // Reads the two strings in the order writeToParcel wrote them; swapping them would
                // exchange preview and original. A null string reads back as null.
                override fun createFromParcel(source: Parcel): MessageToChatImagesEntity {
                    return MessageToChatImagesEntity(
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<MessageToChatImagesEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
