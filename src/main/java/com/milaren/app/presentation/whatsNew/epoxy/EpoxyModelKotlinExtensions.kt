/*
 * Creates a WhatsNewModel_, runs the caller's setup block on it, and adds it to this controller.
 */
package com.milaren.app.presentation.whatsNew.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.whatsNew(modelInitializer: WhatsNewModelBuilder.() -> Unit) {
    WhatsNewModel_()
        .apply { modelInitializer() }
        .addTo(this)
}
