/*
 * Subscriber that RxWebSocket attaches with doOnEach on its event stream. It writes each event,
 * completion or error to the Android log without consuming the stream. The tag gets ": " appended,
 * so "RxWebSocket" becomes "RxWebSocket: ".
 */
package com.milaren.app.data.network.websocket.utils

import android.util.Log

import com.milaren.app.data.network.websocket.entities.events.SocketEvent

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class RxWebSocketLogger constructor(tag: String) : Subscriber<SocketEvent> {

    private val TAG: String = "$tag: "

    override fun onComplete() {
        Log.d(TAG, "Complete")
    }

    override fun onSubscribe(s: Subscription) {
        Log.e(TAG, "Subscribe")
    }

    override fun onError(e: Throwable) {
        Log.e(TAG, "Error")
        // toString turns a missing message into the text "null" rather than failing.
        Log.e(TAG, e.message.toString())
        e.printStackTrace()
    }

    override fun onNext(socketEvent: SocketEvent) {
        // A new formatter is built per event because SimpleDateFormat is not thread-safe and
        // events may arrive on different threads.
        val dateFormat = SimpleDateFormat(
                ISO_8601_FORMAT,
                Locale.getDefault()
        )
        val date = dateFormat.format(Date())
        Log.d(TAG, "Next, date: $date")
        Log.d(TAG, socketEvent.toString())
    }

    companion object {

        private const val ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
