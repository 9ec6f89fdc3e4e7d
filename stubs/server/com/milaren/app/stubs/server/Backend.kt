// A stand-in for the app's backend, SoundCloud and the chat socket, for runs and tests here (no real server can be
// reached): the one routing table of the REST endpoints the app's Retrofit services declare, the SoundCloud API v2
// calls, the media files, the socket events, and the JSON views in the Gson names of the app's response classes.
package com.milaren.app.stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.WebSocket
import okhttp3.internal.ws.RealWebSocket
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** Socket bookkeeping: which socket belongs to which registered user. */
internal class SocketHub {
    private val bound = LinkedHashMap<WebSocket, Long>()
    fun bind(ws: WebSocket, userId: Long) { bound[ws] = userId }
    fun unbind(ws: WebSocket): Long? = bound.remove(ws)
    fun userOf(ws: WebSocket): Long? = bound[ws]
    fun online(userId: Long) = bound.containsValue(userId)
    // a server-side WebSocket has no call to cancel: its connection's stream is closed, as a failing network would
    fun drop(userId: Long) = bound.filterValues { it == userId }.keys.forEach {
        (RealWebSocket::class.java.getDeclaredField("streams").apply { isAccessible = true }.get(it) as RealWebSocket.Streams).sink.close()
    }
    fun send(userId: Long, event: String, data: Any?) = bound.filterValues { it == userId }.keys.forEach { reply(it, event, data) }
    fun reply(ws: WebSocket, event: String, data: Any?, error: Any? = null) {
        ws.send(gson.toJson(mapOf("event" to event, "success" to (error == null), "data" to data, "error" to error)))
    }
}

internal class Backend(private val s: Store, private val hub: SocketHub) {
    private val storyKeys = setOf("id", "place", "media_url", "media_preview", "updated_at", "time_created", "seen_num", "is_muted", "is_private", "seen")
    private val storyUserKeys = storyKeys + "user"
    private val postKeys = storyKeys - "updated_at" + setOf("text", "song_title", "is_liked", "likes", "user")
    private val previewKeys = setOf("id", "place", "media_url", "media_preview", "post_date", "views_count")
    private val dotKeys = setOf("id", "media_url", "media_preview", "updated_at", "is_muted", "seen")
    private val messageKeys = setOf("id", "user", "chat_id", "content", "story", "post", "media", "reply", "call", "is_liked", "deleted",
        "likes_count", "is_read", "iso_time")
    private val lastMessageKeys = setOf("id", "user_id", "chat_id", "image_id", "is_read", "iso_time", "story", "post", "content", "call", "media")

    fun handle(req: RecordedRequest): MockResponse {
        val url = req.requestUrl ?: throw HttpError(400, "Bad request")
        val path = url.encodedPath
        if (path.startsWith("/media/")) {
            val m = s.media[path.removePrefix("/media/")] ?: throw HttpError(404, "No such file")
            return MockResponse().setHeader("Content-Type", m.type).setBody(Buffer().write(m.bytes))
        }
        if (path.startsWith("/soundcloud/")) return soundCloud(url, path.removePrefix("/soundcloud/"))
        if (!path.startsWith("/api/")) throw HttpError(404, "Not found")
        val rest = path.removePrefix("/api/")
        val method = req.method ?: "GET"
        for (route in routes) {
            val params = route.match(method, rest) ?: continue
            val token = req.getHeader("Authorization")?.removePrefix("Bearer")?.trim()
            val user = s.tokens[token]?.takeIf { it.expires > s.now() }?.let { s.users[it.userId] }
            if (user == null && !route.open) throw HttpError(401, "Unauthorized")
            val out = route.handle(Req(req, url, params, user, token))
            // Completable calls answer an empty envelope; views (maps, lists, JSON) go in as data
            return out as? MockResponse ?: ok(out.takeIf { it is Map<*, *> || it is List<*> || it is JsonElement })
        }
        throw HttpError(404, "No route for $method $rest")
    }

    // SoundCloud API v2: track search and stream links, checked against the client id the backend hands out
    private fun soundCloud(url: HttpUrl, path: String): MockResponse {
        if (url.queryParameter("client_id") != s.clientId) throw HttpError(401, "Invalid client_id")
        if (path == "search/tracks") {
            val q = url.queryParameter("q").orEmpty()
            val limit = url.queryParameter("limit")?.toIntOrNull() ?: 20
            val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
            val found = s.tracks.values.filter { q.isBlank() || it.title.contains(q, true) || it.artist.contains(q, true) }
            val slice = found.drop(offset).take(limit)
            val next = if (offset + slice.size < found.size)
                url.newBuilder().setQueryParameter("offset", "${offset + limit}").removeAllQueryParameters("client_id").build().toString() else null
            // Each transcoding here holds only its url, so HLS and progressive can be told apart
            // only by their order or by the last segment of the url. SoundCloud's entries also
            // carry a format object that names the protocol and MIME type.
            return jsonResponse(200, mapOf("collection" to slice.map { t ->
                mapOf("id" to t.id, "duration" to t.ms, "title" to t.title, "user" to mapOf("username" to t.artist),
                    // as SoundCloud lists them: the HLS stream first, the progressive one (which the app reads) second
                    "media" to mapOf("transcodings" to listOf("hls", "progressive").map { mapOf("url" to "${s.root}soundcloud/media/soundcloud:tracks:${t.id}/stream/$it") }))
            }, "next_href" to next))
        }
        val m = Regex("media/soundcloud:tracks:(\\d+)/stream/(hls|progressive)").matchEntire(path) ?: throw HttpError(404, "Not found")
        val track = s.tracks[m.groupValues[1].toLong()] ?: throw HttpError(404, "Track not found")
        return jsonResponse(200, mapOf("url" to track.audio))
    }

    // Socket events the app sends: registration, read_chat, get_users_coordinates
    fun onSocket(ws: WebSocket, text: String) {
        val msg = parseObject(text); val data = msg.obj("data")
        val event = msg.str("event")
        if (event == "registration") {
            val t = s.tokens[data.str("token")]?.takeIf { it.expires > s.now() }
                ?: return hub.reply(ws, "error", null, mapOf("message" to "Unauthorized", "code" to 401))
            val first = !hub.online(t.userId)
            hub.bind(ws, t.userId)
            hub.reply(ws, "registration", mapOf("success" to true, "user_id" to t.userId))
            if (first) broadcastStatus(s.user(t.userId))
            return
        }
        val me = hub.userOf(ws)?.let { s.users[it] } ?: return hub.reply(ws, "error", null, mapOf("message" to "Not registered", "code" to 401))
        when (event) {
            "read_chat" -> {
                val chat = s.chats[data.long("chat_id")]?.takeIf { me.id in it.users }
                    ?: return hub.reply(ws, "error", null, mapOf("message" to "Chat not found", "code" to 404))
                chatMessages(chat).forEach { it.readBy.add(me.id) }
                hub.reply(ws, "read_chat", mapOf("chat_id" to chat.id, "success" to true))
                chatMessages(chat).lastOrNull()?.let { m -> others(chat, me.id).forEach { hub.send(it, "chat_update", messageJson(m, s.user(it))) } }
            }
            "get_users_coordinates" -> hub.reply(ws, "get_users_coordinates", mapOf("list" to
                s.users.values.filter { me.id in it.locationViewers && it.locationAllowed && it.lat != null }.map { locationJson(it) }))
            else -> hub.reply(ws, "error", null, mapOf("message" to "Unknown event $event", "code" to 400))
        }
    }

    fun onSocketGone(ws: WebSocket) {
        val uid = hub.unbind(ws) ?: return
        val u = s.users[uid] ?: return
        if (!hub.online(uid)) { u.lastSeen = s.now(); broadcastStatus(u) }
    }

    private fun broadcastStatus(u: User) =
        s.chats.values.filter { u.id in it.users }.flatMap { others(it, u.id) }.distinct().forEach { hub.send(it, "user_status", statusJson(u)) }

    // Views in the Gson names of the app's response classes
    private fun coords(lat: String?, lon: String?) = if (lat == null && lon == null) null else mapOf("latitude" to lat, "longitude" to lon)

    private fun followInfo(u: User, v: User) =
        "USER_${if (s.follows(v, u)) "" else "NOT_"}FOLLOWING_AND_${if (s.follows(u, v)) "" else "NOT_"}FOLLOWED"

    private fun indicator(u: User, v: User): String {
        val stories = s.pubs.values.filter { it.userId == u.id && s.active(it) && s.canSee(it, v) }
        return when {
            stories.isEmpty() -> "NO_STORIES"
            stories.any { v.id !in it.seen } -> "HAS_STORIES_HAS_NOT_SEEN"
            else -> "HAS_STORIES_NO_NOT_SEEN"
        }
    }

    private fun dotsCount(u: User, v: User) = s.pubs.values.count { it.userId == u.id && it.isStory && (s.active(it) || it.dot) && s.canSee(it, v) }

    /** ProfileResponse */
    private fun profile(u: User, v: User): Map<String, Any?> {
        val pubs = s.pubs.values.filter { it.userId == u.id && s.canSee(it, v) }
        return mapOf("id" to u.id, "username" to u.username, "name" to u.name, "description" to u.description,
            "privacy_type" to u.privacy, "email" to u.email, "date_of_birth" to u.birth,
            "followers" to u.followers.size, "followings" to s.followings(u).size, "dots" to pubs.count { it.dot },
            "stories_and_dots_count" to dotsCount(u, v), "avatar_url" to u.avatar,
            "is_user_blocked" to (u.id in v.blocked), "are_you_blocked_by_user" to (v.id in u.blocked),
            "is_celebrity" to s.celebrity(u), "account_type" to u.accountType, "phone" to u.phone, "website" to u.website,
            "email_verified" to u.emailVerified, "phone_verified" to u.phoneVerified, "request_sent" to (v.id in u.requests),
            "is_location_tracking_enabled" to u.locationAllowed, "following_followed" to followInfo(u, v),
            "story_indicator" to indicator(u, v), "visited_places" to pubs.mapNotNull { it.placeId }.distinct().size.toString(),
            "location_status" to when (v.id) {
                in u.locationViewers -> "LOCATION_ALLOWED"
                in u.locationRequests -> "LOCATION_PENDING"
                else -> "LOCATION_NOT_ALLOWED"
            })
    }

    /** story.PlaceResponse (and placeinfo.PlaceResponse, which reads id and title) */
    private fun placeJson(p: Place, v: User) = mapOf("id" to p.id, "title" to p.title, "subtitle" to p.subtitle, "city" to p.city,
        "is_favourite" to (v.id in p.favourites), "coordinates" to coords(p.lat, p.lon))

    private fun tagJson(title: String) = mapOf("id" to s.tagId(title), "title" to title)

    /** One publication in the keys of StoriesResponse, StoryResponse, PostsResponse, PostPreviewResponse or DotByUserResponse */
    private fun pubJson(p: Pub, v: User, keys: Set<String>) = mapOf("id" to p.id, "text" to p.text,
        "place" to s.places[p.placeId]?.let { placeJson(it, v) }, "media_url" to p.media, "media_preview" to p.preview,
        "song_title" to p.song, "updated_at" to isoDate(p.updated), "time_created" to isoDate(p.time), "post_date" to isoDate(p.time),
        "seen_num" to p.seen.size, "views_count" to p.seen.size, "is_muted" to p.muted, "is_private" to p.isPrivate,
        "seen" to (v.id in p.seen), "is_liked" to (v.id in p.likes), "likes" to p.likes.size,
        "user" to if ("user" in keys) profile(s.user(p.userId), v) else null).filterKeys { it in keys }

    /** UsersStoriesResponse list: one entry per author, stories oldest first */
    private fun byUser(pubs: List<Pub>, v: User) = pubs.sortedBy { it.time }.groupBy { it.userId }.map { (uid, ps) ->
        mapOf("user" to profile(s.user(uid), v), "stories" to ps.map { pubJson(it, v, storyKeys) })
    }

    /** ChatUserResponse */
    private fun chatUser(u: User, v: User) = mapOf("id" to u.id, "name" to u.name, "avatar" to u.avatar, "is_celebrity" to s.celebrity(u),
        "is_online" to hub.online(u.id), "last_seen" to isoDate(u.lastSeen), "story_indicator" to indicator(u, v))

    private fun statusJson(u: User) = mapOf("user_id" to u.id, "status" to if (hub.online(u.id)) "ONLINE" else "OFFLINE",
        "last_seen" to isoDate(u.lastSeen))

    private fun locationJson(u: User) = mapOf("user_id" to u.id, "username" to u.username, "avatar_url" to u.avatar,
        "coordinates" to if (u.locationAllowed) coords(u.lat, u.lon) else null)

    /** MessageToChatResponse, or LastMessageResponse */
    private fun messageJson(m: Message, v: User, keys: Set<String> = messageKeys): Map<String, Any?> {
        val reply = s.messages[m.replyId]
        return mapOf("id" to m.id, "user" to chatUser(s.user(m.userId), v), "user_id" to m.userId, "chat_id" to m.chatId,
            "content" to m.text, "story" to s.pubs[m.storyId]?.let { pubJson(it, v, storyKeys) },
            "post" to s.pubs[m.postId]?.let { pubJson(it, v, postKeys) },
            "media" to m.media?.let { mapOf("preview_media_url" to it, "original_media_url" to it) },
            "reply" to reply?.let { mapOf("message_id" to it.id, "media_preview" to it.media, "username" to s.user(it.userId).username, "content" to it.text) },
            "call" to m.call, "is_liked" to (v.id in m.likes), "deleted" to m.deleted, "likes_count" to m.likes.size,
            "is_read" to if (s.chats[m.chatId]?.users?.all { it in m.readBy } == true) 1 else 0, "iso_time" to isoDate(m.time))
            .filterKeys { it in keys }
    }

    private fun chatMessages(c: Chat) = s.messages.values.filter { it.chatId == c.id }
    private fun unread(c: Chat, v: User) = chatMessages(c).count { v.id !in it.readBy && !it.deleted }
    private fun others(c: Chat, userId: Long) = c.users.filter { it != userId }
    private fun partner(c: Chat, v: User) = s.user(others(c, v.id).firstOrNull() ?: v.id)
    private fun myChats(v: User) = s.chats.values.filter { v.id in it.users && v.id !in it.removed }
        .sortedByDescending { c -> chatMessages(c).lastOrNull()?.time ?: 0L }

    /** ChatResponse */
    private fun chatJson(c: Chat, v: User) = mapOf("id" to c.id, "users" to c.users.map { chatUser(s.user(it), v) },
        "unread_count" to unread(c, v), "is_pinned" to (v.id in c.pinned), "last_message" to chatMessages(c).lastOrNull()?.let { messageJson(it, v, lastMessageKeys) })

    /** PinnedChatResponse */
    private fun pinnedJson(c: Chat, v: User): Map<String, Any?> {
        val p = partner(c, v)
        return mapOf("chat_id" to c.id, "user_id" to p.id, "avatar_url" to p.avatar, "name" to p.name, "username" to p.username,
            "is_online" to hub.online(p.id), "is_celebrity" to s.celebrity(p), "unread_messages_count" to unread(c, v),
            "is_pinned" to (v.id in c.pinned), "story_indicator" to indicator(p, v))
    }

    /** UsersNotificationResponse */
    private fun notice(u: User, v: User, time: Long?) = mapOf("id" to u.id, "avatar_url" to u.avatar, "username" to u.username,
        "name" to u.name, "dots" to dotsCount(u, v).toString(), "type" to "request", "story_indicator" to indicator(u, v),
        "is_celebrity" to s.celebrity(u), "time_added" to time?.let { isoDate(it) })

    /** RecentSearchResponse */
    private fun recentJson(r: Recent, v: User): Map<String, Any?> {
        val base = mapOf("id" to r.id, "resource_id" to r.resourceId, "type" to r.type)
        val u = s.users[r.resourceId]?.takeIf { r.type == "PEOPLE" }
        val p = s.places[r.resourceId]?.takeIf { r.type == "PLACES" }
        return base + when {
            u != null -> mapOf("name" to u.name, "username" to u.username, "avatar_url" to u.avatar, "privacy_type" to u.privacy,
                "stories_and_dots_count" to dotsCount(u, v), "is_celebrity" to s.celebrity(u),
                "following_followed" to followInfo(u, v), "story_indicator" to indicator(u, v))
            p != null -> mapOf("title" to p.title, "stories_and_dots_count" to placeCount(p, v))
            else -> emptyMap()
        }
    }

    private fun placeCount(p: Place, v: User) = s.pubs.values.count { it.placeId == p.id && it.isStory && (s.active(it) || it.dot) && s.canSee(it, v) }

    // Actions shared by several routes
    private fun follow(a: User, b: User) {
        if (a.id == b.id) throw HttpError(422, "You cannot follow yourself")
        if (s.blockedBetween(a, b)) throw HttpError(403, "This user is blocked")
        if (s.follows(a, b)) return
        if (b.privacy == "PRIVATE") b.requests[a.id] = s.now()
        else { b.followers[a.id] = s.now(); s.addUpdate(b.id, a.id, "FOLLOWER") }
    }

    private fun chatOf(id: Long?, v: User) = s.chats[id]?.takeIf { v.id in it.users } ?: throw HttpError(404, "Chat not found")

    private fun chatWith(a: User, b: User): Chat {
        if (a.id == b.id) throw HttpError(422, "You cannot chat with yourself")
        if (s.blockedBetween(a, b)) throw HttpError(403, "This user is blocked")
        return s.chats.values.firstOrNull { it.users.toSet() == setOf(a.id, b.id) } ?: Chat(s.id(), listOf(a.id, b.id)).also { s.chats[it.id] = it }
    }

    private fun newMessage(c: Chat, author: User, text: String?): Message {
        if (others(c, author.id).any { s.blockedBetween(s.user(it), author) }) throw HttpError(403, "This user is blocked")
        val m = Message(s.id(), c.id, author.id, text, s.now())
        m.readBy.add(author.id)
        s.messages[m.id] = m
        c.removed.clear()
        return m
    }

    /** Sends the "message" event to the chat's members, but to the author only when the author got no REST answer with it. */
    private fun deliver(m: Message, exceptId: Long?) =
        s.chats[m.chatId]!!.users.filter { it != exceptId }.forEach { hub.send(it, "message", messageJson(m, s.user(it))) }

    private fun messageOf(id: Long, v: User) = s.messages[id]?.takeIf { chatOf(it.chatId, v).id == it.chatId } ?: throw HttpError(404, "Message not found")

    private fun pubOf(id: Long?, v: User, story: Boolean) =
        s.pubs[id]?.takeIf { it.isStory == story && s.canSee(it, v) } ?: throw HttpError(404, if (story) "Story not found" else "Post not found")

    private fun ownPub(id: Long, v: User, story: Boolean) = pubOf(id, v, story).takeIf { it.userId == v.id } ?: throw HttpError(403, "Not yours")

    private fun Req.publish(story: Boolean, isPrivate: Boolean) {
        val file = parts["file"] ?: throw HttpError(422, "The media file is missing")
        val recipients = body.longs("followers").toSet()
        if (isPrivate && recipients.isEmpty()) throw HttpError(422, "Choose who receives it")
        val media = s.saveMedia(file.bytes)
        val preview = parts["media_preview"]?.let { s.saveMedia(it.bytes) } ?: media.takeIf { s.isImage(file.bytes) }
        val p = Pub(s.id(), story, me.id, s.placeFrom(body.obj("place"))?.id, media, preview, body.str("text"), body.str("song_title"),
            body.bool("is_muted") ?: false, isPrivate, recipients, story && body.bool("dot") == true, s.now())
        s.pubs[p.id] = p
    }

    private fun Req.share(id: Long?, story: Boolean) {
        val pub = pubOf(id, me, story)
        val to = body.longs("user_ids").ifEmpty { throw HttpError(422, "Choose who receives it") }
        to.forEach { uid ->
            val m = newMessage(chatWith(me, s.user(uid)), me, body.str("content")?.takeIf { it.isNotBlank() })
            if (story) m.storyId = pub.id else m.postId = pub.id
            deliver(m, null)
        }
    }

    private fun Req.viewers(p: Pub): Map<String, Any?> {
        if (p.userId != me.id) throw HttpError(403, "Only the author sees the viewers")
        val mutual = q("is_mutual") == "1"
        return page(p.seen.map { s.user(it) }.filter { !mutual || s.follows(it, me) }) { profile(it, me) }
    }

    private fun Req.target() = s.user(qLong("user_id") ?: me.id)

    private fun Req.userPubs(story: Boolean) = target().let { u ->
        s.pubs.values.filter { it.userId == u.id && it.isStory == story && s.canSee(it, me) }.sortedByDescending { it.time }
    }

    private fun feed(v: User) = s.pubs.values.filter { !it.isStory && (it.userId == v.id || s.follows(v, s.user(it.userId))) && s.canSee(it, v) }
        .sortedByDescending { it.time }

    private fun popular(v: User) = s.pubs.values.filter { !it.isStory && !it.isPrivate && s.canSee(it, v) }
        .sortedWith(compareByDescending<Pub> { it.likes.size + it.seen.size }.thenByDescending { it.time })

    private fun saveLocation(u: User, b: JsonObject) {
        u.lat = b.str("latitude") ?: throw HttpError(422, "latitude is required")
        u.lon = b.str("longitude") ?: throw HttpError(422, "longitude is required")
        if (u.locationAllowed) u.locationViewers.keys.forEach { hub.send(it, "user_location_changed", locationJson(u)) }
    }

    private fun auth(u: User) = mapOf("token" to s.issueToken(u))

    private fun Req.callData(duration: Int?) = mapOf("room_id" to (body.str("room_id") ?: throw HttpError(422, "room_id is required")),
        "call_duration" to duration, "initiator_id" to body.long("initiator_id"), "receiver_id" to body.long("receiver_id"),
        "action" to body.str("action"))

    private fun callMessage(info: CallInfo, author: User, call: Map<String, Any?>) {
        val m = newMessage(s.chats[info.chatId] ?: return, author, null)
        m.call = call
        deliver(m, null)
    }

    private fun r(method: String, path: String, open: Boolean = false, handle: Req.() -> Any?) = Route(method, path, open, handle)

    val routes: List<Route> = listOf(
        // AuthService
        r("POST", "v1/login", open = true) {
            val login = body.str("email")?.trim().orEmpty()
            val u = s.users.values.firstOrNull { it.email.equals(login, true) || it.username.equals(login, true) }
                ?: throw HttpError(404, "User not found", 4003)
            if (u.password == null || u.password != body.str("password")) throw HttpError(400, "Wrong password")
            auth(u)
        },
        r("POST", "v1/register", open = true) {
            val email = body.str("email")?.trim().orEmpty(); val username = body.str("username")?.trim().orEmpty()
            val fb = body.str("facebook_id")
            if (fb == null && (email.isEmpty() || body.str("password").isNullOrEmpty())) throw HttpError(422, "Email and password are required")
            if (username.isEmpty()) throw HttpError(422, "Username is required")
            if (email.isNotEmpty() && s.users.values.any { it.email.equals(email, true) }) throw HttpError(409, "This email is already registered")
            if (s.users.values.any { it.username.equals(username, true) }) throw HttpError(409, "This username is taken")
            if (fb != null && s.users.values.any { it.facebookId == fb }) throw HttpError(409, "This Facebook account is already registered")
            val u = User(s.id(), body.str("name").orEmpty(), username, email, body.str("password"))
            u.accountType = body.str("account_type"); u.facebookId = fb
            parts["image"]?.let { u.avatar = s.saveMedia(it.bytes) }
            s.users[u.id] = u
            auth(u)
        },
        r("POST", "v1/social_check", open = true) {
            val fb = body.str("facebook_id") ?: throw HttpError(422, "facebook_id is required")
            auth(s.users.values.firstOrNull { it.facebookId == fb } ?: throw HttpError(404, "User not found", 4003))
        },
        r("POST", "v1/restore_password", open = true) {
            val email = body.str("email")?.trim()
            val u = s.users.values.firstOrNull { it.email.isNotEmpty() && it.email.equals(email, true) } ?: throw HttpError(404, "User not found", 4003)
            u.password = s.secret(10)
            s.console("[mail to ${u.email}] Your new password: ${u.password}")
        },
        r("POST", "v1/refresh_token", open = true) {
            auth(s.users[s.tokens[token]?.userId] ?: throw HttpError(401, "Unauthorized"))
        },

        // CallsService
        r("POST", "v1/chat/outgoing-call") {
            val chat = chatOf(body.long("chat_id"), me)
            val receiver = s.user(body.long("receiver_id")).takeIf { it.id in chat.users && it.id != me.id } ?: throw HttpError(422, "The receiver is not in this chat")
            val room = body.str("room_id") ?: throw HttpError(422, "room_id is required")
            s.calls[room] = CallInfo(chat.id, me.id, receiver.id)
            hub.send(receiver.id, "incoming_call", mapOf("room_id" to room, "initiator_id" to me.id, "receiver_id" to receiver.id))
        },
        r("POST", "v1/chat/call-action") {
            val data = callData(null)
            val call = s.calls[data["room_id"]]?.takeIf { me.id == it.initiator || me.id == it.receiver } ?: throw HttpError(404, "Call not found")
            if (data["action"] != "ACCEPT" && data["action"] != "REJECT") throw HttpError(422, "action must be ACCEPT or REJECT")
            if (me.id == call.receiver) hub.send(call.initiator, "outgoing_call_action", data) else hub.send(call.receiver, "incoming_call_action", data)
            if (data["action"] == "REJECT") s.calls.remove(data["room_id"])?.let { callMessage(it, s.user(it.initiator), data) }
        },
        r("POST", "v1/chat/end-call") {
            val data = callData(body.long("call_duration")?.toInt() ?: 0)
            val call = s.calls[data["room_id"]]?.takeIf { me.id == it.initiator || me.id == it.receiver } ?: throw HttpError(404, "Call not found")
            s.calls.remove(data["room_id"])
            callMessage(call, s.user(call.initiator), data)
        },

        // ChatService
        r("POST", "v1/chat/init-v2") {
            val chat = chatWith(me, s.user(body.long("user_to")))
            chat.removed.remove(me.id)
            chat.users.forEach { hub.send(it, "init_chat", mapOf("chat" to chatJson(chat, s.user(it)))) }
            mapOf("chat_id" to chat.id)
        },
        r("GET", "v1/chat/user-status/{user_id}") { statusJson(s.user(id("user_id"))) },
        r("POST", "v1/upload_chat_media") {
            val chat = chatOf(body.long("chat_id"), me)
            val file = parts["image"] ?: parts["video"] ?: throw HttpError(422, "The image or video is missing")
            val m = newMessage(chat, me, null)
            m.media = s.saveMedia(file.bytes)
            deliver(m, null) // the author too: the app drops this answer (but on a resend) and shows its photo from the socket
            jsonResponse(200, messageJson(m, me))
        },
        r("PUT", "v1/chat/user-is-typing/{id}") {
            val chat = chatOf(id(), me)
            others(chat, me.id).forEach { hub.send(it, "user_is_typing", mapOf("chat_id" to chat.id)) }
        },
        r("DELETE", "v1/chat/delete-message/{id}") {
            val m = messageOf(id(), me).takeIf { it.userId == me.id } ?: throw HttpError(403, "Not your message")
            m.deleted = true; m.text = null; m.media = null
            others(s.chats[m.chatId]!!, me.id).forEach { hub.send(it, "message_delete", mapOf("message_id" to m.id)) }
        },
        r("DELETE", "v1/chat/remove-chat/{id}") {
            val chat = chatOf(id(), me)
            chat.removed.add(me.id); chat.pinned.remove(me.id)
            chatMessages(chat).forEach { it.readBy.add(me.id) }
        },
        r("PUT", "v1/chat/message") {
            val chat = chatOf(body.long("chat_id"), me)
            val m = newMessage(chat, me, body.str("text")?.takeIf { it.isNotBlank() } ?: throw HttpError(422, "The message is empty"))
            m.replyId = body.long("message_id")?.takeIf { s.messages[it]?.chatId == chat.id }
            deliver(m, me.id)
            messageJson(m, me)
        },
        r("GET", "v1/chat/messages-v2") { page(chatMessages(chatOf(qLong("chat_id"), me)).reversed()) { messageJson(it, me) } },
        r("GET", "v1/chat/pinned-chats") { page(myChats(me).filter { me.id in it.pinned }) { pinnedJson(it, me) } },
        r("POST", "v1/chat/pin-chats") {
            body.longs("pin_chat_ids").forEach { chatOf(it, me).pinned.add(me.id) }
            body.longs("unpin_chat_ids").forEach { chatOf(it, me).pinned.remove(me.id) }
        },
        r("GET", "v1/chat/personal-chats/search") { page(myChats(me).filter { partner(it, me).matches(q("query")) }) { pinnedJson(it, me) } },
        r("GET", "v1/chat/user-chats-list-v2") { page(myChats(me).filter { partner(it, me).matches(q("query")) }) { chatJson(it, me) } },
        r("PUT", "v1/chat/add-message-like/{id}") {
            val m = messageOf(id(), me)
            if (m.likes.add(me.id)) others(s.chats[m.chatId]!!, me.id).forEach { hub.send(it, "message_update", messageJson(m, s.user(it))) }
        },
        r("DELETE", "v1/chat/delete-message-like/{id}") {
            val m = messageOf(id(), me)
            if (m.likes.remove(me.id)) others(s.chats[m.chatId]!!, me.id).forEach { hub.send(it, "message_update", messageJson(m, s.user(it))) }
        },
        r("GET", "v1/chat/unread-messages-count") { mapOf("total_count" to myChats(me).sumOf { unread(it, me) }) },

        // EditProfileService
        r("PATCH", "v1/profile/user/privacy") {
            me.apply { privacy = body.str("privacy_type")?.takeIf { it == "PUBLIC" || it == "PRIVATE" } ?: throw HttpError(422, "privacy_type must be PUBLIC or PRIVATE") }
        },
        r("PATCH", "v1/profile/user/change-password") {
            if (me.password != null && me.password != body.str("old_password")) throw HttpError(400, "Wrong password")
            me.apply { password = body.str("new_password")?.takeIf { it.isNotEmpty() } ?: throw HttpError(422, "The new password is empty") }
        },
        r("POST", "v1/privacy/location") {
            me.locationAllowed = body.bool("is_enabled") ?: throw HttpError(422, "is_enabled is required")
            me.locationViewers.keys.forEach { hub.send(it, if (me.locationAllowed) "user_location_changed" else "user_location_stopped", locationJson(me)) }
        },

        // NotificationsService
        r("GET", "v1/notifications/friend-requests") { page(me.requests.entries.reversed()) { notice(s.user(it.key), me, it.value) } },
        r("GET", "v1/notifications/pending-requests") { page(s.users.values.filter { me.id in it.requests }) { notice(it, me, it.requests[me.id]) } },
        r("GET", "v1/notifications/location-requests") {
            page(me.locationRequests.entries.reversed().filter { s.user(it.key).matches(q("query")) }) { notice(s.user(it.key), me, it.value) }
        },
        r("GET", "v1/notifications/location-access") {
            page(me.locationViewers.entries.reversed().filter { s.user(it.key).matches(q("query")) }) { notice(s.user(it.key), me, it.value) }
        },
        r("GET", "v1/notifications/user-updates") {
            page(s.updates.values.filter { it.ownerId == me.id && s.users[it.actorId] != null }.reversed()) { u ->
                val actor = s.user(u.actorId)
                mapOf("id" to u.id, "user_id" to actor.id, "post_id" to u.postId, "post_preview" to s.pubs[u.postId]?.let { it.preview ?: it.media },
                    "avatar_url" to actor.avatar, "username" to actor.username, "name" to actor.name, "type" to u.type,
                    "is_celebrity" to s.celebrity(actor), "story_indicator" to indicator(actor, me), "time_added" to isoDate(u.time))
            }
        },
        r("DELETE", "v1/notifications/user-updates/{id}") {
            s.updates[id()]?.takeIf { it.ownerId == me.id } ?: throw HttpError(404, "Update not found")
            s.updates.remove(id())
        },
        r("PUT", "v1/profile/users-locations-requests-confirm") {
            body.longs("user_ids").forEach { uid ->
                if (me.locationRequests.remove(uid) != null) {
                    me.locationViewers[uid] = s.now()
                    if (me.locationAllowed && me.lat != null) hub.send(uid, "user_location_changed", locationJson(me))
                }
            }
        },
        r("DELETE", "v1/profile/user-location-reject") {
            val uid = body.long("user_id")
            if (me.locationViewers.remove(uid) != null) hub.send(uid!!, "user_location_stopped", locationJson(me))
        },
        r("DELETE", "v1/profile/user-location-request-reject") { me.locationRequests.remove(body.long("user_id")) },
        r("DELETE", "v1/profile/friend-request/remove-bulk") { body.longs("user_ids").forEach { s.users[it]?.requests?.remove(me.id) } },

        // PlaceService
        r("POST", "v1/places/last") {
            // the id is the Google place id: the app fetches the place's details from Places with it
            page(s.pubs.values.filter { it.userId == me.id }.sortedByDescending { it.time }.mapNotNull { s.places[it.placeId]?.takeIf { p -> p.googleId != null } }.distinct()) {
                mapOf("id" to it.googleId, "title" to it.title)
            }
        },
        r("GET", "v1/places/{id}") {
            val p = s.place(id())
            mapOf("place_info" to mapOf("public_name" to p.title, "tags" to p.tags, "address" to listOfNotNull(p.title, p.subtitle).joinToString(", "),
                "address_short" to (p.subtitle ?: p.city), "coordinates" to coords(p.lat, p.lon), "working_hours" to p.hours,
                "phone_number" to p.phone, "website" to p.website),
                "visited" to s.pubs.values.any { it.userId == me.id && it.placeId == p.id },
                "is_favourite" to (me.id in p.favourites), "place_notes" to p.notes[me.id])
        },
        r("GET", "v1/places/publications_count/{id}") {
            val p = s.place(id())
            mapOf("publications_count" to s.pubs.values.count { it.placeId == p.id && (!it.isStory || s.active(it) || it.dot) && s.canSee(it, me) })
        },
        r("GET", "v1/profile/default-location") { me.defaultPlace },
        r("POST", "v1/profile/default-location") { me.apply { defaultPlace = body } },
        r("GET", "v1/user/places/favourites") {
            page(s.places.values.filter { me.id in it.favourites }) { p ->
                mapOf("id" to p.id, "name" to p.title, "coordinates" to coords(p.lat, p.lon),
                    "visited" to s.pubs.values.any { it.userId == me.id && it.placeId == p.id }, "tags" to p.tags.map { tagJson(it) })
            }
        },
        r("GET", "v1/profile/user/dots/all") {
            val dots = userPubs(true).filter { it.dot && s.places[it.placeId] != null }
            page(dots.groupBy { s.places[it.placeId]!!.city.orEmpty() }.values.toList()) { inCity ->
                inCity.groupBy { it.placeId }.map { (pid, ds) -> mapOf("place" to placeJson(s.place(pid), me), "dots" to ds.map { pubJson(it, me, dotKeys) }) }
            }
        },
        r("GET", "v1/places/all/city") {
            val dots = userPubs(true).filter { it.dot && s.places[it.placeId]?.city.equals(q("city"), true) }
            dots.groupBy { it.placeId }.map { (pid, ds) ->
                val p = s.place(pid)
                mapOf("id" to p.id, "last_post" to isoDate(ds.maxOf { it.time }), "coordinates" to coords(p.lat, p.lon),
                    "is_favourite" to (me.id in p.favourites), "posts" to ds.map { d ->
                        mapOf("id" to d.id, "place_id" to p.id, "place_title" to p.title, "subtitle" to p.subtitle, "city" to p.city,
                            "media_url" to d.media, "media_preview" to d.preview, "seen_num" to d.seen.size, "time_created" to isoDate(d.time))
                    })
            }
        },
        r("PATCH", "v1/places/{id}/notes") {
            val p = s.place(id()); val note = body.str("note")
            if (note.isNullOrBlank()) p.notes.remove(me.id) else p.notes[me.id] = note
        },
        r("PATCH", "v1/places/{id}/favourites") { s.place(id()).favourites.add(me.id); mapOf("is_favourite" to true) },
        r("DELETE", "v1/places/{id}/favourites/remove") { s.place(id()).favourites.remove(me.id); mapOf("is_favourite" to false) },
        r("PUT", "v1/places/edit-publication-place") {
            val pub = s.pubs[body.long("publication_id")]?.takeIf { it.userId == me.id && it.isStory == (body.str("publication_type") != "post") }
                ?: throw HttpError(404, "Publication not found")
            val place = s.placeFrom(body.obj("place")) ?: throw HttpError(422, "The place is missing")
            pub.placeId = place.id; pub.updated = s.now()
            placeJson(place, me)
        },

        // PostService
        r("POST", "v1/posts/create") { publish(story = false, isPrivate = false) },
        r("POST", "v1/posts/create/private") { publish(story = false, isPrivate = true) },
        r("GET", "v1/posts-v2") { page(feed(me)) { pubJson(it, me, previewKeys) } },
        r("GET", "v1/posts/popular-v2") { page(popular(me)) { pubJson(it, me, previewKeys) } },
        r("GET", "v1/posts/popular") { page(popular(me)) { pubJson(it, me, postKeys) } },
        r("GET", "v1/posts/public/{id}") { pubJson(pubOf(id(), me, false), me, postKeys) },
        r("GET", "v1/posts/private/{id}") { pubJson(pubOf(id(), me, false), me, postKeys) },
        r("GET", "v1/posts") { page(feed(me)) { pubJson(it, me, postKeys) } },
        r("GET", "v1/profile/user/posts-v2") { page(userPubs(false)) { pubJson(it, me, previewKeys) } },
        r("GET", "v1/profile/user/posts") { page(userPubs(false)) { pubJson(it, me, postKeys) } },
        r("GET", "v1/posts/{id}/statistics") { viewers(pubOf(id(), me, false)) },
        r("PATCH", "v1/posts/seen/{id}") { pubOf(id(), me, false).seen.add(me.id) },
        r("PUT", "v1/posts/like/add/{id}") {
            val p = pubOf(id(), me, false)
            if (p.likes.add(me.id) && p.userId != me.id) s.addUpdate(p.userId, me.id, "POST_LIKE", p.id)
        },
        r("PUT", "v1/posts/like/remove/{id}") { pubOf(id(), me, false).likes.remove(me.id) },
        r("POST", "v1/posts/public/{id}/edit") {
            val p = ownPub(id(), me, false)
            parts["file"]?.let { p.preview = s.saveMedia(it.bytes) }
            p.updated = s.now()
            if (body.has("text")) p.text = body.str("text")
        },
        r("DELETE", "v1/posts/{id}") { s.pubs.remove(ownPub(id(), me, false).id) },
        r("POST", "v1/posts/share") { share(body.long("post_id"), story = false) },

        // ProfileService
        r("GET", "v1/profile/user/dots/search") {
            val byCity = userPubs(true).filter { it.dot && s.places[it.placeId] != null }.groupBy { s.places[it.placeId]!!.city.orEmpty() }
            page(byCity.entries.filter { it.key.contains(q("query").orEmpty(), true) }) { (city, ds) ->
                mapOf("city" to city, "last_dot_media_preview_url" to ds.first().let { it.preview ?: it.media }, "dots_count" to ds.size)
            }
        },
        r("GET", "v1/profile/user/followers/search") { page(target().followers.keys.map { s.user(it) }.filter { it.matches(q("query")) }) { profile(it, me) } },
        r("GET", "v1/profile/user/followings/search") { page(s.followings(target()).filter { it.matches(q("query")) }) { profile(it, me) } },
        r("POST", "v1/profile/follow-users") { body.longs("user_ids").forEach { follow(me, s.user(it)) } },
        r("GET", "v1/profile/user") { profile(target(), me) },
        r("GET", "v1/profile/chat-user") { profile(target(), me) },
        r("GET", "v1/profile/user/stories") {
            val stories = userPubs(true).filter { s.active(it) }.reversed()
            mapOf("total_count" to stories.size, "list" to mapOf("user" to profile(target(), me), "stories" to stories.map { pubJson(it, me, storyKeys) }))
        },
        r("DELETE", "v1/profile/friend-request/remove") { s.user(body.long("user_id")).requests.remove(me.id) },
        r("PUT", "v1/profile/friend-request") { follow(me, s.user(body.long("user_id"))) },
        r("PUT", "v1/profile/user-location-request") {
            val u = s.user(body.long("user_id"))
            if (u.id == me.id || s.blockedBetween(u, me)) throw HttpError(422, "You cannot ask this user")
            if (me.id !in u.locationViewers) u.locationRequests[me.id] = s.now()
        },
        r("DELETE", "v1/profile/other-user-location-remove") {
            val u = s.user(body.long("user_id"))
            if (u.locationViewers.remove(me.id) != null) hub.send(me.id, "user_location_stopped", locationJson(u))
        },
        r("DELETE", "v1/profile/friend-requests-process-bulk") {
            val accept = body.bool("accept") == true
            body.longs("user_ids").forEach { uid ->
                if (me.requests.remove(uid) != null && accept && s.users[uid] != null) { me.followers[uid] = s.now(); s.addUpdate(me.id, uid, "FOLLOWER") }
            }
        },
        r("POST", "v1/profile/user/friends") {
            val contacts = body.arr("contacts").map { it.asJsonObject }
            val phones = contacts.flatMap { it.strings("phone_numbers") }.map { p -> p.filter(Char::isDigit) }.filter { it.isNotEmpty() }.toSet()
            val emails = contacts.flatMap { it.strings("emails") }.map { it.trim().lowercase() }.toSet()
            s.users.values.filter { u -> u.id != me.id && !s.blockedBetween(u, me) &&
                (u.phone?.filter(Char::isDigit) in phones || (u.email.isNotEmpty() && u.email.lowercase() in emails)) }.map { profile(it, me) }
        },
        r("POST", "v1/user/add-friends") { saveLocation(me, body) },
        r("POST", "v1/user/send-invites") {
            body.arr("contacts").map { it.asJsonObject }.forEach { c ->
                s.console("[sms to ${c.strings("phones").joinToString()}] ${c.str("name")}, ${me.name} (@${me.username}) invites you to join.")
            }
        },
        r("POST", "v1/profile/user/avatar") { me.apply { avatar = s.saveMedia((parts["image"] ?: throw HttpError(422, "The image is missing")).bytes) } },
        r("PATCH", "v1/profile/user") {
            val username = body.str("username")?.trim(); val email = body.str("email")?.trim()
            if (username != null && s.users.values.any { it.id != me.id && it.username.equals(username, true) }) throw HttpError(409, "This username is taken")
            if (!email.isNullOrEmpty() && s.users.values.any { it.id != me.id && it.email.equals(email, true) }) throw HttpError(409, "This email is already registered")
            body.str("name")?.let { me.name = it }
            if (!username.isNullOrEmpty()) me.username = username
            if (email != null && !email.equals(me.email, true)) { me.email = email; me.emailVerified = false }
            if (body.has("date_of_birth")) me.birth = appDate(body.str("date_of_birth"))
            body.str("description")?.let { me.description = it }
            if (body.has("phone") && body.str("phone") != me.phone) { me.phone = body.str("phone"); me.phoneVerified = false }
            if (body.has("website")) me.website = body.str("website")
        },
        r("PUT", "v1/location/save-user-coordinates") { saveLocation(me, body) },
        r("GET", "v1/profile/send-to-users/search") {
            page((me.followers.keys.map { s.user(it) } + s.followings(me)).distinct().filter { it.matches(q("query")) }) { profile(it, me) }
        },
        r("GET", "v1/users/popular-users-v2") {
            page(s.users.values.filter { it.id != me.id && !s.blockedBetween(it, me) }.sortedByDescending { it.followers.size }) { profile(it, me) }
        },
        r("POST", "v1/verification/sms/send") {
            val phone = body.str("phone")?.takeIf { it.isNotBlank() } ?: throw HttpError(422, "The phone number is missing")
            val code = s.smsCode()
            s.smsCodes[me.id] = phone to code
            s.console("[sms to $phone] Your verification code: $code")
        },
        r("POST", "v1/verification/sms/verify") {
            val (phone, code) = s.smsCodes[me.id] ?: throw HttpError(400, "No code was sent to this phone")
            if (phone != body.str("phone") || code != body.str("code")) throw HttpError(400, "Wrong code")
            s.smsCodes.remove(me.id)
            me.apply { this.phone = phone; phoneVerified = true }
        },
        r("PUT", "v1/verification/email") {
            if (me.email.isEmpty()) throw HttpError(422, "No email address to verify")
            s.emailPending.add(me.id)
            s.console("[mail to ${me.email}] Please confirm your address (on this console: confirm-email ${me.email})")
        },
        r("PATCH", "v1/profile/account_type") { me.apply { accountType = body.str("account_type")?.takeIf { it.isNotBlank() } } },
        r("GET", "v1/profile/email/verified") { profile(me, me) },
        r("PUT", "v1/profile/user/followers/add/{id}") { follow(me, s.user(id())) },
        r("PUT", "v1/profile/user/followers/remove/{id}") { s.user(id()).followers.remove(me.id) },
        r("PUT", "v1/profile/user/followings/remove/{id}") { me.followers.remove(s.user(id()).id) },
        r("GET", "v1/block/get-users") { page(me.blocked.mapNotNull { s.users[it] }) { profile(it, me) } },
        r("POST", "v1/block/user/{id}") {
            val u = s.user(id()).takeIf { it.id != me.id } ?: throw HttpError(422, "You cannot block yourself")
            me.blocked.add(u.id)
            listOf(me to u, u to me).forEach { (a, b) -> a.followers.remove(b.id); a.requests.remove(b.id); a.locationViewers.remove(b.id); a.locationRequests.remove(b.id) }
        },
        r("POST", "v1/block/unblock-users") { body.longs("user_ids").forEach { me.blocked.remove(it) } },

        // SearchService
        r("PUT", "v1/search/recent/add") {
            body.arr("searches").map { it.asJsonObject }.forEach { e ->
                val rid = e.long("id") ?: return@forEach
                val type = e.str("type")?.takeIf { it == "PEOPLE" || it == "PLACES" } ?: return@forEach
                me.recent.removeAll { it.resourceId == rid && it.type == type }
                me.recent.add(0, Recent(s.id(), rid, type))
            }
        },
        r("DELETE", "v1/search/recent/delete/{id}") { if (!me.recent.removeAll { it.id == id() }) throw HttpError(404, "Not found") },
        r("GET", "v1/search/recent") {
            val type = q("type")
            page(me.recent.filter { (type != "PEOPLE" && type != "PLACES") || it.type == type }
                .filter { if (it.type == "PEOPLE") s.users.containsKey(it.resourceId) else s.places.containsKey(it.resourceId) }) { recentJson(it, me) }
        },
        r("POST", "v1/search/stories/suggestions") {
            val query = body.str("query").orEmpty(); val type = body.str("type")
            val tags = body.arr("tags").mapNotNull { it.asJsonObject.str("title") }
            val people = if (type == "PLACES") emptyList() else s.users.values.filter { it.id != me.id && !s.blockedBetween(it, me) && it.matches(query) }
            val places = if (type == "PEOPLE") emptyList() else s.places.values.filter { p -> tags.isEmpty() || p.tags.any { t -> tags.any { it.equals(t, true) } } }
            val byTitle = places.filter { it.title.contains(query, true) }
            fun suggestion(p: Place) = mapOf("id" to p.id, "title" to p.title, "stories_and_dots_count" to placeCount(p, me))
            mapOf("user_friends" to people.filter { s.follows(me, it) }.take(20).map { profile(it, me) },
                "user_names" to people.filter { !s.follows(me, it) }.take(20).map { profile(it, me) },
                "places_with_dots_by_title" to byTitle.take(20).map { suggestion(it) },
                "places_with_dots_by_city" to (places - byTitle.toSet()).filter { it.city?.contains(query, true) == true }.take(20).map { suggestion(it) })
        },
        r("POST", "v1/search/stories/results") {
            val users = body.longs("user_ids").toSet(); val places = body.longs("places_ids").toSet()
            page(byUser(s.pubs.values.filter { it.isStory && (s.active(it) || it.dot) && s.canSee(it, me) && (it.userId in users || it.placeId in places) }, me)) { it }
        },

        // StoryService
        r("GET", "v1/stories") {
            page(byUser(s.pubs.values.filter { s.active(it) && it.userId != me.id && s.follows(me, s.user(it.userId)) && s.canSee(it, me) }, me)) { it }
        },
        r("GET", "v1/stories/all") { page(byUser(s.pubs.values.filter { s.active(it) && s.canSee(it, me) }, me)) { it } },
        r("GET", "v1/story/private/{id}") { pubJson(pubOf(id(), me, true), me, storyUserKeys) },
        r("POST", "v1/story/private") { publish(story = true, isPrivate = true) },
        r("GET", "v1/story/{id}") { pubJson(pubOf(id(), me, true), me, storyUserKeys) },
        r("POST", "v1/story") { publish(story = true, isPrivate = false) },
        r("PATCH", "v1/story/seen/{id}") { pubOf(id(), me, true).seen.add(me.id) },
        r("GET", "v1/places/{id}/stories-and-dots") {
            val p = s.place(id())
            page(byUser(s.pubs.values.filter { it.isStory && it.placeId == p.id && (s.active(it) || it.dot) && s.canSee(it, me) }, me)) { it }
        },
        r("DELETE", "v1/story/{id}") { s.pubs.remove(ownPub(id(), me, true).id) },
        r("GET", "v1/story/{id}/statistics") { viewers(pubOf(id(), me, true)) },
        r("POST", "v1/story/share") { share(body.long("story_id"), story = true) },
        r("GET", "v1/tags") { s.tags.values.filter { it.contains(q("query").orEmpty(), true) }.map { tagJson(it) } },

        // TokenService
        r("POST", "v1/push_tokens/add") { me.pushTokens.add(body.str("token") ?: throw HttpError(422, "token is required")) },
        r("POST", "v1/push_tokens/update") {
            me.pushTokens.remove(body.str("token-old"))
            me.pushTokens.add(body.str("token-new") ?: throw HttpError(422, "token-new is required"))
        },
        r("POST", "v1/push_tokens/delete") { me.pushTokens.remove(body.str("token")) },
        r("GET", "v1/soundcloud/active-soundcloud-token", open = true) { mapOf("token" to s.clientId) },
    )
}
