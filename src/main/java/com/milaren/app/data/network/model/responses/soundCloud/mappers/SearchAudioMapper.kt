/*
 * Flattens a nested, possibly null SearchAudioResponse into a SoundCloudTrackEntity, using safe
 * calls so that any missing level yields null.
 */
package com.milaren.app.data.network.model.responses.soundCloud.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.soundCloud.SearchAudioResponse
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity

object SearchAudioMapper : Mapper<SearchAudioResponse?, SoundCloudTrackEntity> {
    override fun map(input: SearchAudioResponse?): SoundCloudTrackEntity {
        // trackUrl comes from the transcoding at index 1, the second entry, so fewer than two
        // entries give null; a null duration becomes 0.
        return SoundCloudTrackEntity(
            id = input?.id,
            trackUrl = input?.media?.transcodings?.getOrNull(1)?.url,
            trackImageUrl = input?.artworkUrl,
            singerName = input?.user?.userName,
            trackName = input?.title,
            trackDuration = input?.duration ?: 0
        )
    }
}
