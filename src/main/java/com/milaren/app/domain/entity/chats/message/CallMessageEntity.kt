/*
 * Describes a call shown as a chat message and builds its label. A positive duration gives an
 * ended-call text, outgoing or incoming depending on who started the call; otherwise it gives a
 * missed-call text. It is passed as a Parcelable, written by writeToParcel and rebuilt by CREATOR
 * in the same field order.
 */
package com.milaren.app.domain.entity.chats.message

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import com.milaren.app.R

class CallMessageEntity(
    val roomId: String?,
    val initiatorId: Long?,
    val receiverId: Long?,
    private val durationSeconds: Int
) : Parcelable {


    fun getLabelString(resources: Resources, userId: Long?): String {
        return if (durationSeconds > 0) {
            // formatElapsedTime renders the seconds as M:SS or H:MM:SS, so 75 becomes 1:15.
            val formattedDuration = DateUtils.formatElapsedTime(durationSeconds.toLong())
            resources.getString(
                if (userId == initiatorId) {
                    R.string.outgoing_call_ended
                } else {
                    R.string.incoming_call_ended
                }, formattedDuration
            )
        } else {
            resources.getString(R.string.call_missed)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.roomId)
        // Each nullable Long is preceded by a 0/1 flag, which createFromParcel reads first to
        // decide whether a long follows.
        if (this.initiatorId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.initiatorId)
        }
        if (this.receiverId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.receiverId)
        }
        dest.writeInt(this.durationSeconds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallMessageEntity> =
            object : Parcelable.Creator<CallMessageEntity> {
                override fun createFromParcel(source: Parcel): CallMessageEntity {
                    return CallMessageEntity(
                        source.readString(),
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else source.readLong(),
                        source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<CallMessageEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
