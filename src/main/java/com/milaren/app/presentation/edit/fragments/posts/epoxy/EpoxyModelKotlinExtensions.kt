/*
 * Lets an EpoxyController build and add a PostEditingEpoxyModel_ configured by the caller's
 * lambda.
 */
package com.milaren.app.presentation.edit.fragments.posts.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.postEditing(modelInitializer: PostEditingEpoxyModelBuilder.() -> Unit) {
    PostEditingEpoxyModel_()
        .apply(modelInitializer)
        .addTo(this)
}
