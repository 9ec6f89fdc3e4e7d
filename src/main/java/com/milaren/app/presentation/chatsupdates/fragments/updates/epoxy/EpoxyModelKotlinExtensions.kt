/*
 * Lets an EpoxyController add update rows through a builder block. Each function makes a new model
 * of the underscore-suffixed class, runs the block on it to set its attributes, then adds it to
 * the calling controller.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.updateGroup(modelInitializer: UpdateGroupEpoxyModelBuilder.() -> Unit) {
    // apply runs the block before addTo, so every attribute and id must be set inside the block.
    UpdateGroupEpoxyModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.updateRequest(modelInitializer: UpdateRequestEpoxyModelBuilder.() -> Unit) {
    UpdateRequestEpoxyModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.updateLike(modelInitializer: UpdateLikeEpoxyModelBuilder.() -> Unit) {
    UpdateLikeEpoxyModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.updateFollower(modelInitializer: UpdateFollowerEpoxyModelBuilder.() -> Unit) {
    UpdateFollowerEpoxyModel_().apply(modelInitializer).addTo(this)
}
