/*
 * Lets the user pick a default place. On construction it watches the view's search text and, if
 * the view has no titled default place, loads current-place predictions. Blank debounced text asks
 * the view for a nearby search; other text runs an autocomplete query. Picking a prediction
 * fetches its coordinates, builds a SendPlaceEntity and sends it to the interactor; the view saves
 * it only after that call succeeds.
 */
package com.milaren.app.presentation.edit.fragments.locationDefault.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.domain.entity.PlaceLatLonEntity
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.IRxPlaces
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.LARGE_DEBOUNCE_TIME_OUT_MILLIS
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SelectLocationPresenter(
    private val view: SelectLocationScreen.View,
    private val rxPlaces: IRxPlaces,
    private val interactor: IPlaceInteractor = IPlaceInteractor.getInstance()
) : BaseNetworkPresenter(view), SelectLocationScreen.Presenter{

    /**
     * Both calls reach the view from the constructor, so getDefaultPlace and observeTextChanges
     * must work when the presenter is created.
     */
    init {
        observeSearchTextChanges()
        initPlaces()
    }

    private fun initPlaces() {
        val place = view.getDefaultPlace()

        // A null place gives a null title, so a missing default place also loads nearby
        // predictions.
        if (place?.title.isNullOrEmpty())
            loadPlacesByLocation()
    }

    private fun observeSearchTextChanges() {
        manageDisposable {
            // Only the last text inside the debounce window is handled, so typing "ca" then "caf"
            // quickly runs one query, for "caf".
            view.observeTextChanges()
                .debounce(LARGE_DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(::handleTextChanges, ::onError)
        }
    }

    private fun handleTextChanges(searchText: String) {
        if (searchText.isBlank())
            view.searchNearbyPlaces()
        else
            loadPlaces(searchText)
    }

    private fun loadPlacesByLocation() = manageDisposable {
        // If findCurrentPlace returns null, the safe calls skip subscribing and nothing loads.
        rxPlaces.findCurrentPlace()
            ?.attachTransformer()
            ?.subscribe(::handlePlacesPredictions, ::onError)
    }

    override fun getPlaceDetails(prediction: PredictionEntity) = manageDisposable {
        rxPlaces.fetchPlace(prediction.placeId)
            ?.attachTransformer()
            ?.subscribe({ placeData ->
                handlePlaceLocation(placeData, prediction)
            }, ::onError)
    }

    private fun handlePlaceLocation(placeData: PlaceLatLonEntity, prediction: PredictionEntity) {
        // Coordinates come from the fetched details, while id, texts and types come from the
        // chosen prediction.
        val place = SendPlaceEntity(
            prediction.placeId,
            prediction.primaryText?.toString(),
            prediction.secondaryText?.toString(),
            PlaceLatLonEntity(placeData.latitude, placeData.longitude),
            prediction.placeTypes?.toMutableList()
        )
        sendDefaultPlace(place)
    }

    private fun sendDefaultPlace(place: SendPlaceEntity) = manageDisposable {
        interactor.setDefaultPlace(place)
            .attachTransformer()
            .subscribe({
                view.saveDefaultPlace(place)
            }, ::onError)
    }

    private fun loadPlaces(queryText: String) = manageDisposable {
        rxPlaces.findAutocomplete(queryText)
            ?.attachTransformer()
            ?.subscribe({ places ->
                view.showPlaces(places, false)
            }, ::onError)
    }

    private fun handlePlacesPredictions(predictions: List<PredictionEntity>) {
        view.showPlaces(predictions, true)
    }
}
