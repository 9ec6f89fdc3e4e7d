package com.milaren.app.data

import com.milaren.app.data.network.model.responses.socket.soketresponse.MessageSocketResponse
import com.milaren.app.data.network.websocket.entities.enum_.ResponseEventType
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse
import com.milaren.app.data.network.websocket.utils.SocketManager
import com.milaren.app.domain.interactor.IChatInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/** A chat message sent over REST reaches the other user's socket. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    @Test
    fun aMessageSentOverRestArrivesOnTheOtherUsersSocket() {
        val receiver = Jobs.register()
        // The receiver's app: the socket as ChatSocketService opens it, registered with the receiver's token
        val socket = SocketManager(RuntimeEnvironment.getApplication())
        val events = Collections.synchronizedList(mutableListOf<BaseSocketResponse<*>>())
        socket.getObserveEvent().subscribe({ events += it }, { it.printStackTrace() })
        socket.connectAndHandleEvents()
        Jobs.await { events.any { it.event == ResponseEventType.REGISTRATION } }

        Jobs.register()
        val chats = IChatInteractor.instance
        val chatId = chats.initChat(receiver.id).blockingGet()
        val sent = chats.sendMessage(chatId, "hello there", null).blockingGet()

        Jobs.await { events.any { it is MessageSocketResponse } }
        val received = events.filterIsInstance<MessageSocketResponse>().single().data!!
        assertEquals(chatId, received.chatId)
        assertEquals(sent.id, received.id)
        assertEquals("hello there", received.content)
        socket.closeSocket()
    }
}
