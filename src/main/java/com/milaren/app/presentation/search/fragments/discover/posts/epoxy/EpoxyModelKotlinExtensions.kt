/*
 * Kotlin builder helpers: each one creates the generated model, applies the caller's block to it
 * and adds the model to the receiving controller.
 */
package com.milaren.app.presentation.search.fragments.discover.posts.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.post(modelInitializer: PostEpoxyModelBuilder.() -> Unit) {
    PostEpoxyModel_().apply(modelInitializer).addTo(this)
}

inline fun EpoxyController.postSquare(modelInitializer: PostSquareEpoxyModelBuilder.() -> Unit) {
    PostSquareEpoxyModel_().apply(modelInitializer).addTo(this)
}
