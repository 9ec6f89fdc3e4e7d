/*
 * Non-generic subclass of BaseSocketResponse whose type argument is ReadChatResponse, so the
 * payload type survives erasure at runtime.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.readchat.ReadChatResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class ReadChatSocketResponse : BaseSocketResponse<ReadChatResponse>()
