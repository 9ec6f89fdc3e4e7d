/*
 * Builds the outgoing post request from a send-post entity, mapping description to text and
 * audioTitle to audio; a null followers array becomes an empty one.
 */
package com.milaren.app.domain.entity.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.requests.SendPostRequest
import com.milaren.app.domain.entity.SendPostEntity

object SendPostMapper : Mapper<SendPostEntity, SendPostRequest> {

    override fun map(input: SendPostEntity) = with(input) {
        SendPostRequest(
            place = place,
            text = description,
            audio = audioTitle,
            followers = followers ?: longArrayOf(),
            isMuted = isMuted
        )
    }

}
