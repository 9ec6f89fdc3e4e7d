/*
 * Shows each chat as a selectable row whose pin state the user can toggle. A click flips the
 * entity's isPinned, records the change in changedItems and rebuilds the models. setItems
 * reapplies recorded changes, so chats loaded later keep the user's pending choices.
 */
package com.milaren.app.presentation.search.fragments.chats.pin.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.entity.chats.initchat.ChatUserEntity

class PinChatController : EpoxyController() {

    private var items = ArrayList<ChatEntity>()
    /**
     * Only chats toggled an odd number of times stay here; a second toggle removes the entry.
     */
    var changedItems: HashMap<Long, Boolean> = hashMapOf() // <ChatId, PinStatus>
        private set

    override fun buildModels() {
        items.forEach { item ->
            pinChat {
                id(item.id)
                username(item.user?.username ?: "")
                name(item.user?.name ?: "")
                image(item.user?.avatar ?: "")
                isCelebrity(item.user?.isCelebrity ?: false)
                isOnline(getIsOnline(item.user))
                selected(getIsSelected(item))
                listener {
                    onChatClicked(item)
                }
            }
        }
    }

    /**
     * A recorded change wins over the entity's own flag.
     */
    private fun getIsSelected(item: ChatEntity): Boolean {
        val chatStatus = changedItems[item.id]
        return if (chatStatus != null)
            chatStatus
        else
            item.isPinned
    }

    private fun onChatClicked(item: ChatEntity) {

        item.isPinned = !item.isPinned

        updateChangedEntityMap(item)

        requestModelBuild()
    }

    private fun updateChangedEntityMap(item: ChatEntity) {
        // Example: for unpinned chat 5, the first click stores 5→true and the second click removes
        // 5. Chats with a null id are not tracked.
        if (changedItems.containsKey(item.id)) {
            changedItems.remove(item.id)
        } else {
            item.id?.let { changedItems[it] = item.isPinned }
        }
    }

    private fun getIsOnline(user: ChatUserEntity?): Boolean {
        // Celebrities are never shown as online, whatever isOnline says.
        if (user != null && user.isCelebrity) {
            return false
        }
        return user?.isOnline ?: false
    }

    fun setItems(items: List<ChatEntity>) {

        // Appends to the current items without clearing them.
        this.items.addAll(items)

        this.items.forEach { chatEntity ->

            val changedStatus = changedItems[chatEntity.id]
            if (changedStatus != null) {
                // Reapplies the recorded choice so that a freshly loaded entity matches the user's
                // toggle.
                chatEntity.isPinned = changedStatus
            }
        }

        requestModelBuild()
    }

    fun clearItems() {
        items.clear()
    }
}
