/*
 * Each helper builds a generated model and applies the caller's initializer to set its id and
 * attributes. It then adds the model to the controller it is called on.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy.searchfavplacebytag

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.addMorePlaceType(modelInitializer: AddMorePlaceTypeEpoxyModelBuilder.() -> Unit) {
    return AddMorePlaceTypeEpoxyModel_().apply(modelInitializer)
            .addTo(this)
}

fun EpoxyController.searchPlaceType(modelInitializer: SearchPlaceTypeEpoxyModelBuilder.() -> Unit) {
    return SearchPlaceTypeEpoxyModel_().apply(modelInitializer)
            .addTo(this)
}
