/*
 * Declares the Retrofit contract for place data: recent and favourite places, place details and
 * visit counts, the default location, places by user or city, notes, favourites and editing a
 * publication's place. Reads return RxJava Singles, mostly wrapped in BaseResponse, and writes
 * without a result return Completable. The companion get() builds the proxy through
 * ServiceGenerator.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.AddPlaceNoteRequest
import com.milaren.app.data.network.model.requests.DefaultPlaceRequest
import com.milaren.app.data.network.model.requests.EditPublicationPlaceRequest
import com.milaren.app.data.network.model.responses.favoriteplaces.FavouritePlacesResponse
import com.milaren.app.data.network.model.responses.placeinfo.DotsByUserResponse
import com.milaren.app.data.network.model.responses.placeinfo.PlaceDetailsResponse
import com.milaren.app.data.network.model.responses.placeinfo.PlaceVisitCountResponse
import com.milaren.app.data.network.model.responses.placeinfo.PlacesByCityResponse
import com.milaren.app.data.network.model.responses.story.PlaceResponse
import com.milaren.app.utils.http.ServiceGenerator
import com.valnolia.data.net.base.BaseResponse
import com.valnolia.data.net.base.ListResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PlaceService {

    /**
     * Fetched with POST and no body. The response type is written fully qualified because the
     * imported PlaceResponse is the story model, which editPublicationPlace returns instead.
     */
    @POST(GET_LAST_PLACES)
    fun getLastPlaces(): Single<BaseResponse<ListResponse<com.milaren.app.data.network.model.responses.placeinfo.PlaceResponse>>>

    @GET(PLACE_INFO)
    fun getPlaceInfo(@Path("id") placeId: Long): Single<BaseResponse<PlaceDetailsResponse>>

    @GET(PLACE_VISIT_INFO)
    fun getPlaceVisitCount(@Path("id") placeId: Long): Single<BaseResponse<PlaceVisitCountResponse>>

    /**
     * GET and POST share the DEFAULT_PLACE path and the DefaultPlaceRequest type, so a value read
     * here can be posted back unchanged by setDefaultPlace.
     */
    @GET(DEFAULT_PLACE)
    fun getDefaultPlace(): Single<BaseResponse<DefaultPlaceRequest>>

    @POST(DEFAULT_PLACE)
    fun setDefaultPlace(@Body place: DefaultPlaceRequest): Completable

    @GET(GET_FAVOURITE_PLACES)
    fun getFavPlaces(): Single<BaseResponse<ListResponse<FavouritePlacesResponse>>>

    /**
     * limit=100 is fixed in GET_DOTS_BY_USER, so each offset step asks for up to 100 entries. Each
     * ListResponse item is itself a List of DotsByUserResponse.
     */
    @GET(GET_DOTS_BY_USER)
    fun getPlacesByUser(@Query("user_id") userId: Long, @Query("offset") offset: Int): Single<BaseResponse<ListResponse<List<DotsByUserResponse>>>>

    /**
     * This call is not paged: no offset is sent, and the data is a plain List rather than a
     * ListResponse.
     */
    @GET(GET_PLACES_BY_CITY)
    fun getPlacesByCity(@Query("city") city: String,
                        @Query("user_id") userId: Long): Single<BaseResponse<List<PlacesByCityResponse>>>

    @PATCH(ADD_PLACE_NOTE)
    fun addNoteToPlace(@Path("id") id: Long, @Body body: AddPlaceNoteRequest): Completable

    /**
     * Single<Any> leaves the converted body untyped, so callers can act only on success or error,
     * not on any field of the response.
     */
    @PATCH(ADD_PLACE_TO_FAVORITE)
    fun addPlaceToFavorite(@Path("id") id: Long): Single<Any>

    /**
     * Removal uses DELETE on a path ending in /remove, which is separate from the PATCH path used
     * to add.
     */
    @DELETE(REMOVE_PLACE_FROM_FAVORITE)
    fun removePlaceFromFavorite(@Path("id") id: Long): Single<Any>

    @PUT(EDIT_PUBLICATION_PLACE)
    fun editPublicationPlace(@Body body: EditPublicationPlaceRequest): Single<BaseResponse<PlaceResponse>>

    companion object {

        private const val GET_LAST_PLACES: String = "v1/places/last"
        private const val PLACE_INFO: String = "v1/places/{id}"
        private const val PLACE_VISIT_INFO: String = "v1/places/publications_count/{id}"

        private const val DEFAULT_PLACE: String = "v1/profile/default-location"

        private const val GET_FAVOURITE_PLACES: String = "v1/user/places/favourites"
        private const val GET_DOTS_BY_USER: String = "v1/profile/user/dots/all?limit=100"
        private const val GET_PLACES_BY_CITY: String = "v1/places/all/city"
        private const val ADD_PLACE_NOTE = "v1/places/{id}/notes"
        private const val ADD_PLACE_TO_FAVORITE = "v1/places/{id}/favourites"
        private const val REMOVE_PLACE_FROM_FAVORITE = "v1/places/{id}/favourites/remove"
        private const val EDIT_PUBLICATION_PLACE = "v1/places/edit-publication-place"

        // Like the other services, this writes the shared endpoint first and then builds the
        // proxy.
        fun get(): PlaceService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            return ServiceGenerator.getRetrofit(true).create(PlaceService::class.java)
        }
    }

}
