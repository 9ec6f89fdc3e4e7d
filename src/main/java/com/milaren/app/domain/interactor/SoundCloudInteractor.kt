/*
 * Passes track search, paged by offset, and link lookup for a path straight to an
 * ISoundCloudRepository, returning its Single results unchanged.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.soundCloud.SearchTracksPageEntity
import com.milaren.app.domain.repository.ISoundCloudRepository
import io.reactivex.Single

class SoundCloudInteractor(private val repository: ISoundCloudRepository) : ISoundCloudInteractor {

    override fun search(query: String, offset: Int): Single<SearchTracksPageEntity> {
        return repository.search(query, offset)
    }

    override fun getLink(path: String): Single<String> {
        return repository.getLink(path)
    }
}
