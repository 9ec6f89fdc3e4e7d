package com.milaren.app

import com.milaren.app.stubs.server.BackendServer

/**
 * The backend stand-in (stubs/server) for tests and runs: started once, on a free port of 127.0.0.1, with the app's
 * settings (system properties read by ServiceGenerator and SocketManager) pointed at it.
 */
object TestBackend {
    val console = mutableListOf<String>()
    val server = BackendServer { synchronized(console) { console += it } }
    val urls: BackendServer.Urls = server.start(0).also {
        System.setProperty("milaren.api.url", it.rest)
        System.setProperty("milaren.soundcloud.url", it.soundCloud)
        System.setProperty("milaren.socket.url", it.socket)
    }
}
