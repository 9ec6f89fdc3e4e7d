/*
 * Builds prediction rows from two stored lists, search results and nearby places, showing search
 * results when there are any and the nearby list otherwise. setPredictions fills one list chosen
 * by isNearby, showNearby empties the search list, and both request a rebuild; a row click passes
 * its PredictionEntity to the listener.
 */
package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.PredictionEntity

class PredictionsController(
    private var isDefaultInstance: Boolean = false
) : EpoxyController() {

    private var listener: ((prediction: PredictionEntity) -> Unit)? = null
    private var predictions: List<PredictionEntity> = emptyList()
    private var predictionsNearby: List<PredictionEntity> = emptyList()

    /**
     * Example: with 0 search predictions and 3 nearby, 3 rows are built; once 2 search predictions
     * arrive only those 2 show, and showNearby brings back the 3.
     */
    private val predictionsList: List<PredictionEntity>
        get() {
            return predictions.ifEmpty {
                predictionsNearby
            }
        }

    override fun buildModels() {
        predictionsList.forEach {
            // Both branches fill the same fields; only the generated model class differs.
            if (isDefaultInstance) {
                PredictionDefaultEpoxyModel_()
                    .id(it.placeId)
                    .title(it.primaryText.toString())
                    .description(it.secondaryText.toString())
                    .listener {
                        listener?.invoke(it)
                    }
                    .addTo(this)
            } else {
                PredictionEpoxyModel_()
                    .id(it.placeId)
                    .title(it.primaryText.toString())
                    .description(it.secondaryText.toString())
                    .listener {
                        listener?.invoke(it)
                    }
                    .addTo(this)
            }
        }
    }

    fun setListener(listener: (prediction: PredictionEntity) -> Unit) {
        this.listener = listener
    }

    fun setPredictions(predictions: List<PredictionEntity>, isNearby: Boolean) {
        if (isNearby) {
            this.predictionsNearby = predictions
        } else {
            this.predictions = predictions
        }
        requestModelBuild()
    }

    fun showNearby() {
        predictions = emptyList()
        requestModelBuild()
    }
}
