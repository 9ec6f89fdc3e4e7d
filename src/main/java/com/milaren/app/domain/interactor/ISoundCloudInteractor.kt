package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.soundCloud.SearchTracksPageEntity
import com.milaren.app.domain.repository.ISoundCloudRepository
import io.reactivex.Single

/**
 * Interface definition for soundcloud interactor
 */
interface ISoundCloudInteractor {

	companion object {
		/**
		 * Each call constructs a new SoundCloudInteractor, and no instance is cached here.
		 */
		fun getInstance(): SoundCloudInteractor { return SoundCloudInteractor(ISoundCloudRepository.getInstance()) }
	}

	/**
	 * search page of tracks
	 */
	fun search(query: String, offset: Int): Single<SearchTracksPageEntity>

	/**
	 * get link for the given path
	 */
	fun getLink(path: String): Single<String>
}
