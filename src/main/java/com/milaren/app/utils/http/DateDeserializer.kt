/*
 * Gson deserializer that turns a JSON string into a Date by trying ISO_8601_FORMAT first and then
 * a pattern with a numeric zone offset, returning null if neither parses.
 */
package com.milaren.app.utils.http

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.milaren.app.utils.ISO_8601_FORMAT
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
        val raw = json.asString
        // A trailing Z becomes +0000 so the zone pattern letter can read it as a UTC offset.
        val date = if (raw.endsWith("Z")) raw.dropLast(1) + "+0000" else raw
        for (pattern in arrayOf(ISO_8601_FORMAT, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")) {
            val dateFormat =
                SimpleDateFormat(pattern, Locale.getDefault())
            try {
                return dateFormat.parse(date)
            } catch (e: ParseException) {
            }
        }
        return null
    }
}
