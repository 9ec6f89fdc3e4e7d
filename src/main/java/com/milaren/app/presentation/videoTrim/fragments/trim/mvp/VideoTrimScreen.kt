/*
 * Contract between the trim fragment and its presenter: trimVideo takes a source path and a
 * (start, length) pair, and onVideoFileTrimmed returns the new file's path.
 */
package com.milaren.app.presentation.videoTrim.fragments.trim.mvp

import android.content.Context

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

import kotlin.Pair

interface VideoTrimScreen {

    interface View : BaseNetworkMVPView {

        fun onVideoFileTrimmed(path: String)
    }

    interface Presenter : IBaseNetworkPresenter {

        fun trimVideo(context: Context, path: String, cropInfo: Pair<Long, Long>)
    }
}
