/*
 * Builder-style helper that creates the generated model, applies the caller's setup block and adds
 * it to this controller.
 */
package com.milaren.app.presentation.search.fragments.findFriends.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.cantFindFriends(modelInitializer: CantFindFriendsEpoxyModelBuilder.() -> Unit) {
    CantFindFriendsEpoxyModel_()
        .apply(modelInitializer)
        .addTo(this)
}
