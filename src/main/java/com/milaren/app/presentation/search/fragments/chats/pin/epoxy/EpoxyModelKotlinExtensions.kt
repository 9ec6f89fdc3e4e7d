package com.milaren.app.presentation.search.fragments.chats.pin.epoxy

import com.airbnb.epoxy.EpoxyController

/**
 * DSL-like extension function for a epoxy model of type [PinChatEpoxyModel_].
 */
inline fun EpoxyController.pinChat(modelInitializer: PinChatEpoxyModelBuilder.() -> Unit) {
    // The initializer sets the id and attributes before addTo registers the model with this
    // controller.
    PinChatEpoxyModel_().apply(modelInitializer)
        .addTo(this)
}
