/*
 * Adds builder functions to EpoxyController: each one creates a generated model, applies the
 * caller's configuration block to it, then adds it to the controller.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.usersDot(modelInitializer: UsersDotEpoxyModelBuilder.() -> Unit) {
    UsersDotEpoxyModel_().apply { modelInitializer() }.addTo(this)
}

fun EpoxyController.userSubscribers(modelInitializer: UserSubscribersEpoxyModelBuilder.() -> Unit) {
    UserSubscribersEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
