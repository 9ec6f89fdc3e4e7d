/*
 * Turns bitmaps into compressed bytes or a file, optionally shrinking them first so the longer
 * side fits a limit. resizeAndCompress chains resizeImageIfNeed into the size-based
 * compresedByteArr overload, which picks a JPEG quality through getQuality; the other overload
 * takes the quality directly.
 */
package com.app.basemodule.extensions

import android.graphics.Bitmap
import androidx.annotation.IntRange
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

fun Bitmap.compresedByteArr(@IntRange(from = 0, to = 100) quality: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): ByteArray {
    val stream = ByteArrayOutputStream()
    this.compress(format, quality, stream)
    return stream.toByteArray()
}

/**
 * Writes full-quality JPEG bytes; any exception is only printed, so the caller gets no failure
 * signal.
 */
fun Bitmap.writeToFile(file: File) {
    try {
        FileOutputStream(file).use { fos ->
            fos.write(toByteArray())
            fos.flush()
        }
    } catch (error: Exception) {
        error.printStackTrace()
    }
}

fun Bitmap.toByteArray(@IntRange(from = 0, to = 100)quality: Int = 100, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG) =
        this.compresedByteArr(quality, format)

fun Bitmap.resizeAndCompress(maxPhotoResolution: Int, size: String = "") =
        this.resizeImageIfNeed(maxPhotoResolution).compresedByteArr(size)

fun Bitmap.resizeImageIfNeed(maxPhotoResolution: Int): Bitmap {
    // Scales by the longer side and keeps the aspect ratio: 4000x3000 with a limit of 2000 gives
    // ratio 2.0 and 2000x1500, while a bitmap already within the limit is returned as is.
    val maxResolution = maxOf(this.width, this.height)
    if (maxResolution > maxPhotoResolution) {
        val ratioBitmap = maxResolution.toFloat() / maxPhotoResolution.toFloat()
        val height = (this.height / ratioBitmap).toInt()
        val width = (this.width / ratioBitmap).toInt()
        return Bitmap.createScaledBitmap(
            this,
            width,
            height,
            true
        )
    }
    return this
}

fun Bitmap.compresedByteArr(size: String = ""): ByteArray {
    val stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, getQuality(size), stream)
    return stream.toByteArray()
}

// Chooses the JPEG quality from the size given in bytes; unparsable sizes fall back to 80.
private fun getQuality(size: String): Int {
    var quality = 80
    var sizeInMb = 0.0F

    try {
        sizeInMb = size.toInt()/1024f/1024
    } catch (e: NumberFormatException) { }


    // The ranges share their ends and the first match wins, so 1048576 bytes (1.0 MB) gets 95, 1.8
    // MB gets 95 and 5.0 MB gets 90, while sizes under 0.1 MB or over 9 MB keep 80.
    if (sizeInMb.toDouble() in 0.1..1.8) {
        quality = 95
    } else if (sizeInMb.toDouble() in 1.8..5.0) {
        quality = 90
    } else if (sizeInMb.toDouble() in 5.0..9.0) {
        quality = 85
    }
    return quality
}
