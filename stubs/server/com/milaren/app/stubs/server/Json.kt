// A stand-in for the app's backend, SoundCloud and the chat socket, for runs and tests here (no real server can be
// reached): the JSON, date, paging, multipart and error helpers its routes share.
package com.milaren.app.stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** A failed call: HTTP status, message and the code the app reads from the error model. */
internal class HttpError(val status: Int, message: String, val code: Int = status) : RuntimeException(message)

/** Dates as ISO 8601 with two-digit seconds: the app's REST Gson (pattern ...mm:sssZZZZZ) and the socket's plain Gson both read them. */
internal fun isoDate(ms: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

/** A date the app sent (its Gson writes the REST pattern, "...00:00:000+0200") as [isoDate], which its socket reads too. */
internal fun appDate(text: String?): String? =
    text?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sssZ", Locale.US).parse(it)!!.time }.getOrNull() }?.let(::isoDate)

internal fun parseObject(text: String): JsonObject =
    runCatching { gson.fromJson(text, JsonObject::class.java) }.getOrNull() ?: JsonObject()

internal fun JsonObject?.el(k: String): JsonElement? = this?.get(k)?.takeUnless { it.isJsonNull }
internal fun JsonObject?.str(k: String): String? = el(k)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
internal fun JsonObject?.long(k: String): Long? = str(k)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
internal fun JsonObject?.bool(k: String): Boolean? = str(k)?.toBoolean()
internal fun JsonObject?.obj(k: String): JsonObject? = el(k)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject?.arr(k: String): List<JsonElement> = el(k)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()
internal fun JsonObject?.longs(k: String): List<Long> = arr(k).mapNotNull { it.asString.toLongOrNull() }
internal fun JsonObject?.strings(k: String): List<String> = arr(k).filter { it.isJsonPrimitive }.map { it.asString }

internal fun jsonResponse(status: Int, body: Any?): MockResponse = MockResponse().setResponseCode(status)
    .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

/** The BaseResponse envelope: success, data, error (NetErrorModel: message, code). */
internal fun ok(data: Any?) = jsonResponse(200, mapOf("success" to true, "data" to data))
internal fun errorBody(message: String?, code: Int) =
    mapOf("success" to false, "error" to mapOf("message" to message, "code" to code))

internal class Part(val bytes: ByteArray)

/** The parts of a multipart/form-data body by their form names ("body", "file", "image"...). */
internal fun parseParts(req: RecordedRequest): Map<String, Part> {
    val boundary = req.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary") ?: return emptyMap()
    val out = LinkedHashMap<String, Part>()
    val reader = MultipartReader(req.body.clone(), boundary)
    while (true) {
        val part = reader.nextPart() ?: break
        val bytes = part.body.readByteArray()
        val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"] ?: "")?.groupValues?.get(1) ?: continue
        out[name] = Part(bytes)
    }
    return out
}

/** The request as a route sees it: path parameters, query, JSON body (or the multipart "body" part), caller. */
internal class Req(val raw: RecordedRequest, val url: HttpUrl, val params: Map<String, String>, val user: User?, val token: String?) {
    val parts: Map<String, Part> by lazy { parseParts(raw) }
    val body: JsonObject by lazy {
        if (raw.getHeader("Content-Type")?.startsWith("multipart/") == true) parts["body"]?.let { parseObject(String(it.bytes)) } ?: JsonObject()
        else parseObject(raw.body.clone().readUtf8())
    }
    val me: User get() = user ?: throw HttpError(401, "Unauthorized")
    fun q(name: String): String? = url.queryParameter(name)
    fun qLong(name: String): Long? = q(name)?.toLongOrNull()
    fun id(name: String = "id"): Long = params[name]?.toLongOrNull() ?: throw HttpError(400, "Bad $name")

    /** A ListResponse page: limit and offset from the query (no limit: everything), total_count and left. */
    fun <T> page(items: List<T>, map: (T) -> Any?): Map<String, Any?> {
        val limit = q("limit")?.toIntOrNull() ?: Int.MAX_VALUE
        val offset = q("offset")?.toIntOrNull() ?: 0
        val slice = items.drop(offset).take(limit)
        return mapOf("total_count" to items.size, "left" to maxOf(0, items.size - offset - slice.size), "list" to slice.map(map))
    }
}

internal class Route(val method: String, pattern: String, val open: Boolean, val handle: Req.() -> Any?) {
    private val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
    private val regex = Regex(pattern.replace(Regex("\\{\\w+}"), "([^/]+)"))
    fun match(method: String, path: String): Map<String, String>? =
        if (method != this.method) null else regex.matchEntire(path)?.let { names.zip(it.groupValues.drop(1)).toMap() }
}
