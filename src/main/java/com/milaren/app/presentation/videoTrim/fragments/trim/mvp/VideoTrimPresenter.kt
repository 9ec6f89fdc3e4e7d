/*
 * Trims a video into a newly created media file with FFmpegHelper, using the (start, length) pair
 * in seconds that the fragment passes in. Progress is shown and the interface is locked before the
 * crop starts. The completion callback undoes both before reporting either the output path or a
 * generic error message.
 */
package com.milaren.app.presentation.videoTrim.fragments.trim.mvp

import android.content.Context

import com.milaren.app.R
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.FFmpegHelper
import com.milaren.app.utils.MediaFileHelper

import kotlin.Pair

class VideoTrimPresenter(private val view: VideoTrimScreen.View) :
    BaseNetworkPresenter(view), VideoTrimScreen.Presenter {

    override fun trimVideo(context: Context, path: String, cropInfo: Pair<Long, Long>) {
        val outputFile = MediaFileHelper.createMediaFile(context, true)
        view.showProgress()
        view.lockInterfaceOnRequest()
        FFmpegHelper.cropFile(path, outputFile.absolutePath, cropInfo) { success ->
            view.unlockInterfaceAfterRequest()
            view.hideProgress()
            if (success) {
                view.onVideoFileTrimmed(outputFile.absolutePath)
            } else {
                view.showErrorMessage(R.string.something_went_wrong)
            }
        }
    }
}
