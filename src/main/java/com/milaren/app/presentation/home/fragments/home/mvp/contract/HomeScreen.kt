/*
 * Sets out the home screen's MVP contract: the View shows stories grouped by a Long key, moves the
 * camera and offers an app-restore stream, while the Presenter loads stories and keeps the current
 * location.
 */
package com.milaren.app.presentation.home.fragments.home.mvp.contract

import android.location.Location
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import io.reactivex.Observable

interface HomeScreen {
    interface View : BaseNetworkMVPView {
        fun updateUi()
        fun animateCameraToMyLocation(location: Location?)
        fun showStories(stories: HashMap<Long, ArrayList<StoryOfUserEntity>>)
        /**
         * Nullable, so the presenter subscribes to nothing when the view has no restore stream.
         */
        fun getObserveAppRestore(): Observable<Boolean>?
    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadStories()
        fun isNeedUpdate(needUpdate: Boolean)
        fun updateLocation(location: Location?)
        fun getCurrentLocation(): Location?
        fun subscribeOnAppRestore()

    }
}
