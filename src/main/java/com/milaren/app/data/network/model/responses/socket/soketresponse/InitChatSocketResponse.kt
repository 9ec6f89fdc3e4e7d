/*
 * Non-generic subclass of BaseSocketResponse whose type argument is InitChatResponse, so the
 * payload type survives erasure at runtime.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.initchat.InitChatResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class InitChatSocketResponse : BaseSocketResponse<InitChatResponse>()
