/*
 * Concrete subclass that fixes BaseSocketResponse's type argument to CallMessageResponse, so the
 * payload type stays recorded despite generic erasure.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.messagetochat.CallMessageResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class CallActionSocketResponse : BaseSocketResponse<CallMessageResponse>()
