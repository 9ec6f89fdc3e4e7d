/*
 * Builds the chat screen's Epoxy list: a horizontal carousel with a pin button and the pinned
 * chats, then one row per unpinned chat whose username matches the search query. The state is held
 * in `items`, `query` and `isTypingInfo`. The setters `setItems`, `setFilter`, `setIsTyping` and
 * `updateStoryIndicator` each change that state and then call `requestModelBuild`, so
 * `buildModels` reads it again. Clicks go to the single `Listener` given to `setListener`, and do
 * nothing while it is unset.
 */
package com.milaren.app.presentation.chatsupdates.fragments.chats.epoxy

import android.content.res.Resources
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.app.basemodule.extensions.formatted
import com.app.basemodule.extensions.isToday
import com.app.basemodule.extensions.isYesterday
import com.milaren.app.R
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.entity.chats.mappers.ChatUserMapper
import com.milaren.app.domain.entity.chats.initchat.ChatUserEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import java.util.Date
import java.util.Locale

class ChatsController(
    private val res: Resources,
    private val userId: Long?
) : EpoxyController() {

    companion object {
        /**
         * Fixed negative ids give the carousel and its pin models stable identities from one
         * rebuild to the next.
         */
        private const val CAROUSEL_MODEL_ID = -100
        private const val PIN_USER_MODEL_ID = -101
        private const val PIN_EMPTY_MODEL_ID = -102
    }

    private var listener: Listener? = null

    private var query: String = ""

    private val items = arrayListOf<ChatEntity>()

    /**
     * Maps a chat id to the time of its latest typing event. Entries are overwritten but never
     * removed here, and the row gets the raw timestamp.
     */
    private val isTypingInfo = HashMap<Long?, Long>()

    override fun buildModels() {
        // The carousel appears only when at least one chat exists, pinned or not, so an empty list
        // shows nothing at all.
        if (items.isNotEmpty()) CarouselModel_()
            .id(CAROUSEL_MODEL_ID)
            .models(carouselModels())
            .addTo(this)

        // Case-insensitive substring match. Even with the empty default query, a chat whose user
        // or username is null is dropped, because `null == true` is false.
        val filtered = getUnpinnedItems().filter { it.user?.username?.contains(query, true) == true }

        filtered.forEach { chatEntity ->
            chatItem {
                id(chatEntity.id)
                userAvatar(chatEntity.user?.avatar.orEmpty())
                username(chatEntity.user?.username.orEmpty())
                countUnreadMessages(chatEntity.unreadMessagesCountString)
                // Yields an empty string when there is no last message or its content is null.
                lastMessage(chatEntity.lastMessage?.getContentString(res, userId)?.orEmpty().orEmpty())
                lastMessageTime(getDateText(chatEntity.lastMessage?.isoTime))
                isCelebrity(chatEntity.user?.isCelebrity ?: false)
                isOnline(getIsOnline(chatEntity.user))
                // Null for a chat that has never reported typing.
                isTypingTimeStamp(isTypingInfo[chatEntity.id])
                indicatorResource(chatEntity.user?.storyIndicator?.indicatorListRes ?: 0)
                // Rows and pinned items report the same click, with the chat id and the user id.
                listener {
                    listener?.onChatClicked(chatEntity.id, chatEntity.user?.id)
                }
                avatarListener {
                    listener?.onAvatarClicked(ChatUserMapper.map(chatEntity.user))
                }
                deleteListener { listener?.onDeleteClick(chatEntity.id) }
            }
        }
    }

    private fun getUnpinnedItems(): List<ChatEntity> {
        return items.filterNot { it.isPinned }
    }

    /**
     * The pin button always comes first. It is followed either by the empty placeholder or by one
     * model per pinned chat, kept in `items` order. Pinned chats ignore the search query.
     */
    private fun carouselModels(): List<EpoxyModel<*>> {
        val models = mutableListOf<EpoxyModel<*>>(
            PinChatEpoxyModel_()
                .id(PIN_USER_MODEL_ID)
                .listener {
                    listener?.onPinUserClick()
                }
        )

        val pinnedItems = items.filter { it.isPinned }

        if (pinnedItems.isEmpty()) models.add(
            PinChatEmptyEpoxyModel_()
                .id(PIN_EMPTY_MODEL_ID)
                .listener { listener?.onPinUserClick() }
        )

        if (pinnedItems.isNotEmpty()) models.addAll(pinnedItems.map { chatEntity ->
            ChatPinnedEpoxyModel_()
                .id(chatEntity.id)
                .userAvatar(chatEntity.user?.avatar.orEmpty())
                .username(chatEntity.user?.username.orEmpty())
                .countUnreadMessages(chatEntity.unreadMessagesCountString)
                .indicatorResource(chatEntity.user?.storyIndicator?.indicatorListRes ?: 0)
                .isCelebrity(chatEntity.user?.isCelebrity ?: false)
                .isOnline(getIsOnline(chatEntity.user))
                .listener {
                    listener?.onChatClicked(chatEntity.id, chatEntity.user?.id)
                }
        })

        return models
    }

    // Celebrities are never shown as online
    private fun getIsOnline(user: ChatUserEntity?): Boolean {
        // The celebrity check runs first, so an online celebrity still returns false.
        if (user?.isCelebrity == true) return false

        return user?.isOnline ?: false
    }

    /**
     * Today's dates use the hour:minute pattern with AM/PM. Yesterday uses the lowercased
     * `R.string.yesterday`. Older dates use the month-day-year pattern.
     */
    private fun getDateText(date: Date?): String {
        if (date == null) return ""

        return when {
            date.isToday() -> date.formatted("h:mm aa")
            date.isYesterday() -> res.getString(R.string.yesterday).lowercase(Locale.US)
            else -> date.formatted("MMM dd, yyyy")
        }
    }

    fun setItems(chats: List<ChatEntity>) {
        this.items.clear()
        // Sorts the newest last message first. Kotlin treats null as smallest, so chats with no
        // last message sort to the end.
        this.items.addAll(chats.sortedByDescending { it.lastMessage?.isoTime })
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Changes the matching user object in place and updates only the first chat with that user id.
     * With no match, nothing changes, but a rebuild still runs.
     */
    fun updateStoryIndicator(entity: ProfileEntity) {
        this.items
            .find { entity.id == it.user?.id }
            ?.user
            ?.storyIndicator = entity.storyIndicator

        requestModelBuild()
    }

    fun setIsTyping(chatId: Long?) {
        // A null chat id is a valid key in this `HashMap`.
        isTypingInfo[chatId] = System.currentTimeMillis()

        requestModelBuild()
    }

    fun setFilter(query: String) {
        this.query = query

        requestModelBuild()
    }

    interface Listener {

        fun onChatClicked(chatId: Long?, userId: Long?)

        fun onPinUserClick()

        fun onAvatarClicked(profile: ProfileEntity)

        fun onDeleteClick(id: Long?)
    }
}
