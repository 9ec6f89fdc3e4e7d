/*
 * Turns the socket's chat list into domain chat entities, one entity per response and in the same
 * order. The nested user and last message go through the user and last-message mappers. The
 * current profile id, read from a provider, decides which chat member is shown. Missing unread
 * counts become 0 and missing pin flags become false.
 */
package com.milaren.app.data.network.model.responses.socket.getuserchatslist.mappers

import com.milaren.app.MilaRenApplication
import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.socket.initchat.ChatResponse
import com.milaren.app.data.network.model.responses.socket.initchat.mappers.ChatUserMapper
import com.milaren.app.data.network.model.responses.socket.initchat.mappers.LastMessageMapper
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.google.gson.Gson

object UserChatsListMapper : Mapper<List<ChatResponse>?, List<ChatEntity>> {

    override fun map(input: List<ChatResponse>?): List<ChatEntity> {
        val list = ArrayList<ChatEntity>()
        // A fresh provider is created on every map call, and its profile id is compared against
        // each chat's members below.
        val profileProvider = ProfileProvider(MilaRenApplication.instance, Gson())
        // A null input skips the loop, so the result is an empty list rather than null; for
        // example, three responses give three entities.
        input?.forEach { chat ->
            list.add(
                ChatEntity(
                    id = chat.id,
                    // the chat partner is the first user who is not the current profile
                    user = ChatUserMapper.map(chat.usersList?.firstOrNull { it.id != profileProvider.usersProfileId }),
                    unreadMessagesCount = chat.unreadMessagesCount ?: 0,
                    isPinned = chat.isPinned ?: false,
                    lastMessage = LastMessageMapper.map(chat.lastMessage)
                )
            )
        }
        return list
    }
}
