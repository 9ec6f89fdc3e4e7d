/*
 * Kotlin builder helpers for an EpoxyController: each one creates its generated model, runs the
 * caller's block on it to set attributes such as id, then adds the model to the controller.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.placeType(modelInitializer: PlaceTypeEpoxyModelBuilder.() -> Unit) {
    return PlaceTypeEpoxyModel_().apply {
        modelInitializer()
    }.addTo(this)
}

inline fun EpoxyController.placeUser(modelInitializer: PlaceUserEpoxyModelBuilder.() -> Unit) {
    return PlaceUserEpoxyModel_().apply {
        modelInitializer()
    }.addTo(this)
}

inline fun EpoxyController.workingHours(modelInitializer: WorkingHoursEpoxyModelBuilder.() -> Unit) {
    return WorkingHoursEpoxyModel_().apply {
        modelInitializer()
    }.addTo(this)
}
