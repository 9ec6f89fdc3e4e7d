package com.milaren.app.utils.http

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateDeserializer : JsonDeserializer<Date?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        val date = json.asString
        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sssZZZZZ", Locale.getDefault())
        // An unparseable string yields null instead of failing the whole response.
        return try {
            dateFormat.parse(date)
        } catch (e: ParseException) {
            null
        }
    }
}
