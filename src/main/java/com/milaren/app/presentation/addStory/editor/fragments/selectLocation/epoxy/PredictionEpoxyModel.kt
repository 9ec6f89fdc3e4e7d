package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy

/**
 * Chosen by PredictionsController when isDefaultInstance is false. Binding is inherited unchanged.
 */
abstract class PredictionEpoxyModel : BasePredictionEpoxyModel()
