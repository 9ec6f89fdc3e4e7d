/*
 * Shortcut functions, each of which creates one generated Epoxy model, applies the caller's
 * builder block and adds the model to the controller. Epoxy accepts added models only while
 * `buildModels` is running, so these functions belong inside it.
 */
package com.milaren.app.presentation.chatsupdates.fragments.chats.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.chatItem(modelInitializer: ChatItemEpoxyModelBuilder.() -> Unit) {
    ChatItemEpoxyModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.chatPinned(modelInitializer: ChatPinnedEpoxyModelBuilder.() -> Unit) {
    ChatPinnedEpoxyModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.pinChatEmpty(modelInitializer: PinChatEmptyEpoxyModelBuilder.() -> Unit) {
    PinChatEmptyEpoxyModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.pinChat(modelInitializer: PinChatEpoxyModelBuilder.() -> Unit) {
    PinChatEpoxyModel_().apply(modelInitializer).addTo(this)
}
