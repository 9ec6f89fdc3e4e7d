/*
 * Builds file paths for captured photos, videos, GIFs and audio in one app-specific output
 * directory, tells whether a name or content URI refers to video, and hands finished files to the
 * media scanner. Every create method goes through getOutputDirectory. That method prefers a folder
 * named after the app_name string inside the first external media directory and falls back to
 * internal filesDir. The create methods only build File objects; nothing is written to disk except
 * the directory. deleteMediaFiles clears that same directory, but never when it resolved to
 * filesDir.
 */
package com.milaren.app.utils

import android.content.ContentResolver
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.webkit.MimeTypeMap
import com.milaren.app.R
import com.bumptech.glide.Glide
import java.io.File
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Locale

object MediaFileHelper {

    const val VIDEO_MIME_TYPE = "video/mp4"

    private const val FILE_NAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    private const val PHOTO_EXTENSION = ".jpg"
    private const val AUDIO_EXTENSION = ".mp3"
    private const val VIDEO_EXTENSION = ".mp4"
    private const val GIF_EXTENSION = ".gif"
    private const val QT_EXTENSION = ".qt"
    private const val TEMP_FILE_NAME = "temp"
    private const val VIDEO_TYPE_KEY = "video"

    /**
     * Uses only the extension in the name, so "clip.mp4" maps to "video/mp4" and returns true. A
     * null URL, an unknown extension (null type) or any thrown exception gives false.
     */
    fun isVideoUrl(url: String?): Boolean {
        url ?: return false
        return try {
            val type = URLConnection.guessContentTypeFromName(url)
            type != null && type.startsWith(VIDEO_TYPE_KEY)
        } catch (error: Exception) {
            false
        }
    }

    /**
     * Unlike isVideoUrl, this asks the resolver for the real MIME type and accepts it when "video"
     * appears anywhere in it. A missing resolver or an unknown type gives false.
     */
    fun isVideoUri(uri: Uri, contentResolver: ContentResolver?): Boolean {
        return if (contentResolver != null) {
            val type = contentResolver.getType(uri)
            type != null && type.contains(VIDEO_TYPE_KEY)
        } else {
            false
        }
    }

    /**
     * The name is fixed, so every call for the same kind yields the same path, "temp.mp4" or
     * "temp.jpg". Anything written there replaces the previous temp file.
     */
    fun createTempFile(context: Context, isVideo: Boolean): File {
        return File(getOutputDirectory(context), TEMP_FILE_NAME + if (isVideo) VIDEO_EXTENSION else PHOTO_EXTENSION)
    }

    /**
     * The name is the current time to the millisecond plus the extension, and Locale.US keeps the
     * digits ASCII on any device locale. Two calls within the same millisecond produce the same
     * path.
     */
    fun createMediaFile(context: Context, isVideo: Boolean): File {
        return File(getOutputDirectory(context), SimpleDateFormat(FILE_NAME_FORMAT, Locale.US)
                .format(System.currentTimeMillis()) + if (isVideo) VIDEO_EXTENSION else PHOTO_EXTENSION)
    }

    fun createGifMediaFile(context: Context, title: String = TEMP_FILE_NAME): File {
        return File(getOutputDirectory(context), title + GIF_EXTENSION)
    }

    /**
     * A null title is concatenated as the text "null", giving "null.mp3".
     */
    fun createAudioFile(context: Context, title: String? = TEMP_FILE_NAME): File {
        return File(getOutputDirectory(context), title + AUDIO_EXTENSION)
    }

    /**
     * The title is used as given, with no extension appended.
     */
    fun createFile(context: Context, title: String): File {
        return File(getOutputDirectory(context), title)
    }

    fun exportMediaToGallery(context: Context, filePath: String?) {
        // QuickTime files are scanned as MP4 video; other types are resolved from the extension
        var contentType: String? = VIDEO_MIME_TYPE
        // Comparing with != true makes a null path take the extension branch like any non-.qt
        // path.
        if (filePath?.endsWith(QT_EXTENSION) != true) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
            val mimeType = MimeTypeMap.getSingleton()
            // Returns null for an extension with no known mapping, and that null is passed to the
            // scanner as the type.
            contentType = mimeType.getMimeTypeFromExtension(extension)
        }
        MediaScannerConnection.scanFile(context, arrayOf(filePath), arrayOf(contentType), null)
    }

    /**
     * A null path or a missing file is a no-op, and the result of delete is ignored.
     */
    fun deleteFile(filePath: String?) {
        if (filePath != null) {
            val file = File(filePath)
            if (file.exists()) file.delete()
        }
    }

    fun deleteMediaFiles(context: Context?) {
        context?.let {
            // This can resolve to filesDir when external media storage is unavailable; that
            // directory holds other internal files, so it is left untouched.
            val outputDir = getOutputDirectory(it)
            if (outputDir != it.applicationContext.filesDir) outputDir.deleteRecursively()
        }
    }

    /**
     * Each URL is fetched into Glide's cache with no target, so a later load of the same URL can
     * be served from the cache.
     */
    fun preloadMediaToCache(context: Context, urls: List<String>) {
        for (it in urls) {
            Glide.with(context).load(it).preload()
        }
    }

    private fun getOutputDirectory(context: Context): File {
        val appContext = context.applicationContext

        // firstOrNull copes with an empty array. mkdirs runs on every call and does nothing once
        // the folder exists; the exists check below catches a failed mkdirs.
        val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
            File(it, appContext.resources.getString(R.string.app_name)).apply { mkdirs() }
        }

        // Falls back to internal storage when external media storage is unavailable
        return if (mediaDir != null && mediaDir.exists()) mediaDir else appContext.filesDir
    }
}
