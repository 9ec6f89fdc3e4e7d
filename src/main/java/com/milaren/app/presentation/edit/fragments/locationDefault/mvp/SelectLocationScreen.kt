/*
 * Contract for the default-location screen: the view supplies search text and any existing default
 * place and shows predictions, while the presenter resolves a chosen prediction.
 */
package com.milaren.app.presentation.edit.fragments.locationDefault.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.SendPlaceEntity
import io.reactivex.Observable

interface SelectLocationScreen {

    interface View : BaseNetworkMVPView {
        fun observeTextChanges(): Observable<CharSequence>

        fun searchNearbyPlaces()

        /**
         * isNearby is true for current-place results and false for autocomplete results.
         */
        fun showPlaces(predictions: List<PredictionEntity>, isNearby: Boolean)

        fun getDefaultPlace(): SendPlaceEntity?

        fun saveDefaultPlace(place: SendPlaceEntity)
    }
    interface Presenter : IBaseNetworkPresenter {

        fun getPlaceDetails(prediction: PredictionEntity)

    }
}
