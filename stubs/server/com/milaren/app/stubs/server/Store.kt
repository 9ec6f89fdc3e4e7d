// A stand-in for the app's backend, SoundCloud and the chat socket, for runs and tests here (no real server can be
// reached): its in-memory state (users, tokens, places, stories and posts, chats, updates, tracks, media files) and
// the small seed a run needs that the app cannot create itself (place tags, places, SoundCloud tracks).
package com.milaren.app.stubs.server

import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

internal class User(val id: Long, var name: String, var username: String, var email: String, var password: String?) {
    var description = ""; var privacy = "PUBLIC"; var birth: String? = null
    var phone: String? = null; var website: String? = null; var avatar: String? = null
    var accountType: String? = null; var facebookId: String? = null
    var emailVerified = false; var phoneVerified = false; var locationAllowed = false
    var defaultPlace: JsonObject? = null
    var lat: String? = null; var lon: String? = null
    var lastSeen = System.currentTimeMillis()
    val followers = LinkedHashMap<Long, Long>()        // follower id -> since
    val requests = LinkedHashMap<Long, Long>()         // follow requests to this (private) user
    val locationRequests = LinkedHashMap<Long, Long>() // users asking to see this user's location
    val locationViewers = LinkedHashMap<Long, Long>()  // users who may see it
    val blocked = LinkedHashSet<Long>()
    val pushTokens = LinkedHashSet<String>()
    val recent = ArrayList<Recent>()
    fun matches(query: String?) = query.isNullOrBlank() || name.contains(query, true) || username.contains(query, true)
}

internal class Place(val id: Long, var googleId: String?, val title: String, val subtitle: String?, val city: String?,
                     val lat: String?, val lon: String?, val tags: List<String>) {
    var phone: String? = null; var website: String? = null; var hours: List<String> = emptyList()
    val favourites = LinkedHashSet<Long>(); val notes = HashMap<Long, String>()
}

/** A story (isStory; a dot too when dot) or a post. Private ones are seen only by their recipients. */
internal class Pub(val id: Long, val isStory: Boolean, val userId: Long, var placeId: Long?, val media: String, var preview: String?,
                   var text: String?, val song: String?, val muted: Boolean, val isPrivate: Boolean, val recipients: Set<Long>,
                   val dot: Boolean, val time: Long) {
    var updated = time
    val seen = LinkedHashSet<Long>(); val likes = LinkedHashSet<Long>()
}

internal class Chat(val id: Long, val users: List<Long>) { val pinned = HashSet<Long>(); val removed = HashSet<Long>() }

internal class Message(val id: Long, val chatId: Long, val userId: Long, var text: String?, val time: Long) {
    var replyId: Long? = null; var media: String? = null; var storyId: Long? = null; var postId: Long? = null
    var call: Map<String, Any?>? = null; var deleted = false
    val likes = HashSet<Long>(); val readBy = HashSet<Long>()
}

internal class Update(val id: Long, val ownerId: Long, val actorId: Long, val type: String, val postId: Long?, val time: Long)
internal class Recent(val id: Long, val resourceId: Long, val type: String)
internal class Track(val id: Long, val title: String, val artist: String, val ms: Int, val audio: String)
internal class Media(val bytes: ByteArray, val type: String)
internal class Token(val userId: Long, var expires: Long)
internal class CallInfo(val chatId: Long, val initiator: Long, val receiver: Long)

internal class Store(val console: (String) -> Unit) {
    var root = ""                       // http://127.0.0.1:port/
    var tokenTtl = 24 * 3600 * 1000L
    private var nextId = 1L
    private val random = SecureRandom()
    val users = LinkedHashMap<Long, User>()
    val tokens = HashMap<String, Token>()
    val places = LinkedHashMap<Long, Place>()
    val tags = LinkedHashMap<Long, String>()
    val pubs = LinkedHashMap<Long, Pub>()
    val chats = LinkedHashMap<Long, Chat>()
    val messages = LinkedHashMap<Long, Message>()
    val updates = LinkedHashMap<Long, Update>()
    val tracks = LinkedHashMap<Long, Track>()
    val media = HashMap<String, Media>()
    val calls = HashMap<String, CallInfo>()
    val smsCodes = HashMap<Long, Pair<String, String>>()   // user -> (phone, code)
    val emailPending = HashSet<Long>()
    var clientId = secret(16)

    fun id() = nextId++
    fun now() = System.currentTimeMillis()
    fun secret(n: Int) = (1..n).map { "abcdefghijkmnpqrstuvwxyz23456789"[random.nextInt(32)] }.joinToString("")
    fun smsCode() = (1000 + random.nextInt(9000)).toString()

    fun user(id: Long?): User = users[id] ?: throw HttpError(404, "User not found", 4003)
    fun place(id: Long?): Place = places[id] ?: throw HttpError(404, "Place not found")
    fun issueToken(u: User): String = secret(32).also { tokens[it] = Token(u.id, now() + tokenTtl) }

    /** The URL keeps the file's extension (from its content): the app tells videos from photos by the name. */
    fun saveMedia(bytes: ByteArray): String {
        val type = sniff(bytes)
        val key = "${id()}" + (extensions[type]?.let { ".$it" } ?: "")
        media[key] = Media(bytes, type)
        return "${root}media/$key"
    }

    private val extensions = mapOf("image/jpeg" to "jpg", "image/png" to "png", "image/gif" to "gif", "image/webp" to "webp",
        "audio/wav" to "wav", "video/mp4" to "mp4", "audio/mpeg" to "mp3")

    fun isImage(bytes: ByteArray) = sniff(bytes).startsWith("image/")

    private fun sniff(b: ByteArray): String {
        fun at(off: Int, s: String) = b.size >= off + s.length && String(b, off, s.length, Charsets.ISO_8859_1) == s
        return when {
            b.size > 2 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() -> "image/jpeg"
            at(1, "PNG") -> "image/png"
            at(0, "GIF8") -> "image/gif"
            at(0, "RIFF") && at(8, "WEBP") -> "image/webp"
            at(0, "RIFF") && at(8, "WAVE") -> "audio/wav"
            at(4, "ftyp") -> "video/mp4"
            at(0, "ID3") -> "audio/mpeg"
            else -> "application/octet-stream"
        }
    }

    // Relations and visibility
    fun follows(a: User, b: User) = a.id in b.followers
    fun followings(u: User) = users.values.filter { u.id in it.followers }
    fun blockedBetween(a: User, b: User) = a.id in b.blocked || b.id in a.blocked
    fun active(p: Pub) = p.isStory && p.time > now() - 24 * 3600 * 1000L
    fun canSeeUser(u: User, v: User) = u.id == v.id || (!blockedBetween(u, v) && (u.privacy == "PUBLIC" || follows(v, u)))
    fun canSee(p: Pub, v: User): Boolean {
        val u = users[p.userId] ?: return false
        return u.id == v.id || (canSeeUser(u, v) && (!p.isPrivate || v.id in p.recipients))
    }
    fun celebrity(u: User) = u.followers.size >= 100

    fun addUpdate(ownerId: Long, actorId: Long, type: String, postId: Long? = null) {
        val id = id()
        updates[id] = Update(id, ownerId, actorId, type, postId, now())
    }

    fun tagId(title: String): Long =
        tags.entries.firstOrNull { it.value.equals(title, true) }?.key ?: id().also { tags[it] = title.lowercase() }

    /** The place a SendPlaceEntity names (google_id, title, description, coordinates, tags): found or created. */
    fun placeFrom(o: JsonObject?): Place? {
        val title = o.str("title")?.takeIf { it.isNotBlank() } ?: return null
        val gid = o.str("google_id")
        val lat = o.obj("coordinates").str("latitude"); val lon = o.obj("coordinates").str("longitude")
        places.values.firstOrNull { (gid != null && it.googleId == gid) || (it.title.equals(title, true) && distance(it, lat, lon) < 0.01) }
            ?.let { if (it.googleId == null) it.googleId = gid; return it }
        val desc = o.str("description")?.trim()
        val near = places.values.filter { it.city != null }.minByOrNull { distance(it, lat, lon) }?.takeIf { distance(it, lat, lon) < 0.3 }
        val segments = desc?.split(",")?.map { s -> s.filterNot(Char::isDigit).trim() }.orEmpty()
        val city = near?.city ?: (if (segments.size > 1) segments.dropLast(1) else segments).lastOrNull { it.length > 3 }
        val p = Place(id(), gid, title, desc, city, lat, lon, o.strings("tags"))
        p.tags.forEach { tagId(it) }
        places[p.id] = p
        return p
    }

    private fun distance(p: Place, lat: String?, lon: String?): Double {
        val a = p.lat?.toDoubleOrNull(); val b = p.lon?.toDoubleOrNull()
        val c = lat?.toDoubleOrNull(); val d = lon?.toDoubleOrNull()
        return if (a == null || b == null || c == null || d == null) Double.MAX_VALUE else abs(a - c) + abs(b - d)
    }

    /** A short WAV tone: the audio the SoundCloud stand-in streams for a track. */
    private fun tone(hz: Int, seconds: Int): ByteArray {
        val rate = 8000; val n = rate * seconds
        val b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + n).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1.toShort())
            .putShort(1.toShort()).putInt(rate).putInt(rate).putShort(1.toShort()).putShort(8.toShort())
            .put("data".toByteArray()).putInt(n)
        for (i in 0 until n) b.put((128 + 90 * sin(2 * PI * hz * i / rate)).toInt().toByte())
        return b.array()
    }

    fun seed() {
        listOf("cafe", "restaurant", "bar", "park", "museum", "night_club", "tourist_attraction", "lodging").forEach { tagId(it) }
        fun place(title: String, subtitle: String, city: String, lat: String, lon: String, vararg tags: String) =
            Place(id(), null, title, subtitle, city, lat, lon, tags.toList()).also {
                it.hours = listOf("Monday - Sunday: 9:00 AM - 9:00 PM"); places[it.id] = it
            }
        place("Central Park", "New York, NY, USA", "New York", "40.7829", "-73.9654", "park", "tourist_attraction")
        place("Museum Mile", "5th Ave, New York, NY, USA", "New York", "40.7794", "-73.9632", "museum")
        place("Harbor Cafe", "Pier 17, New York, NY, USA", "New York", "40.7060", "-74.0027", "cafe", "restaurant").phone = "+1 212 555 0101"
        place("Riverside Gardens", "Thames Path, London, UK", "London", "51.5076", "-0.1160", "park")
        place("Night Owl Bar", "Soho, London, UK", "London", "51.5136", "-0.1365", "bar", "night_club")
        listOf(Triple("Morning Walk", "Lena Frost", 440), Triple("City Lights", "The Night Owls", 523),
            Triple("Ocean Drive", "Marco Vale", 587), Triple("Slow Coffee", "Lena Frost", 659)).forEach { (title, artist, hz) ->
            val id = id()
            // Every seeded track gets a fixed 4000 ms duration and a generated four-second tone at
            // its own pitch (440 to 659 Hz), whereas tracks from the real SoundCloud API carry
            // recorded audio of their own lengths.
            tracks[id] = Track(id, title, artist, 4000, saveMedia(tone(hz, 4)))
        }
    }
}
