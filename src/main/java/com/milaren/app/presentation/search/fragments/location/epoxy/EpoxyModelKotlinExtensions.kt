/*
 * Lets an EpoxyController configure a LocationRequestEpoxyModel_ in a block and add it to itself.
 */
package com.milaren.app.presentation.search.fragments.location.epoxy

import com.airbnb.epoxy.EpoxyController

public inline fun EpoxyController.locationRequest(modelInitializer: LocationRequestEpoxyModelBuilder.() -> Unit) {
    LocationRequestEpoxyModel_().apply(modelInitializer).addTo(this)
}
