/*
 * Passes place lookups, favourites, notes and the default place through to an IPlaceRepository.
 * Only changeFavouriteStatus adds logic, picking the repository call from the caller's current
 * favourite flag. Every method returns the repository's Single or Completable unchanged, so errors
 * and threading are whatever the repository gives.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.data.enums.PublicationType
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.favplaces.FavPlaceEntity
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.entity.placeinfo.PlaceEntity
import com.milaren.app.domain.entity.placeinfo.PlaceNoteEntity
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import com.milaren.app.domain.repository.IPlaceRepository
import io.reactivex.Completable
import io.reactivex.Single

class PlaceInteractor(private val repository: IPlaceRepository) : IPlaceInteractor {

    /**
     * The flag is the state before the toggle. True calls removeFromFavorite(id) and false calls
     * addToFavorite(id), and the Boolean emitted is whatever that call returns. A flag that no
     * longer matches the real state sends the opposite request.
     */
    override fun changeFavouriteStatus(id: Long, currentIsFavorite: Boolean): Single<Boolean> {
        return if (currentIsFavorite)
            repository.removeFromFavorite(id)
        else
            repository.addToFavorite(id)
    }

    override fun getPlaceVisitCount(placeId: Long): Single<Int> {
        return repository.getPlaceVisitCount(placeId)
    }

    /**
     * Served by the repository's getPlaceInfo under a different name.
     */
    override fun getPlaceDetails(placeId: Long): Single<PlaceDetailsEntity> {
        return repository.getPlaceInfo(placeId)
    }

    override fun addNoteToPlace(placeId: Long, placeNoteEntity: PlaceNoteEntity): Completable {
        return repository.addNotesToPlace(placeId, placeNoteEntity)
    }

    override fun getFavouritePlaces(): Single<List<FavPlaceEntity>> {
        return repository.getFavouritePlaces()
    }

    override fun getPlacesByCity(city: String, userId: Long): Single<List<PlacesByCityEntity>> {
        return repository.getPlacesByCity(city, userId)
    }

    override fun getPlacesByUser(userId: Long, offset: Int): Single<List<PlacesByCityEntity>> {
        return repository.getPlacesByUser(userId, offset)
    }

    override fun getLastPlaces(): Single<List<PlaceEntity>> {
        return repository.getLastPlaces()
    }

    override fun getDefaultPlace(): Single<SendPlaceEntity> {
        return repository.getDefaultPlace()
    }

    override fun setDefaultPlace(place: SendPlaceEntity): Completable {
        return repository.setDefaultPlace(place)
    }

    /**
     * Returns usersStory.PlaceEntity, written fully qualified because the imported PlaceEntity,
     * the one getLastPlaces uses, is the placeinfo type.
     */
    override fun editPublicationPlace(
        publicationId: Long,
        publicationType: PublicationType,
        place: SendPlaceEntity
    ): Single<com.milaren.app.domain.entity.usersStory.PlaceEntity> {
        return repository.editPublicationPlace(publicationId, publicationType, place)
    }

}
