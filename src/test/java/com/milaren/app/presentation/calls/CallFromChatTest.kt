/*
 * Follows one call across three activities and a bound socket service. Two accounts are
 * registered, with the second acting as this device, and a chat is opened between them.
 * ChatSocketService is built by Robolectric and its binder is registered for the application by
 * hand. The call button leads to CallsActivity, whose room the partner confirms through
 * ICallInteractor while the token is temporarily the partner's; the ringing screen then starts
 * JitsiActivity. Backing out of the conference must leave a call message for that room in the
 * chat, with this device as initiator, before everything is torn down.
 */
package com.milaren.app.presentation.calls

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.milaren.app.MilaRenApplication
import com.milaren.app.R
import com.milaren.app.StartApp
import com.milaren.app.data.Jobs
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.ICallInteractor
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.chatdialog.ChatDialogActivity
import com.milaren.app.presentation.jitsy.JitsiActivity
import com.milaren.app.presentation.services.ChatSocketService
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * A call started from a conversation: the ringing screen, the partner's accept over the socket, the
 * conference screen, and leaving it reports the call's end to the server.
 */
@RunWith(RobolectricTestRunner::class)
class CallFromChatTest {

    @Test
    fun aCallStartedInTheChatIsEndedThroughTheConferenceScreen() {
        val app = RuntimeEnvironment.getApplication()
        StartApp.installProviders()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the dial tone
        val partner = Jobs.register()
        // Registered second, this account is the one whose profile is stored and whose side opens
        // the chat.
        val me = Jobs.register()
        ProfileProvider(app, Gson()).saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet()) // as the login does
        // The chat id returned here is used by the chat screen and by the final message lookup.
        val chatId = IChatInteractor.instance.initChat(partner.id).blockingGet()
        // The socket service the app starts and binds, connected with my token
        val service = Robolectric.buildService(ChatSocketService::class.java, Intent().setAction("action_start_service"))
            .create().startCommand(0, 1).get()
        // Robolectric performs no real binding, so the service's binder is registered for its
        // component before the app binds to it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatSocketService::class.java), service.onBind(null))
        MilaRenApplication.instance.initSocketService()

        val intent = Intent(app, ChatDialogActivity::class.java).putExtra("chat.id", chatId).putExtra("user.id", partner.id)
        val chatScreen = Robolectric.buildActivity(ChatDialogActivity::class.java, intent).setup()
        val chat = chatScreen.get()
        // The call button is tapped only after the application holds the socket service.
        Jobs.await { MilaRenApplication.instance.socketService != null }
        chat.findViewById<View>(R.id.imgCall).performClick()
        Jobs.await { shadowOf(chat).peekNextStartedActivity() != null }
        val ringingScreen = Robolectric.buildActivity(CallsActivity::class.java, shadowOf(chat).nextStartedActivity).setup()
        val ringing = ringingScreen.get()
        // The room id carried by the ringing screen is the key used to find the call message
        // later.
        val room = ringing.intent.getStringExtra(CallsActivity.EXTRA_ROOM_ID)!!

        // The partner's app accepts (with the partner's login), which reaches mine as outgoing_call_action
        Jobs.await { IChatInteractor.instance.getOnlineStatus(me.id).blockingGet().isOnline } // my socket is registered
        val myToken = LoginSettingsStorage.instance.token
        // The token is swapped only around the confirm request, so that request is made as the
        // partner. It is restored at once so later requests are this device's again.
        LoginSettingsStorage.instance.token = partner.token
        ICallInteractor.instance.confirmIncomingCall(room, partner.id, me.id, chatId).blockingAwait()
        LoginSettingsStorage.instance.token = myToken
        // The confirmation arrives asynchronously, after which the ringing screen starts the
        // conference.
        Jobs.await { shadowOf(ringing).peekNextStartedActivity() != null }
        val conferenceIntent = shadowOf(ringing).nextStartedActivity
        assertEquals(JitsiActivity::class.java.name, conferenceIntent.component?.className)

        val conference = Robolectric.buildActivity(JitsiActivity::class.java, conferenceIntent).setup()
        // Backing out leaves the conference, and the test then waits for the server's record of
        // the call.
        conference.get().onBackPressed()
        Jobs.await { conference.get().isFinishing }
        // The server records the ended call as a call message in the chat
        Jobs.await {
            IChatInteractor.instance.getMessages(chatId, 0).blockingGet().messages.orEmpty().any { it.callInfo?.roomId == room }
        }
        // Fetches the messages again and takes the first call message for this room.
        val call = IChatInteractor.instance.getMessages(chatId, 0).blockingGet().messages!!.first { it.callInfo?.roomId == room }.callInfo!!
        assertEquals(me.id, call.initiatorId)
        assertEquals(partner.id, call.receiverId)
        // Tears down the activities in the reverse order they were created, then stops the socket
        // so nothing keeps running afterwards.
        listOf(conference, ringingScreen, chatScreen).forEach { it.pause().stop().destroy() }
        service.stopSocket()
    }
}
