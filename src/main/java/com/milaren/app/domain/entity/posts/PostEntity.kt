/*
 * Holds one post, with its text, media links, like state, place, author and view flags, and
 * carries it between Android components through Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order and with the same encodings, since a parcel has no
 * field names. The nullable id gets a presence flag, booleans are stored as ints, and the author
 * goes in as a Serializable. changeLikeStatus flips the like state in place and keeps the count in
 * step with it.
 */
package com.milaren.app.domain.entity.posts

import android.os.Parcel
import android.os.Parcelable
import com.milaren.app.domain.entity.profile.ProfilePostsEntity
import com.milaren.app.domain.entity.usersStory.PlaceEntity
import java.util.Date

class PostEntity(
        val id: Long?,
        var text: String?,
        val mediaUrl: String?,
        var thumb: String?,
        val audio: String?,
        val postDate: Date?,
        var isLiked: Boolean,
        var likes: Int,
        val place: PlaceEntity,
        var user: ProfilePostsEntity,
        val viewCount: Int,
        val isMuted: Boolean,
        val isPrivate: Boolean,
        var seen: Boolean
):Parcelable {

    override fun describeContents() = 0

    /**
     * The order of writes here is the format. Any field added or moved must be changed in the same
     * way in createFromParcel, or every later read will pick up the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 or 1 marker comes before the id so that a null id can be told apart from any real
        // long value. createFromParcel reads the marker first and only reads the long when the
        // marker is not 0.
        if(id==null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(text)
        parcel.writeString(mediaUrl)
        parcel.writeString(thumb)
        parcel.writeString(audio)
        parcel.writeSerializable(postDate)
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeInt(likes)
        // The place writes its own fields inline into this parcel, so PlaceEntity.createFromParcel
        // has to be called at exactly this point when reading.
        place.writeToParcel(parcel, flags)
        parcel.writeSerializable(user)
        parcel.writeInt(viewCount)
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeInt(if (isPrivate) 1 else 0)
        parcel.writeInt(if (seen) 1 else 0)
    }

    /**
     * The old flag is saved before the toggle so that the count moves the right way. For example,
     * likes 5 with isLiked true becomes 4 and false, and a second call gives back 5 and true.
     */
    fun changeLikeStatus() {
        val isLiked = this.isLiked
        this.likes = if (isLiked) this.likes - 1 else this.likes + 1
        this.isLiked = !isLiked
    }

    companion object CREATOR : Parcelable.Creator<PostEntity> {
        override fun createFromParcel(parcel: Parcel): PostEntity {
            // The reads follow the order of writeToParcel. Any non-zero int becomes true, and the
            // user is cast back from its serialized form.
            return PostEntity(if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                parcel.readInt(),
                PlaceEntity.createFromParcel(parcel),
                parcel.readSerializable() as ProfilePostsEntity,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PostEntity?> {
            return arrayOfNulls(size)
        }
    }


}
