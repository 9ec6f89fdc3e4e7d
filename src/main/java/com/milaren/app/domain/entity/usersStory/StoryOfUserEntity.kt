/*
 * Pairs a user profile with one story and writes both to a Parcel. The profile is written as a
 * Serializable. The story then uses its own Parcelable code behind a 0 or 1 presence flag, in the
 * same order on both sides.
 */
package com.milaren.app.domain.entity.usersStory

import android.os.Parcel
import android.os.Parcelable

import com.milaren.app.domain.entity.profile.ProfileEntity

class StoryOfUserEntity(
    var user: ProfileEntity?,
    val story: StoriesEntity?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as ProfileEntity?,
        if (parcel.readInt() == 0) null else StoriesEntity.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(user)
        // A 0 lets a missing story be restored as null without reading any further.
        if (story == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            story.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryOfUserEntity> {
        override fun createFromParcel(parcel: Parcel): StoryOfUserEntity {
            return StoryOfUserEntity(parcel)
        }

        override fun newArray(size: Int): Array<StoryOfUserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
