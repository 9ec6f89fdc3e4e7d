/*
 * Wraps an optional ChatEntity for passing through Parcels. A 1/0 marker says whether a chat
 * follows, and ChatEntity writes and reads the chat's own fields inline.
 */
package com.milaren.app.domain.entity.chats.initchat

import android.os.Parcel
import android.os.Parcelable

class InitChatEntity(
    val chatEntity: ChatEntity?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // 0 means no chat was written, so nothing more is read.
            if( it == 0) null
            else ChatEntity.createFromParcel(parcel = parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        chatEntity?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InitChatEntity> {
        override fun createFromParcel(parcel: Parcel): InitChatEntity {
            return InitChatEntity(parcel)
        }

        override fun newArray(size: Int): Array<InitChatEntity?> {
            return arrayOfNulls(size)
        }
    }
}
