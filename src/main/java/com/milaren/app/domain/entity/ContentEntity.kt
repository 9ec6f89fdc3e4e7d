/*
 * Carries the media paths, texts, place, flags and recipient ids of content being composed, and
 * parcels them between Android components. The two mapping methods copy subsets into story or post
 * request objects. Neither copies the media or cover paths, isPost or isPrivate. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.milaren.app.domain.entity

import android.os.Parcel
import android.os.Parcelable

class ContentEntity(
    var mediaFilePath: String? = null,
    var coverFilePath: String? = null,
    var audioTitle: String? = null,
    var description: String? = null,
    var place: SendPlaceEntity? = null,
    var isPost: Boolean = false,
    var isMuted: Boolean = false,
    var isPrivate: Boolean = false,
    var isDot: Boolean = false,
    var sendToIds: LongArray? = null,
) : Parcelable {

    /**
     * A story request takes only the place, dot flag, mute flag and recipient ids, so description
     * and audio title are dropped.
     */
    fun mapToSendStoryEntity(): SendStoryEntity {
        return SendStoryEntity(
            place = place,
            dot = isDot,
            isMuted = isMuted,
            followers = sendToIds,
        )
    }

    /**
     * A post request takes the place, description, audio title, mute flag and recipient ids, but
     * not the dot flag.
     */
    fun mapToSendPostEntity(): SendPostEntity {
        return SendPostEntity(
            place = place,
            description = description,
            audioTitle = audioTitle,
            isMuted = isMuted,
            followers = sendToIds,
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(mediaFilePath)
            writeString(coverFilePath)
            writeString(audioTitle)
            writeString(description)
            // A 0/1 marker before the place tells the reader whether nested place data follows.
            // The !! is needed because a var property can't be smart-cast after the null check.
            if (place == null) {
                writeInt(0)
            } else {
                writeInt(1)
                place!!.writeToParcel(parcel, flags)
            }
            writeInt(if (isPost) 1 else 0)
            writeInt(if (isMuted) 1 else 0)
            writeInt(if (isPrivate) 1 else 0)
            writeInt(if (isDot) 1 else 0)
            writeLongArray(sendToIds)
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentEntity> {
        override fun createFromParcel(parcel: Parcel): ContentEntity {
            return with(parcel) {
                // Arguments are positional, so they must follow writeToParcel's order: four
                // strings, then the place marker and place, then four booleans stored as ints,
                // then the id array.
                ContentEntity(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else SendPlaceEntity.createFromParcel(parcel),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    createLongArray()
                )
            }
        }

        override fun newArray(size: Int): Array<ContentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
