/*
 * Declares one operation that downloads from a URL to a path, reporting only completion or failure
 * through a Completable.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.repository.FileRepository

import io.reactivex.Completable

interface IFileRepository {

    fun downloadFile(url: String, path: String): Completable

    companion object {
        fun getInstance(): IFileRepository = FileRepository()
    }
}
