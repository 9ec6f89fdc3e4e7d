/*
 * Re-encodes an image file as JPEG at the given quality (70 by default), writes it over the same
 * path, and returns that path.
 */
package com.milaren.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.FileNotFoundException
import java.io.FileOutputStream

object CompressMediaHelper {

    fun compressPhoto(path:String, compressValue : Int = 70): String {
        // runCatching also catches a null result from decodeFile, so the path comes back whether
        // or not compression happened.
        runCatching {
            val bitmap: Bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
            try {
                FileOutputStream(path).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, compressValue, out)
                    out.flush()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Frees the bitmap's pixel memory once writing is done; the bitmap must not be used
            // after this.
            bitmap.recycle()
        }
        return  path
    }
}
