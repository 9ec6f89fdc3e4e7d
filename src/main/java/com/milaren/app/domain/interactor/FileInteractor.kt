package com.milaren.app.domain.interactor

import com.milaren.app.domain.repository.IFileRepository
import io.reactivex.Completable

/**
 * Saves remote media to the device through the repository.
 */
class FileInteractor(private val repository: IFileRepository) : IFileInteractor {

    /**
     * Without a target path there is nothing to write to, and the download fails.
     */
    override fun downloadFile(url: String, filename: String?): Completable =
        filename?.let { repository.downloadFile(url, it) }
            ?: Completable.error(IllegalArgumentException("No path to save $url to"))
}
