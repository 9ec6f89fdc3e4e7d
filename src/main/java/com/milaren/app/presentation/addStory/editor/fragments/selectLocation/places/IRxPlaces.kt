/*
 * Declares the place lookups a caller can request as RxJava Observables: nearby places,
 * autocomplete suggestions for typed text, and coordinates or full details for one place ID.
 */
package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places

import com.milaren.app.domain.entity.PlaceLatLonEntity
import com.milaren.app.domain.entity.PredictionEntity

import io.reactivex.Observable

interface IRxPlaces {
    fun findCurrentPlace(): Observable<List<PredictionEntity>>?
    fun findAutocomplete(userQueryText: String): Observable<List<PredictionEntity>>?
    fun fetchPlace(placeId: String): Observable<PlaceLatLonEntity>?
    fun fetchPlaceDetails(placeId: String): Observable<Pair<PredictionEntity, PlaceLatLonEntity>>?
}
