/*
 * Non-generic subclass of BaseSocketResponse whose type argument is UserIsTypingResponse, so the
 * payload type survives erasure at runtime.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.initchat.UserIsTypingResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class UserIsTypingSocketResponse: BaseSocketResponse<UserIsTypingResponse>()
