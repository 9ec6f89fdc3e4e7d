/*
 * Defines the contract between the cover-selection view and its presenter. The view drives the
 * presenter's three methods, and the presenter answers through showThumb for each frame and
 * onCoverCreated when createCover finishes.
 */
package com.milaren.app.presentation.videoTrim.fragments.selectCover.mvp

import android.graphics.Bitmap

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

import java.io.File

interface SelectCoverScreen {
    interface Presenter : IBaseNetworkPresenter {
        fun preloadFrames(videoPath: String, duration: Long)
        fun getFrame(videoPath: String, timeFrame: Long)
        fun createCover(path: String, timeFrame: Long, coverFile: File)
    }

    interface View : BaseNetworkMVPView {
        /**
         * bitmap may be null, and timeFrame tells which frame it is.
         */
        fun showThumb(bitmap: Bitmap?, timeFrame: Long)
        fun onCoverCreated(coverPath: String)
    }
}
