/*
 * Groups one user's stories in a list and writes them to a Parcel. The profile is written as a
 * Serializable, then a count, then for each slot a 0 or 1 flag followed by the story's own data
 * when present. The Parcel constructor reads back in this same order.
 */
package com.milaren.app.domain.entity.usersStory

import android.os.Parcel
import android.os.Parcelable

import com.milaren.app.domain.entity.profile.ProfileEntity

class UserStoryEntityNew(
    val user: ProfileEntity?,
    var stories: ArrayList<StoriesEntity?>
    ): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as ProfileEntity?,
        parcel.readInt().let { count ->
            ArrayList<StoriesEntity?>(count).apply {
                repeat(count) {
                    add(if (parcel.readInt() == 0) null else StoriesEntity.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(user)
        parcel.writeInt(stories.size)
        stories.forEach {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserStoryEntityNew> {
        override fun createFromParcel(parcel: Parcel): UserStoryEntityNew {
            return UserStoryEntityNew(parcel)
        }

        override fun newArray(size: Int): Array<UserStoryEntityNew?> {
            return arrayOfNulls(size)
        }
    }
}
