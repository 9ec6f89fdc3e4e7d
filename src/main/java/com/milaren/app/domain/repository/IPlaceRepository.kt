/*
 * Declares place operations: places by city or by user, a default place set and read back, moving
 * a publication to another place, favourites, recent places, notes, details and visit counts.
 * Reads return a Single and writes a Completable, except the favourite toggles, which answer with
 * a Single of Boolean.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.enums.PublicationType
import com.milaren.app.data.repository.PlaceRepository
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.favplaces.FavPlaceEntity
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.entity.placeinfo.PlaceNoteEntity
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import com.milaren.app.domain.entity.usersStory.PlaceEntity

import io.reactivex.Completable
import io.reactivex.Single

interface IPlaceRepository {

    fun getPlacesByCity(city: String, userId: Long): Single<List<PlacesByCityEntity>>
    /**
     * Pages by offset, while getPlacesByCity takes no offset and returns one list.
     */
    fun getPlacesByUser(userId: Long, offset: Int): Single<List<PlacesByCityEntity>>
    /**
     * setDefaultPlace and getDefaultPlace exchange the same SendPlaceEntity type.
     */
    fun setDefaultPlace(place: SendPlaceEntity): Completable
    fun getDefaultPlace(): Single<SendPlaceEntity>
    /**
     * Returns the usersStory PlaceEntity, a different type from the placeinfo PlaceEntity of
     * getLastPlaces; both share a simple name, which is why getLastPlaces spells out its package.
     */
    fun editPublicationPlace(
        publicationId: Long,
        publicationType: PublicationType,
        place: SendPlaceEntity
    ): Single<PlaceEntity>

    /**
     * Both favourite calls answer with a Boolean rather than a bare Completable.
     */
    fun addToFavorite(id: Long): Single<Boolean>
    fun removeFromFavorite(id: Long): Single<Boolean>
    fun getLastPlaces(): Single<List<com.milaren.app.domain.entity.placeinfo.PlaceEntity>>
    fun getFavouritePlaces(): Single<List<FavPlaceEntity>>
    fun addNotesToPlace(placeId: Long, placeNoteEntity: PlaceNoteEntity): Completable

    fun getPlaceInfo(placeId: Long): Single<PlaceDetailsEntity>
    fun getPlaceVisitCount(placeId: Long): Single<Int>

    companion object {
        fun getInstance(): IPlaceRepository = PlaceRepository()
    }
}
