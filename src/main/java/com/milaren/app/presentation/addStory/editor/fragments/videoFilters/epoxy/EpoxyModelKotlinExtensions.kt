/*
 * Kotlin builder helpers: each creates a font or sticker model, lets the caller's lambda set its
 * attributes, and then adds the finished model to this controller.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.font(modelInitializer: FontEpoxyModelBuilder.() -> Unit) {
    val model = FontEpoxyModel_()
    modelInitializer.invoke(model)
    model.addTo(this)
}

fun EpoxyController.sticker(modelInitializer: StickerEpoxyModelBuilder.() -> Unit) {
    val model = StickerEpoxyModel_()
    modelInitializer.invoke(model)
    model.addTo(this)
}
