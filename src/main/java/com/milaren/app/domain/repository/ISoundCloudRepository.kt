/*
 * Declares a track search paged by an integer offset and a lookup of a String link for a given
 * path, both as Single results.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.repository.SoundCloudRepository
import com.milaren.app.domain.entity.soundCloud.SearchTracksPageEntity

import io.reactivex.Single

interface ISoundCloudRepository {
    fun search(query: String, offset: Int): Single<SearchTracksPageEntity>
    fun getLink(path: String): Single<String>

    companion object {
        fun getInstance(): ISoundCloudRepository = SoundCloudRepository()
    }
}
