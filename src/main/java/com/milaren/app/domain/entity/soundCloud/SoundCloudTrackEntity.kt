/*
 * Describes a track as a Room table row that can also be sent in a Parcel. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them, so the two must change
 * together. The helper methods treat trackDuration as milliseconds and derive a clock label, a
 * display title and a seek offset from a percentage.
 */
package com.milaren.app.domain.entity.soundCloud

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class SoundCloudTrackEntity(
    @PrimaryKey(autoGenerate = true) val id : Long?,
    val trackUrl: String?,
    val trackImageUrl : String?,
    val singerName: String?,
    val trackName: String?,
    val trackDuration: Int,
    var streamUrl : String? = null
) : Parcelable {
    /**
     * A leading int of 0 marks a null id; any other value means a long follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(trackUrl)
        parcel.writeString(trackImageUrl)
        parcel.writeString(singerName)
        parcel.writeString(trackName)
        parcel.writeInt(trackDuration)
        parcel.writeString(streamUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getDurationString(percent: Int=100) : String{
        // Scales the duration to a share of the track: 125000 ms at 50 gives 62.5 s, shown as
        // 01:02 because fractions are cut off.
        val durationSeconds : Float = (trackDuration.toFloat() / 1000f)*percent.toFloat()/100
        val minutes = String.format("%02d",(durationSeconds / 60).toInt())
        val seconds = String.format("%02d",(durationSeconds % 60).toInt())
        return "$minutes:$seconds"
    }

    fun getFullName() : String{
        return "$singerName - $trackName"
    }

    /**
     * Offset in ms for a percentage: 200000 at 25 gives 50000.
     */
    fun getStartsFromMs(percents: Int): Long = (trackDuration * percents / 100).toLong()

    companion object CREATOR : Parcelable.Creator<SoundCloudTrackEntity> {
        override fun createFromParcel(parcel: Parcel): SoundCloudTrackEntity {
            return SoundCloudTrackEntity(parcel)
        }

        override fun newArray(size: Int): Array<SoundCloudTrackEntity?> {
            return arrayOfNulls(size)
        }
    }
}
