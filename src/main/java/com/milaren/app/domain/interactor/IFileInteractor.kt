package com.milaren.app.domain.interactor

import com.milaren.app.domain.repository.IFileRepository
import io.reactivex.Completable

/**
 * Interface definition for file interactor
 */
interface IFileInteractor {

	companion object {
		/**
		 * Every call returns a freshly constructed FileInteractor.
		 */
		fun getInstance(): FileInteractor { return FileInteractor(IFileRepository.getInstance()) }
	}

	/**
	 * downloads file with given url to the given path
	 */
	fun downloadFile(url: String, filename: String?): Completable
}
