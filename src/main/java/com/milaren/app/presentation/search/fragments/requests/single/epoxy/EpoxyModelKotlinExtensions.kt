package com.milaren.app.presentation.search.fragments.requests.single.epoxy

import com.airbnb.epoxy.EpoxyController

/**
 * DSL-style extension so you can call emptyRequests inside
 * your EpoxyController#buildModels().
 *
 * Usage:
 *
 * override fun buildModels() {
 *   emptyRequests {
 *     id("empty-requests")
 *     messageRes(R.string.no_follow_requests_yet)
 *   }
 * }
 */
fun EpoxyController.emptyRequests(modelInitializer: EmptyRequestsEpoxyModelBuilder.() -> Unit) {
    // Epoxy requires an id on the model before addTo, so the initializer must set one.
    EmptyRequestsEpoxyModel_()
        .apply(modelInitializer)
        .addTo(this)
}
