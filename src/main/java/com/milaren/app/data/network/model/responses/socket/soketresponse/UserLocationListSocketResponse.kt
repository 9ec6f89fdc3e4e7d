/*
 * Concrete subclass binding BaseSocketResponse to UserLocationListResponse, keeping that payload
 * type visible through the class's generic superclass signature.
 */
package com.milaren.app.data.network.model.responses.socket.soketresponse

import com.milaren.app.data.network.model.responses.socket.radar.UserLocationListResponse
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse

class UserLocationListSocketResponse: BaseSocketResponse<UserLocationListResponse>()
