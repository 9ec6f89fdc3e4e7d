/*
 * Prediction row on the same layout, built when isDefaultInstance is false.
 */
package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.milaren.app.R

@EpoxyModelClass(layout = R.layout.item_prediction)
abstract class PredictionEpoxyModel : BasePredictionEpoxyModel()
