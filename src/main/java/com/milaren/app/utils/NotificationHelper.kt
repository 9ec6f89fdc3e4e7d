/*
 * Posts a notification after a download. Tapping it opens the file with ACTION_VIEW, using the
 * MIME type guessed from the file extension.
 */
package com.milaren.app.utils

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.milaren.app.R

object NotificationHelper {

    fun showFileDownloadedNotification(context: Context, path: String) {
        val intent = getPendingIntent(context, path)
        // On Android 8 and later the notification only appears if a channel with this id has been
        // created.
        val id = context.getString(R.string.notification_channel_black_dot_id_download)
        val notification = NotificationCompat.Builder(context, id)
            .setSmallIcon(R.drawable.ic_download)
            .setContentTitle(context.getString(R.string.file_downloaded))
            .setContentText(path.substringAfterLast("/"))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setColor(ContextCompat.getColor(context, R.color.colorBlack))
            .setContentIntent(intent)
            .build()
        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id comes from the path's hash, so downloading the same path again replaces its
        // earlier notification instead of adding one.
        notificationManager.notify(path.hashCode(), notification)
    }

    private fun getPendingIntent(context: Context, path: String): PendingIntent {
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        // This is null for an unmapped extension, and the intent then carries only the data URI.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        val targetIntent = Intent()
                .setAction(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse(path), mimeType)
        return PendingIntent.getActivity(context, 0, targetIntent, 0)
    }
}
