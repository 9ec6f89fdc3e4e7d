/*
 * Extension functions feed a SimpleExoPlayer with a progressive media source built from a URL, a
 * URI, or a local file. For files, only a clipped time range can be played. Every path ends in
 * playVideoFromUri or in a direct prepare call. The player is only prepared; playWhenReady is not
 * set here.
 */
package com.milaren.app.utils.extensions

import android.content.Context
import android.net.Uri

import com.milaren.app.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.io.File

fun SimpleExoPlayer.playVideoFromUrl(context: Context, url: String, cache: Cache? = null) {
    val uri = Uri.parse(url)
    playVideoFromUri(context, uri, cache)
}

/**
 * Example: startMillis 1500 and endMillis 4000 clip the file to 1,500,000 to 4,000,000
 * microseconds.
 */
fun SimpleExoPlayer.playVideoFileRange(context: Context, file: File, startMillis: Long, endMillis: Long) {
    val dataSourceFactory = DefaultDataSourceFactory(
        context, Util.getUserAgent(context, context.getString(R.string.app_name))
    )
    val firstSource = ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(Uri.fromFile(file))
    // ClippingMediaSource takes microseconds, the arguments are milliseconds
    val clippingSource = ClippingMediaSource(
        firstSource, // source to be clipped
        startMillis * 1000,
        endMillis * 1000
    )
    prepare(clippingSource)
}

fun SimpleExoPlayer.playVideoFile(context: Context, file: File) {
    val uri = Uri.fromFile(file)
    playVideoFromUri(context, uri)
}

fun SimpleExoPlayer.playVideoFromUri(context: Context, uri: Uri, cache: Cache? = null) {
    val dataSourceFactory: DataSource.Factory =
        if (cache != null) {
            // With a cache, data is read upstream only over HTTP, and responses are kept in the
            // given cache.
            CacheDataSourceFactory(
                cache,
                DefaultHttpDataSourceFactory(
                    Util.getUserAgent(context, context.getString(R.string.app_name))
                )
            )
        } else {
            // Without a cache, the default factory handles file, content and network URIs alike.
            DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)))
        }

    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)

    prepare(mediaSource)
}
