/*
 * Adds an Epoxy builder call that creates, configures and adds one gallery model.
 */
package com.milaren.app.presentation.addStory.camera.fragments.camera.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.gallery(modelInitializer: GalleryEpoxyModelBuilder.() -> Unit) {
    GalleryEpoxyModel_().apply(modelInitializer).addTo(this)
}
