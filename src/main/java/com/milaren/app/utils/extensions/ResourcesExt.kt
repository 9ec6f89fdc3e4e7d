/*
 * Copies a raw resource into a file, replacing any content the file already has.
 */
package com.milaren.app.utils.extensions

import android.content.res.Resources

import java.io.File
import java.io.FileOutputStream

/**
 * Write a raw resource file into the Provided File.
 */
fun Resources.writeResourceToFile(resId: Int, file: File) {
    val inputStream = openRawResource(resId)
    val outputStream = FileOutputStream(file)
    // The copy goes through a 1 MiB buffer, one chunk at a time, until read returns -1.
    val buffer = ByteArray(1024 * 1024)
    var bytesRead: Int
    try {
        bytesRead = inputStream.read(buffer)
        while (bytesRead != -1) {
            outputStream.write(buffer, 0, bytesRead)
            bytesRead = inputStream.read(buffer)
        }
        outputStream.flush()
    } catch (ex: Exception) {
        ex.printStackTrace()
        throw ex
    } finally {
        inputStream.close()
        outputStream.close()
    }
}
