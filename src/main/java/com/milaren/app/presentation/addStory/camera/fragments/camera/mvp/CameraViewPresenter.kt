/*
 * Loads gallery media for the camera screen and hands it to the view. The use case runs on the io
 * scheduler, and its result comes back on the main thread, where either showGallery or the base
 * presenter's onError is called.
 */
package com.milaren.app.presentation.addStory.camera.fragments.camera.mvp

import com.milaren.app.domain.features.GetGalleryMedia
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CameraViewPresenter(private val view: CameraViewScreen.View,
                          private val loadGalleryUseCase: GetGalleryMedia) : BaseNetworkPresenter(view), CameraViewScreen.Presenter {

    override fun getView(): CameraViewScreen.View = view


    override fun loadGallery(onlyVideo: Boolean) {
        manageDisposable{
            loadGalleryUseCase.run(onlyVideo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.showGallery(it)
                },this@CameraViewPresenter::onError)
        }
    }
}
