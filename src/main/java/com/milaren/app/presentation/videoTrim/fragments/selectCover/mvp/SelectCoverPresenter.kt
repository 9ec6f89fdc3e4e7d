/*
 * Extracts still frames from a video so the user can pick a cover. preloadFrames requests one
 * frame every FRAMES_STEP up to the duration, caches each returned bitmap by its time and pushes
 * it to the view. getFrame replays only what that cache holds. createCover extracts a single
 * frame, writes it to the given file, then reports the file's path to the view.
 */
package com.milaren.app.presentation.videoTrim.fragments.selectCover.mvp

import android.graphics.Bitmap

import com.app.basemodule.extensions.writeToFile
import com.app.basemodule.extensions.mainThread
import com.milaren.app.domain.features.GetImageFromVideo
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap

class SelectCoverPresenter(private val view: SelectCoverScreen.View,
                           private val getImageFromVideo: GetImageFromVideo = GetImageFromVideo())
    : BaseNetworkPresenter(view), SelectCoverScreen.Presenter {

    // Preloaded thumbnails keyed by the frame time they were requested for
    private val thumbs = HashMap<Long, Bitmap?>()

    override fun createCover(path: String, timeFrame: Long, coverFile: File) {
        manageDisposable {
            getImageFromVideo.run(path to timeFrame).attachTransformer()
                    .subscribe({
                        // The bitmap is nullable, so the write is skipped when none came back, but
                        // the path is still reported.
                        it.first?.writeToFile(coverFile)
                        view.onCoverCreated(coverFile.absolutePath)
                    }, this::onError)
        }
    }

    override fun getFrame(videoPath: String, timeFrame: Long) {
        // Answers only from the preload cache, so a time not yet preloaded produces no callback.
        if (thumbs.containsKey(timeFrame)) {
            view.showThumb(thumbs[timeFrame], timeFrame)
        }
    }

    override fun preloadFrames(videoPath: String, duration: Long) {
        val list = ArrayList<Long>()
        var i = 0L
        // For example, duration 1000 gives times 0, 300, 600 and 900. A duration of zero or below
        // gives an empty list and no requests.
        while (i < duration) {
            list.add(i)
            i += FRAMES_STEP
        }
        manageDisposable {
            Observable.fromIterable(list)
                    // Frame time is scaled by 1000 before being handed to the extractor
                    .flatMap { getImageFromVideo.run(videoPath to it * 1000).toObservable() }
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({
                        // flatMap does not keep request order, so frames may be cached and shown
                        // out of order.
                        thumbs[it.second] = it.first
                        view.showThumb(it.first, it.second)
                    }, { onError(it) })
        }
    }


    companion object {
        /**
         * Gap between preloaded frame times, in the unit of duration.
         */
        const val FRAMES_STEP = 300L
    }
}
