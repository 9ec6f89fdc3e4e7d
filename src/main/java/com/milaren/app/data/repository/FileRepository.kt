/*
 * Downloads a URL through FileService and streams the response body into a file at the given path,
 * reporting only completion.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.service.FileService
import com.milaren.app.domain.repository.IFileRepository

import io.reactivex.Completable

import java.io.File

import okio.buffer
import okio.sink

class FileRepository(
    private val service: FileService = FileService.get()
): IFileRepository {
    override fun downloadFile(url: String, path: String): Completable {
        return service.downloadFile(url)
            .map {
                val sink = File(path).sink().buffer()
                // use closes both sink and body; a null body leaves an empty file at path.
                sink.use { s -> it.body()?.use { body -> s.writeAll(body.source()) } }
                Unit
            }.ignoreElement()
    }
}
