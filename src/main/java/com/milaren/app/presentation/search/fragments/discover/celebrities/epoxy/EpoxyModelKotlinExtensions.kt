/*
 * Lets an EpoxyController add a profile row by configuring the generated model inside a builder
 * block.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.discoverProfile(modelInitializer: DiscoverProfileEpoxyModelBuilder.() -> Unit) {
    DiscoverProfileEpoxyModel_().apply(modelInitializer).addTo(this)
}
