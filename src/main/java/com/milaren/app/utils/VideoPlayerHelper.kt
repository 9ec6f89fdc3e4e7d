/*
 * Builds an ExoPlayer progressive media source for a video URL, using a default data source
 * factory whose user agent includes the app name string.
 */
package com.milaren.app.utils

import android.content.Context
import android.net.Uri
import com.milaren.app.R
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

object VideoPlayerHelper {
    fun getVideoSource(context: Context, url: String): ProgressiveMediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.getString(R.string.app_name))
        )
        // Progressive sources play single-file media rather than adaptive streams.
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
            Uri.parse(url)
        )
    }
}
