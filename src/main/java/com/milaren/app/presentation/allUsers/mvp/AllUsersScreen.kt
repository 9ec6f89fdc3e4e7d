package com.milaren.app.presentation.allUsers.mvp

import android.location.Location

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

/**
 * Interface for describing all activity contract:
 * 1. Internal support data structures.
 * 2. List of methods of [Presenter].
 * 3. List of events for [View]
 */
interface AllUsersScreen {

    /**
     * Contains presenter's methods.
     */
    interface Presenter : IBaseNetworkPresenter {

        /* Values */
        val currentLocation: Location?

        /* Action */
        fun updateLocation(location: Location)

    }

    /**
     * Contains view's methods.
     */
    interface View : BaseNetworkMVPView {

        /* Action */
        fun showMyLocationOnMap(location: Location)
        /**
         * Stories are grouped in lists under a Long key, passed on exactly as getAllStories emits
         * them.
         */
        fun showStories(stories: HashMap<Long, ArrayList<StoryOfUserEntity>>)
    }
}
