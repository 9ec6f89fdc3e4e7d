package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy

/**
 * Chosen by PredictionsController when isDefaultInstance is true. Binding is inherited unchanged.
 */
abstract class PredictionDefaultEpoxyModel : BasePredictionEpoxyModel()
