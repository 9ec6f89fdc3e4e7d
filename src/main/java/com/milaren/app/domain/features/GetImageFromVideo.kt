/*
 * Extracts one frame from the video at the given path and returns it together with the requested
 * time. getFrameAtTime reads that time in microseconds and picks the closest sync frame. The
 * retriever is released in finally, even when setDataSource throws.
 */
package com.milaren.app.domain.features

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.milaren.app.domain.usecases.UseCaseSingle
import io.reactivex.Single

class GetImageFromVideo : UseCaseSingle<Pair<String, Long>, Pair<Bitmap, Long>>() {
    override fun run(params: Pair<String, Long>): Single<Pair<Bitmap, Long>> {
        return Single.fromCallable {
            val mmr = MediaMetadataRetriever()
            try {
            mmr.setDataSource(params.first)
            val bitmap = mmr.getFrameAtTime(
                params.second,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )

            Pair(bitmap, params.second)
            } finally {
                mmr.release()
            }
        }
    }
}
