/*
 * Gives an EpoxyController one builder-style call for each generated model type: each call creates
 * a fresh generated model, runs the caller's lambda on it to set attributes, then adds the model
 * to the controller.
 */
package com.milaren.app.presentation.search.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.people(modelInitializer: PeopleEpoxyModelBuilder.() -> Unit) {
    val model = PeopleEpoxyModel_()
    model.modelInitializer()
    // addTo runs after the lambda, so every attribute set there is already in place when the model
    // joins the controller's list.
    model.addTo(this)
}

fun EpoxyController.place(modelInitializer: PlaceEpoxyModelBuilder.() -> Unit) {
    val model = PlaceEpoxyModel_()
    model.modelInitializer()
    model.addTo(this)
}

fun EpoxyController.searchPeople(modelInitializer: SearchPeopleEpoxyModelBuilder.() -> Unit) {
    val model = SearchPeopleEpoxyModel_()
    model.modelInitializer()
    model.addTo(this)
}

fun EpoxyController.searchPlace(modelInitializer: SearchPlaceEpoxyModelBuilder.() -> Unit) {
    val model = SearchPlaceEpoxyModel_()
    model.modelInitializer()
    model.addTo(this)
}

fun EpoxyController.recentSearchesTitle(modelInitializer: RecentSearchesTitleEpoxyModelBuilder.() -> Unit) {
    val model = RecentSearchesTitleEpoxyModel_()
    model.modelInitializer()
    model.addTo(this)
}
