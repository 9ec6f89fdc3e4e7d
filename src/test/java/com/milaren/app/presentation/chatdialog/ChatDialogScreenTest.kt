/*
 * Checks that a message sent from ChatDialogActivity reaches a second socket. A SocketManager
 * opened for the partner collects every event into a synchronized list. A second account then
 * signs up, opens a chat with the partner and sends text from the screen. The test waits for a
 * MESSAGE event on the partner's socket, then checks its chat id and content and that the input
 * field was cleared.
 */
package com.milaren.app.presentation.chatdialog

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.milaren.app.R
import com.milaren.app.data.Jobs
import com.milaren.app.data.network.model.responses.socket.soketresponse.MessageSocketResponse
import com.milaren.app.data.network.websocket.entities.enum_.ResponseEventType
import com.milaren.app.data.network.websocket.response.base.BaseSocketResponse
import com.milaren.app.data.network.websocket.utils.SocketManager
import com.milaren.app.domain.interactor.IChatInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/** The conversation screen: a message typed and sent there reaches the other user's socket. */
@RunWith(RobolectricTestRunner::class)
class ChatDialogScreenTest {

    @Test
    fun aMessageSentFromTheConversationReachesThePartnersSocket() {
        val app = RuntimeEnvironment.getApplication()
        val partner = Jobs.register()
        // The partner's app: the socket as ChatSocketService opens it, registered with the partner's token
        val partnerSocket = SocketManager(app)
        // The list is synchronized because events are added from the socket's thread while the
        // test thread reads them.
        val events = Collections.synchronizedList(mutableListOf<BaseSocketResponse<*>>())
        partnerSocket.getObserveEvent().subscribe({ events += it }, { it.printStackTrace() })
        partnerSocket.connectAndHandleEvents()
        // Waiting for REGISTRATION before the next register ties the socket to the partner's
        // login, not to the sender's.
        Jobs.await { events.any { it.event == ResponseEventType.REGISTRATION } }

        // This second account becomes the sender, and its returned details are not needed.
        Jobs.register()
        val chatId = IChatInteractor.instance.initChat(partner.id).blockingGet()
        val intent = Intent(app, ChatDialogActivity::class.java).putExtra("chat.id", chatId).putExtra("user.id", partner.id)
        val screen = Robolectric.buildActivity(ChatDialogActivity::class.java, intent).setup()
        val message = screen.get().findViewById<EditText>(R.id.edtMessage)
        val send = screen.get().findViewById<View>(R.id.imgSendMessage)
        message.setText("hello from the screen")
        // The test waits for the send button to become visible after the text is entered, then
        // clicks it.
        Jobs.await { send.visibility == View.VISIBLE }
        send.performClick()

        Jobs.await { events.any { it.event == ResponseEventType.MESSAGE } }
        // After filtering to MessageSocketResponse, single fails if the message arrived twice or
        // not at all.
        val received = events.filter { it.event == ResponseEventType.MESSAGE }.filterIsInstance<MessageSocketResponse>().single().data!!
        assertEquals(chatId, received.chatId)
        assertEquals("hello from the screen", received.content)
        // The input field is expected to be empty once the message has been sent.
        assertEquals("", message.text.toString())
        screen.pause().stop().destroy()
        partnerSocket.closeSocket()
    }
}
