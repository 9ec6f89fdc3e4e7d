/*
 * Shares its MessageToChatResponse payload type with MessageSocketResponse, but as a separate
 * class it stays distinguishable from it by type.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.messagetochat.MessageToChatResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class MessageUpdatedSocketResponse : BaseSocketResponse<MessageToChatResponse>()
