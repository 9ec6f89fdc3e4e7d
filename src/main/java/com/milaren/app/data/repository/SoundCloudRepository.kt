/*
 * Searches SoundCloud tracks and resolves track links through SoundCloudService. Each call
 * attaches the client id held in LoginSettingsStorage.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.model.responses.soundCloud.mappers.SearchAudioMapper
import com.milaren.app.data.network.service.SoundCloudService
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.domain.entity.soundCloud.SearchTracksPageEntity
import com.milaren.app.domain.repository.ISoundCloudRepository

import io.reactivex.Single

class SoundCloudRepository(private val service: SoundCloudService = SoundCloudService.get()) : ISoundCloudRepository {

    /**
     * The client id is read when search is called, so a changed id applies to later calls.
     */
    override fun search(query: String, offset: Int): Single<SearchTracksPageEntity> {
        return service.search(
            query,
            offset,
            LoginSettingsStorage.instance.clientIdSoundCloud
        )
            .map {
                // More pages are reported exactly when nextHref is present. A missing collection
                // gives a null list, not an empty one.
                SearchTracksPageEntity(
                    it.collection?.map { item -> SearchAudioMapper.map(item) },
                    it.nextHref != null
                )
            }
    }

    /**
     * Emits the url field of the response; a response without one ends in an error.
     */
    override fun getLink(path: String): Single<String> {
        return service.getLink(path, LoginSettingsStorage.instance.clientIdSoundCloud)
            .map { it.url }
    }
}
