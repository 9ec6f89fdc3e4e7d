/*
 * Sets the contract between the camera screen and its presenter: the presenter loads gallery
 * media, optionally videos only, and the view shows the resulting groups.
 */
package com.milaren.app.presentation.addStory.camera.fragments.camera.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.data.GalleryFiles
import java.util.ArrayList

interface CameraViewScreen {
    interface View : BaseNetworkMVPView {
        fun showGallery(items: ArrayList<GalleryFiles>)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadGallery(onlyVideo: Boolean)
    }
}
