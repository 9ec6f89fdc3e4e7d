/*
 * DSL helpers for use inside an EpoxyController's model building, one per chat row type. Each
 * creates the generated model, runs the caller's setup block on it, then adds it to this
 * controller.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.callChat(modelInitializer: CallChatEpoxyModelBuilder.() -> Unit) {
    // The block runs before addTo, so every attribute it sets, such as an id, is already in place
    // when the model joins the controller.
    CallChatEpoxyModel_().apply(modelInitializer).addTo(this)
}


fun EpoxyController.dayOfChat(modelInitializer: DayOfChatEpoxyModelBuilder.() -> Unit) {
    DayOfChatEpoxyModel_().apply(modelInitializer).addTo(this)
}


fun EpoxyController.unsentMessage(modelInitializer: UnsentMessageEpoxyModelBuilder.() -> Unit) {
    UnsentMessageEpoxyModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.inMessage(modelInitializer: InMessageEpoxyModelBuilder.() -> Unit) {
    InMessageEpoxyModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.outMessage(modelInitializer: OutMessageEpoxyModelBuilder.() -> Unit) {
    OutMessageEpoxyModel_().apply(modelInitializer).addTo(this)
}



fun EpoxyController.seenIndicator(modelInitializer: SeenIndicatorEpoxyModelBuilder.() -> Unit) {
    SeenIndicatorEpoxyModel_().apply(modelInitializer).addTo(this)
}
