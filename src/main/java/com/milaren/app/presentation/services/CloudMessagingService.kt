/*
 * Handles Firebase Cloud Messaging traffic for the app. A message with a notification payload
 * becomes a local notification unless its chat_id matches the chat that HomeProvider reports as
 * currently open. A data-only message that has a room_id starts IncomingCallService instead.
 * Tapping a notification opens HomeActivity with chat, author, update and location-request extras
 * parsed from the data map. New registration tokens are handed to PushTokenWorker for upload.
 */
package com.milaren.app.presentation.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.app.basemodule.extensions.logd
import com.milaren.app.R
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.utils.worker.PushTokenWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class CloudMessagingService : FirebaseMessagingService() {

    /**
     * Created on first use, so the service's Context is attached by the time it is passed in.
     */
    private val homeProvider: HomeProvider by lazy {
        HomeProvider(this, Gson())
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // A message with a notification payload never takes the call path, even if it carries
        // room_id, and data-only messages without room_id do nothing.
        remoteMessage.notification?.let {
            handleNotificationNow(it, remoteMessage.data)
        } ?: run {
            if (remoteMessage.data.containsKey("room_id"))
                showIncomingCallNotification(remoteMessage.data)
        }
    }


    /**
     * FCM calls this whenever the token rotates, so every new token is queued for upload again.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sendTokenToServer(token)
    }


    private fun sendTokenToServer(token: String) {
        PushTokenWorker.startWork(token)
    }

    private fun handleNotificationNow(
        notification: RemoteMessage.Notification,
        data: Map<String, String>
    ) {

        // A missing or non-numeric chat_id gives null, which always notifies; for example, chat_id
        // "42" while chat 42 is open shows nothing, but "42" while chat 7 is open notifies.
        val chatId = data["chat_id"]?.toLongOrNull()

        val currentChatId = homeProvider.currentChatId

        if (chatId == null || chatId != currentChatId) {
            sendNotification(
                notification.title ?: "",
                notification.body ?: "",
                data
            )
        }
    }


    private fun sendNotification(
        title: String,
        messageBody: String,
        data: Map<String, String>
    ) {
        val pendingIntent = getPendingIntent(data)
        val channelId =
            getString(R.string.notification_channel_black_dot_id_push)
        // setAutoCancel removes the notification when the user taps it.
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification_icon_white)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ContextCompat.getColor(this, R.color.colorBlack))
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVibrate(VIBRATE_PATTERN)
                .setAutoCancel(true)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A fixed tag and id mean each new push replaces the notification already shown instead of
        // stacking beside it.
        notificationManager.notify(
            TAG_NOTIFICATION,
            ID_NOTIFICATION,
            notificationBuilder.build()
        )
    }

    private fun getPendingIntent(data: Map<String, String>): PendingIntent {
        val chatId = data["chat_id"]?.toLongOrNull()
        val userId = data["author_id"]?.toLongOrNull()
        val requestId = data["request_id"]?.toLongOrNull()
        // isMassUpdateFull is true if request_id parses as a number or update is any non-empty
        // string; for example, update="x" with no request_id still gives true.
        val isMassUpdate = !data["update"].isNullOrEmpty()
        val isMassUpdateFull = requestId != null || isMassUpdate


        val locationUpdateRequestId = data["location_request_id"]?.toLongOrNull()
        val isLocationRequest = locationUpdateRequestId != null


        // Nullable Longs go in as Serializable extras, null when the key is missing or not
        // numeric; CLEAR_TOP reuses an existing HomeActivity and drops activities above it.
        val intent = Intent(this, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("chat.id", chatId)
            .putExtra("user.id", userId)
            .putExtra("update.id", isMassUpdateFull)
            .putExtra("loc_request.id", isLocationRequest)
        // Request code 0 is shared by every push: the newest push's extras replace those of the one still shown, and the
        // intent fires at most once.
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    private fun showIncomingCallNotification(data: Map<String, String>) {
        logd("showIncomingCallNotification")
        // Missing text fields become empty strings, while missing or non-numeric ids stay null and
        // are passed on that way.
        val roomId = data["room_id"].orEmpty()
        val initiatorAvatarUrl = data["initiator_avatar_url"].orEmpty()
        val initiatorUsername = data["initiator_username"].orEmpty()
        val initiatorId = data["initiator_id"]?.toLongOrNull()
        val chatId = data["chat_id"]?.toLongOrNull()

        val channelId = getString(R.string.notification_channel_black_dot_id_incoming_call)
        IncomingCallService.start(
            this,
            roomId,
            initiatorUsername,
            initiatorAvatarUrl,
            initiatorId,
            chatId
        )
    }



    companion object {
        const val TAG_NOTIFICATION = "MilaRenMsgService"
        const val ID_NOTIFICATION = 4555
        /**
         * Android reads this as alternating wait and vibrate durations in milliseconds, starting
         * with no delay.
         */
        val VIBRATE_PATTERN = longArrayOf(0, 500, 250, 500)
    }
}
