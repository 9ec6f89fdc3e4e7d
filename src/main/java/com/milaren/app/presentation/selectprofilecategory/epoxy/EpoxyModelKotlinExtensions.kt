/*
 * Builds a SelectCategoryEpoxyModel_, applies the caller's setters, then adds it to this
 * controller.
 */
package com.milaren.app.presentation.selectprofilecategory.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.selectCategory(modelInitializer: SelectCategoryEpoxyModelBuilder.() -> Unit) {
    SelectCategoryEpoxyModel_().apply(modelInitializer).addTo(this)
}
