/*
 * Lets a controller set up a generated row model in a block and add it.
 */
package com.milaren.app.presentation.availableoptions.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.availableOptions(modelInitializer: AvailableOptionsEpoxyModelBuilder.() -> Unit) {
    AvailableOptionsEpoxyModel_().apply(modelInitializer).addTo(this@availableOptions)
}
