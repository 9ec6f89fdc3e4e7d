/*
 * Provides a builder-style way to add story list items to an EpoxyController: each function
 * creates a new model, lets the caller's lambda configure it, and then adds it to the controller.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy

fun com.airbnb.epoxy.EpoxyController.storyCollapse(modelInitializer: StoryCollapseEpoxyModelBuilder.() -> Unit) {
    // The lambda runs before addTo, so values such as the id are set before the controller records
    // the model; these functions belong inside the controller's model-building pass.
    StoryCollapseEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun com.airbnb.epoxy.EpoxyController.story(modelInitializer: StoryEpoxyModelBuilder.() -> Unit) {
    StoryEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun com.airbnb.epoxy.EpoxyController.storyMore(modelInitializer: StoryMoreEpoxyModelBuilder.() -> Unit) {
    StoryMoreEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun com.airbnb.epoxy.EpoxyController.storySearch(modelInitializer: StorySearchEpoxyModelBuilder.() -> Unit) {
    StorySearchEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun com.airbnb.epoxy.EpoxyController.storyEmpty(modelInitializer: StoryEmptyEpoxyModelBuilder.() -> Unit) {
    StoryEmptyEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
