package com.milaren.app.utils

import com.google.gson.JsonPrimitive
import com.milaren.app.utils.http.DateDeserializer
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

/** How server replies are read: dates in the ISO 8601 forms a server sends, and errors that are no connection failure. */
class NetworkRepliesTest {

    @Test
    fun utcDatesWithAndWithoutMillisecondsAreRead() {
        fun read(date: String) = DateDeserializer().deserialize(JsonPrimitive(date), null, null)?.time
        assertEquals(1704190830123L, read("2024-01-02T10:20:30.123Z"))
        assertEquals(1704190830000L, read("2024-01-02T10:20:30Z"))
    }

    @Test
    fun anErrorThatIsNoConnectionFailureEndsTheRequest() {
        val failure = IllegalStateException("no such chat")
        Observable.error<Int>(failure).compose(NetworkTransformer.composeOnConnectionError<Int>(Observable.just(true)))
            .test().awaitDone(5, TimeUnit.SECONDS).assertError(failure)
    }
}
