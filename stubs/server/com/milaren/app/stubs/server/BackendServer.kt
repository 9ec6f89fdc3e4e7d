// A stand-in for the app's backend, SoundCloud and the chat socket, for runs and tests here (no real server can be
// reached): one okhttp MockWebServer on 127.0.0.1 serving the REST API under /api/, SoundCloud API v2 under
// /soundcloud/, the media files under /media/ and the WebSocket (any path, e.g. /ws/), with in-memory state.
// In-process: BackendServer().start() (port 0 picks a free port). For a person: run main() (BackendServerKt),
// optionally with a port; it prints the URLs, and SMS codes and mails on its console.
package com.milaren.app.stubs.server

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

class BackendServer(console: (String) -> Unit = { println(it) }) {

    /** rest: the app's ".../api/" base; soundCloud: the SoundCloud API v2 base; socket: the ws:// URL. */
    data class Urls(val port: Int, val rest: String, val soundCloud: String, val socket: String)

    private val store = Store(console)
    private val hub = SocketHub()
    private val backend = Backend(store, hub)
    private val server = MockWebServer()

    private val socketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(store) { backend.onSocket(webSocket, text) }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
            synchronized(store) { backend.onSocketGone(webSocket) }
        }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = synchronized(store) { backend.onSocketGone(webSocket) }
    }

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            if (request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) return MockResponse().withWebSocketUpgrade(socketListener)
            return try {
                synchronized(store) { backend.handle(request) }
            } catch (e: HttpError) {
                jsonResponse(e.status, errorBody(e.message, e.code))
            } catch (e: Exception) {
                store.console("error on ${request.method} ${request.path}: $e")
                jsonResponse(500, errorBody(e.toString(), 500))
            }
        }
    }

    lateinit var urls: Urls
        private set

    fun start(port: Int = 0): Urls {
        server.dispatcher = dispatcher
        server.start(InetAddress.getByName("127.0.0.1"), port)
        val root = "http://127.0.0.1:${server.port}/"
        synchronized(store) { store.root = root; store.seed() }
        urls = Urls(server.port, "${root}api/", "${root}soundcloud/", "ws://127.0.0.1:${server.port}/ws/")
        return urls
    }

    fun shutdown() = server.shutdown()

    /** Makes every issued access token expired (still refreshable through v1/refresh_token). */
    fun expireTokens() = synchronized(store) { store.tokens.values.forEach { it.expires = 0 } }

    /** Cuts a user's socket connections, as a failing network does. */
    fun dropSockets(userId: Long) = synchronized(store) { hub.drop(userId) }

    /** The push tokens a user's devices registered (v1/push_tokens/add, update, delete). */
    fun pushTokens(userId: Long): Set<String> = synchronized(store) { store.users[userId]?.pushTokens?.toSet().orEmpty() }

    /** The coordinates a user's device last saved, "latitude,longitude", or null. */
    fun coordinates(userId: Long): String? = synchronized(store) { store.users[userId]?.takeIf { it.lat != null }?.let { "${it.lat},${it.lon}" } }

    /** Confirms an address that asked for verification (PUT v1/verification/email), as the mailed link would. */
    fun confirmEmail(email: String): Boolean = synchronized(store) {
        val u = store.users.values.firstOrNull { it.email.equals(email, true) && it.id in store.emailPending } ?: return false
        store.emailPending.remove(u.id)
        u.emailVerified = true
        true
    }
}

/** For a person: starts the server (port from the first argument, else a free one) and reads console commands. */
fun main(args: Array<String>) {
    val server = BackendServer()
    val urls = server.start(args.firstOrNull()?.toIntOrNull() ?: 0)
    println("Backend stand-in listening on port ${urls.port}")
    println("  REST base:       ${urls.rest}\n  SoundCloud base: ${urls.soundCloud}\n  Socket:          ${urls.socket}")
    println("Commands: confirm-email <address> | expire-tokens | quit")
    while (true) {
        val line = readLine()?.trim() ?: Thread.currentThread().join().let { "quit" } // no console: serve until killed
        when {
            line == "quit" -> break
            line == "expire-tokens" -> { server.expireTokens(); println("all tokens expired") }
            line.startsWith("confirm-email ") -> println(if (server.confirmEmail(line.substringAfter(' ').trim())) "confirmed" else "no pending verification for that address")
            line.isNotEmpty() -> println("unknown command")
        }
    }
    server.shutdown()
}
