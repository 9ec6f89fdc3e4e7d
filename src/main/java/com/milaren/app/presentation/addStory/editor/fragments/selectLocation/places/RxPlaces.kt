/*
 * Wraps the Google Places SDK client in RxJava Observables and converts its responses into
 * PredictionEntity and PlaceLatLonEntity values. Construction initializes the SDK once per process
 * and creates one PlacesClient, which every lookup reuses. findCurrentPlace and findAutocomplete
 * each start a fresh session token, and fetchPlace and fetchPlaceDetails attach the latest one, so
 * one of the first two must run first. Both list lookups drop results that have no types or that
 * are typed as countries, localities, postal codes or administrative areas.
 */
package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places

import android.content.Context

import com.milaren.app.domain.entity.PlaceLatLonEntity
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.utils.toObservable
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient

import io.reactivex.Observable

class RxPlaces(private val context: Context) : IRxPlaces {

    /**
     * Set once in init; while it is null, every public method returns null instead of an
     * Observable.
     */
    private var placesClient: PlacesClient? = null
    /**
     * Replaced on each findCurrentPlace or findAutocomplete call; reading it before either has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionToken: AutocompleteSessionToken
    private val placeFields = listOf(
            Place.Field.ID,
            Place.Field.TYPES,
            Place.Field.LAT_LNG,
    )
    /**
     * Fields requested by both the current-place and the fetch-place lookups; NAME and ADDRESS
     * supply the prediction texts built in toPredictionEntity.
     */
    private val placeFieldsFirst = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.ADDRESS,
            Place.Field.LAT_LNG,
            Place.Field.TYPES,
    )

    /**
     * The SDK must be initialized before createClient is called, hence this order.
     */
    init {
        initPlacesApi()
        initPlacesClient()
    }

    private fun initPlacesApi() {
        // The guard keeps a second RxPlaces instance from initializing the process-wide SDK again.
        if (!Places.isInitialized()) {
            Places.initialize(context, "YOUR_PLACES_API_KEY")
        }
    }

    private fun initPlacesClient() {
        if (placesClient == null) {
            placesClient = Places.createClient(context)
        }
    }

    private fun createSessionToken() {
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    override fun findCurrentPlace(): Observable<List<PredictionEntity>>? {

        createSessionToken()
        // Create a FindCurrentPlaceRequest.
        val request = FindCurrentPlaceRequest.newInstance(placeFieldsFirst)

        // Call findCurrentPlace and handle the response.
        val placeResponse = placesClient?.findCurrentPlace(request)


        // Only logs the failure; the returned Observable is built from the same task.
        placeResponse?.addOnFailureListener { exception: Exception ->
            exception.printStackTrace()
        }

        // Each likelihood's place becomes a prediction, and the filter then removes area-level
        // results.
        return placeResponse?.toObservable()?.map {
            it.toPredictionsPreviewList()
        }?.map { list ->
            list.filter { it.filterPlace() }
        }
    }

    /**
     * Keeps a prediction only if it has a type list containing none of the listed area types; e.g.
     * [RESTAURANT, ESTABLISHMENT] passes, [LOCALITY, POLITICAL] fails, and null types fail.
     */
    private fun PredictionEntity.filterPlace(): Boolean {
        return placeTypes?.let { types ->
            !types.contains(Place.Type.COUNTRY.toString())
                    && !types.contains(Place.Type.LOCALITY.toString())
                    && !types.contains(Place.Type.SUBLOCALITY.toString())
                    && !types.contains(Place.Type.POSTAL_CODE.toString())
                    && !types.contains(Place.Type.ADMINISTRATIVE_AREA_LEVEL_1.toString())
                    && !types.contains(Place.Type.ADMINISTRATIVE_AREA_LEVEL_2.toString())
                    && !types.contains(Place.Type.ADMINISTRATIVE_AREA_LEVEL_3.toString())

        } ?: return false
    }

    override fun findAutocomplete(userQueryText: String): Observable<List<PredictionEntity>>? {
        createSessionToken()

        // A blank query such as "  " skips the network call and emits a single empty list.
        if (userQueryText.isBlank()) return Observable.fromCallable { emptyList<PredictionEntity>() }

        val predictionsResponse = placesClient?.findAutocompletePredictions(createAutocompleteRequest(userQueryText))

        return predictionsResponse?.toObservable()?.map {
            it.toPredictionsList()
        }?.map { list ->
            list.filter { it.filterPlace() }
        }
    }

    /**
     * Emits only the coordinates, and needs a session token from an earlier findCurrentPlace or
     * findAutocomplete call.
     */
    override fun fetchPlace(placeId: String): Observable<PlaceLatLonEntity>? {
        val response = placesClient?.fetchPlace(createFetchPlaceRequest(placeId))

        return response?.toObservable()?.map {
            it.place.latLng.toPlaceEntity()
        }
    }

    /**
     * Sends the same request as fetchPlace, but also maps the place into a prediction, so callers
     * get its text and coordinates together.
     */
    override fun fetchPlaceDetails(placeId: String): Observable<Pair<PredictionEntity, PlaceLatLonEntity>>? {
        val response = placesClient?.fetchPlace(createFetchPlaceRequest(placeId))
        return response?.toObservable()?.map {
            val prediction = it.place.toPredictionEntity()
            val latLon = it.place.latLng.toPlaceEntity()
            Pair(prediction, latLon)
        }
    }

    /**
     * The name fills both fullText and primaryText, and the address becomes secondaryText; a null
     * id becomes the string "null".
     */
    private fun Place.toPredictionEntity(): PredictionEntity {
        return PredictionEntity(
                placeId = id.toString(),
                fullText = name,
                primaryText = name,
                secondaryText = address,
                placeTypes = types?.map { it.toString() }
        )
    }

    /**
     * Coordinates are kept as strings: LatLng(52.5, 13.4) gives "52.5" and "13.4", while a null
     * LatLng gives "null" for both.
     */
    private fun LatLng?.toPlaceEntity(): PlaceLatLonEntity =
            PlaceLatLonEntity(
                    latitude = this?.latitude.toString(),
                    longitude = this?.longitude.toString()
            )


    private fun createFetchPlaceRequest(placeId: String): FetchPlaceRequest {
// Construct a request object, passing the place ID and fields array.
        return FetchPlaceRequest.builder(placeId, placeFieldsFirst).setSessionToken(sessionToken).build()
    }

    /**
     * Passing null as the style returns the texts without highlight spans on the matched
     * characters.
     */
    private fun FindAutocompletePredictionsResponse.toPredictionsList(): List<PredictionEntity> =
            this.autocompletePredictions.map {
                PredictionEntity(
                        placeId = it.placeId,
                        fullText = it.getFullText(null),
                        primaryText = it.getPrimaryText(null),
                        secondaryText = it.getSecondaryText(null),
                        placeTypes = it.placeTypes.map { type -> type.toString() }
                )
            }

    private fun FindCurrentPlaceResponse.toPredictionsPreviewList(): List<PredictionEntity> =
            this.placeLikelihoods.map {
                it.place.toPredictionEntity()
            }

    /**
     * Uses the token from the preceding createSessionToken call, so later fetch requests carry the
     * same session.
     */
    private fun createAutocompleteRequest(queryText: String): FindAutocompletePredictionsRequest =
            FindAutocompletePredictionsRequest.builder()
                    .setSessionToken(sessionToken)
                    .setQuery(queryText)
                    .build()
}
