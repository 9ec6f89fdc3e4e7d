/*
 * Wraps PlaceService calls for favorites, place details, notes, the default place, visit counts
 * and publication places, converting network responses into domain entities. Reads unwrap each
 * response's data field through null-safe calls and then either hand it to a mapper or build the
 * entity inline. Writes turn domain input into request types first and return the service's
 * Completable untouched.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.enums.PublicationType
import com.milaren.app.data.network.model.requests.EditPublicationPlaceRequest
import com.milaren.app.data.network.model.requests.mapToDataSource
import com.milaren.app.data.network.model.requests.mappers.DefaultPlaceMapper
import com.milaren.app.data.network.model.responses.favoriteplaces.mappers.FavPlaceMapper
import com.milaren.app.data.network.model.responses.placeinfo.mappers.DotsByUserMapper
import com.milaren.app.data.network.model.responses.placeinfo.mappers.PlaceDetailsMappers
import com.milaren.app.data.network.model.responses.placeinfo.mappers.PlacesByCityMapper
import com.milaren.app.data.network.model.responses.placeinfo.mappers.SandPlaceMapper
import com.milaren.app.data.network.model.responses.story.mappers.PlaceMapper
import com.milaren.app.data.network.service.PlaceService
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.favplaces.FavPlaceEntity
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.entity.placeinfo.PlaceEntity
import com.milaren.app.domain.entity.placeinfo.PlaceNoteEntity
import com.milaren.app.domain.entity.placeinfo.PlacesByCityEntity
import com.milaren.app.domain.repository.IPlaceRepository

import io.reactivex.Completable
import io.reactivex.Single

class PlaceRepository(
    private val service: PlaceService = PlaceService.get()
): IPlaceRepository {
    /**
     * The service result is discarded; true reports the place's new favorite state once the call
     * succeeds.
     */
    override fun addToFavorite(id: Long): Single<Boolean> {
        return service.addPlaceToFavorite(
            id
        ).map { true }
    }

    /**
     * Mirrors addToFavorite, emitting false as the new state after a successful removal; errors
     * pass through unchanged.
     */
    override fun removeFromFavorite(id: Long): Single<Boolean> {
        return service.removePlaceFromFavorite(
            id
        ).map { false }
    }

    override fun getPlaceInfo(placeId: Long): Single<PlaceDetailsEntity> {
        return service.getPlaceInfo(
            placeId
        ).map {
            // data is passed as is, so a null data field is left to PlaceDetailsMappers to handle.
            PlaceDetailsMappers.map(it.data)
        }
    }

    /**
     * The note is converted with the mapToDataSource extension before sending.
     */
    override fun addNotesToPlace(placeId: Long, placeNoteEntity: PlaceNoteEntity): Completable {
        return service.addNoteToPlace(
            placeId,
            placeNoteEntity.mapToDataSource()
        )
    }

    override fun getFavouritePlaces(): Single<List<FavPlaceEntity>>{
        return service.getFavPlaces().map {
            // FavPlaceMapper receives the possibly null list directly and converts it as a whole.
            FavPlaceMapper.map(it.data?.list)
        }
    }

    override fun getPlacesByCity(city: String, userId: Long): Single<List<PlacesByCityEntity>> {
        return service.getPlacesByCity(
            city,
            userId
        ).map {
            it.data?.map(PlacesByCityMapper::map)
        }
    }

    /**
     * Only id and title are copied into each PlaceEntity; no mapper is used here.
     */
    override fun getLastPlaces(): Single<List<PlaceEntity>> {
        return service.getLastPlaces().map { response ->
            response.data?.list?.map { PlaceEntity(id = it.id, title = it.title) }
        }
    }

    override fun getDefaultPlace(): Single<SendPlaceEntity> {
        return service.getDefaultPlace().map { response ->
            SandPlaceMapper.map(response.data)
        }
    }

    override fun setDefaultPlace(place: SendPlaceEntity): Completable {
        return service.setDefaultPlace(DefaultPlaceMapper.map(place))
    }

    /**
     * A missing data or count becomes 0 visits.
     */
    override fun getPlaceVisitCount(placeId: Long): Single<Int> {
        return service.getPlaceVisitCount(placeId).map { response ->
            response.data?.count ?: 0
        }
    }

    override fun getPlacesByUser(userId: Long, offset: Int): Single<List<PlacesByCityEntity>> {
        return service.getPlacesByUser(userId, offset).map {
            // The response list holds nested lists, which flatten merges into one list before each
            // item is mapped.
            it.data?.list?.flatten()?.map(DotsByUserMapper::map)
        }
    }

    /**
     * Returns the usersStory PlaceEntity, a different type from the placeinfo PlaceEntity used by
     * getLastPlaces.
     */
    override fun editPublicationPlace(
        publicationId: Long,
        publicationType: PublicationType,
        place: SendPlaceEntity
    ): Single<com.milaren.app.domain.entity.usersStory.PlaceEntity> {
        // Unlike setDefaultPlace, the SendPlaceEntity goes into the request without a mapper,
        // alongside the publication id and type.
        return service.editPublicationPlace(
            EditPublicationPlaceRequest(
                id = publicationId,
                type = publicationType,
                place = place
            )
        ).map {
            PlaceMapper.map(it.data)
        }
    }
}
