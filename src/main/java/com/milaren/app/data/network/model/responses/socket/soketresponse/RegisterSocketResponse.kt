/*
 * Concrete subclass that fixes BaseSocketResponse's type argument to RegisterInChatResponse, the
 * same type RegisterInChatMapper turns into an entity.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.registerinchat.RegisterInChatResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class RegisterSocketResponse : BaseSocketResponse<RegisterInChatResponse>()
