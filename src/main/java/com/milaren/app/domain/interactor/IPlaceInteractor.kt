package com.milaren.app.domain.interactor

import com.milaren.app.data.enums.PublicationType
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.favplaces.FavPlaceEntity
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.entity.placeinfo.PlaceNoteEntity
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import com.milaren.app.domain.entity.usersStory.PlaceEntity
import com.milaren.app.domain.repository.IPlaceRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface definition for place interactor
 */
interface IPlaceInteractor {

	/**
	 * getLastPlaces uses the placeinfo PlaceEntity. It is written out in full because the imported
	 * PlaceEntity is the usersStory one, which editPublicationPlace returns.
	 */
	companion object {
		/**
		 * Each call constructs a new PlaceInteractor, so keep the result if one instance must be
		 * shared.
		 */
		fun getInstance(): PlaceInteractor { return PlaceInteractor(IPlaceRepository.getInstance()) }
	}

	/**
	 * obtain last visited places
	 */
	fun getLastPlaces(): Single<List<com.milaren.app.domain.entity.placeinfo.PlaceEntity>>

	/**
	 * get places in the city
	 */
	fun getPlacesByCity(city: String, userId: Long): Single<List<PlacesByCityEntity>>

	/**
	 * get user's places / mutual places
	 */
	fun getPlacesByUser(userId: Long, offset: Int = 0): Single<List<PlacesByCityEntity>>

	/**
	 * get place details given place id
	 */
	fun getPlaceDetails(placeId: Long): Single<PlaceDetailsEntity>

	/**
	 * add note to place
	 */
	fun addNoteToPlace(placeId: Long, note: PlaceNoteEntity): Completable

	/**
	 * edit story / dot publication
	 */
	fun editPublicationPlace(publicationId: Long, publicationType: PublicationType, place: SendPlaceEntity): Single<PlaceEntity>

	/**
	 * get amount of visits in the place
	 */
	fun getPlaceVisitCount(placeId: Long): Single<Int>

	/**
	 * change favourite status of place suggestion
	 */
	fun changeFavouriteStatus(placeId: Long, isFavourite: Boolean): Single<Boolean>

	/**
	 * get favourite places
	 */
	fun getFavouritePlaces(): Single<List<FavPlaceEntity>>

	/**
	 * set default place
	 */
	fun setDefaultPlace(defaultPlace: SendPlaceEntity): Completable

	/**
	 * get default place
	 */
	fun getDefaultPlace(): Single<SendPlaceEntity>
}
