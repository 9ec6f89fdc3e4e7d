/*
 * Non-generic subclass of BaseSocketResponse whose type argument is UserLocationResponse, so the
 * payload type survives erasure at runtime.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.radar.UserLocationResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class UserLocationSocketResponse: BaseSocketResponse<UserLocationResponse>()
