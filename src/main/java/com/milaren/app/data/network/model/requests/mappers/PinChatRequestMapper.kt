/*
 * Splits a map from chat id to pin flag into the pin and unpin id lists of one request.
 */
package com.milaren.app.data.network.model.requests.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.requests.socket.PinChatsRequest

object PinChatRequestMapper : Mapper<HashMap<Long, Boolean>, PinChatsRequest> {
    override fun map(input: HashMap<Long, Boolean>): PinChatsRequest {
        val request = PinChatsRequest(pinIds = arrayListOf(), unpinIds = arrayListOf())
        // A true value puts the id in pinIds and a false one in unpinIds, so {5=true, 7=false}
        // gives [5] and [7]; an empty map yields two empty lists.
        input.entries.forEach { chat ->
            chat.key.apply {
                if (chat.value)
                    request.pinIds.add(this)
                else
                    request.unpinIds.add(this)
            }
        }
        return request
    }
}
