/*
 * Lets an EpoxyController add one track row by configuring it in a builder block; the model is
 * added to that controller after the block runs.
 */
package com.milaren.app.presentation.soundcloud.fragments.discover.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.discoverTracks(modelInitializer: DiscoverTracksEpoxyModelBuilder.() -> Unit) {
    DiscoverTracksEpoxyModel_().apply {
        modelInitializer()
    }.addTo(this)
}
