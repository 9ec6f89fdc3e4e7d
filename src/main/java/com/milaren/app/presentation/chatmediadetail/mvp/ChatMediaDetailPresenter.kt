/*
 * Routes the media-type flag to the view. True shows the video and false shows the image; the
 * presenter keeps no state.
 */
package com.milaren.app.presentation.chatmediadetail.mvp

import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class ChatMediaDetailPresenter(private val view: ChatMediaDetailScreen.View)
    : BaseNetworkPresenter(view), ChatMediaDetailScreen.Presenter {

    override fun checkIsVideo(isVideo: Boolean) {
        if (isVideo) view.showVideo() else view.showImage()
    }
}
