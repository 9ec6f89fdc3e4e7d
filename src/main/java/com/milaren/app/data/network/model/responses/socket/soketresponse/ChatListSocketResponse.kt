/*
 * Concrete subclass binding BaseSocketResponse to UserChatsResponse, keeping that payload type
 * visible through the class's generic superclass.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.getuserchatslist.UserChatsResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class ChatListSocketResponse : BaseSocketResponse<UserChatsResponse>()
