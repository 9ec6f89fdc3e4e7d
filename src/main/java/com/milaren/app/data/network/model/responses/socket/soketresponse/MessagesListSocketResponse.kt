/*
 * Concrete subclass that fixes BaseSocketResponse's type argument to ChatMessagesResponse, so the
 * payload type stays recorded despite generic erasure.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.getchatmessages.ChatMessagesResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class MessagesListSocketResponse : BaseSocketResponse<ChatMessagesResponse>()
