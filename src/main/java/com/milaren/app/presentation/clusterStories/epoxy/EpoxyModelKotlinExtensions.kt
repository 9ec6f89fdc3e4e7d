/*
 * Creates a ClusterStoryModel_, runs the given builder block on it and adds it to the controller.
 */
package com.milaren.app.presentation.clusterStories.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.clusterStory(modelInitializer: ClusterStoryModelBuilder.() -> Unit) {
    ClusterStoryModel_().apply(modelInitializer).addTo(this)
}
