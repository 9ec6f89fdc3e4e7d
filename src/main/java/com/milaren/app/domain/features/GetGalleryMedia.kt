/*
 * Lists media files from external storage, newest first and optionally only videos, keeping only
 * paths that still exist on disk. The query runs lazily inside Single.fromCallable, on whatever
 * thread subscribes.
 */
package com.milaren.app.domain.features

import android.content.Context
import android.provider.MediaStore
import com.milaren.app.data.GalleryFiles
import com.milaren.app.domain.usecases.UseCaseSingle
import io.reactivex.Single
import java.io.File

class GetGalleryMedia(private val context: Context) :
    UseCaseSingle<Boolean, ArrayList<GalleryFiles>>() {
    override fun run(params: Boolean): Single<ArrayList<GalleryFiles>> =
        Single.fromCallable { getGalleryMedia(params) }

    private fun getGalleryMedia(onlyVideo: Boolean): ArrayList<GalleryFiles> {
        val mediaUri = MediaStore.Files.getContentUri("external")
        val projection = null
        val selectionMimeType = getSelectionsString(onlyVideo)
        val selectionArgs = null

        val result = arrayListOf<GalleryFiles>()

        context.contentResolver.query(mediaUri, projection, selectionMimeType, selectionArgs,
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC")?.let {
            // Throws IllegalArgumentException when the DATA column is absent, and that surfaces as
            // an error of the Single.
            val columnIndexData = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            while (it.moveToNext()) {
                val path = it.getString(columnIndexData)
                // Rows whose file path no longer exists are skipped. Each kept entry holds the
                // path plus a one-element list containing the same path.
                if (File(path).exists()) {
                    result.add(
                        GalleryFiles(path,
                            arrayListOf<String>().apply { add(it.getString(columnIndexData)) })
                    )
                }
            }
            it.close()
        }
        return result
    }

    /**
     * With onlyVideo true, the selection matches MEDIA_TYPE_VIDEO rows. Otherwise the selection is
     * the bare column name, so only rows whose media type is non-null and non-zero match.
     */
    private fun getSelectionsString(onlyVideo: Boolean) =
        if (onlyVideo) {
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
        } else {
            MediaStore.Files.FileColumns.MEDIA_TYPE
        }
}
