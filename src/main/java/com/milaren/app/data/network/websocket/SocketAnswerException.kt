/*
 * Unchecked exception that carries a NetErrorModel, so a caught failure still exposes the
 * structured error.
 */
package com.milaren.app.data.network.websocket

import com.valnolia.data.net.NetErrorModel

class SocketAnswerException(val errorModel: NetErrorModel) : RuntimeException()
