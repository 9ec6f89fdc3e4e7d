/*
 * Carries a nullable chat id and a nullable success flag across an Android Parcel; the Parcel
 * constructor must read fields in the exact order writeToParcel writes them.
 */
package com.milaren.app.domain.entity.chats.readchat

import android.os.Parcel
import android.os.Parcelable

class ReadChatEntity(
    val chatId: Long?,
    val success: Boolean?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Each nullable field is preceded by an int marker: 0 means null, otherwise a value
            // follows. For example, chatId 5 is written as 1 then 5L.
            if (chatId == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(chatId)
            }
            if (success == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (success) 1 else 0)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReadChatEntity> {
        override fun createFromParcel(parcel: Parcel) =
            ReadChatEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ReadChatEntity?>(size)
    }

}
