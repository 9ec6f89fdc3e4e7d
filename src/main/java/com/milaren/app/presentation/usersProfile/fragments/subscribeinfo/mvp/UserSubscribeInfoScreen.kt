/*
 * Sets the contract between the subscribe-info view and its presenter. The presenter drives follow
 * changes and profile loading, and reports results back through these view callbacks.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity

interface UserSubscribeInfoScreen {

    interface View: BaseNetworkMVPView {
        /**
         * May be null; getProfileInfo passes it unchanged to the interactor's getProfile.
         */
        val usersId: Long?

        fun updateProfileInfo(profile: ProfileEntity)
        fun onProfileFollowingStateChanged(profile: ProfileEntity)
        fun onFriendRequestSent()
    }

    interface Presenter: IBaseNetworkPresenter {
        fun changeFollowingState(profile: ProfileEntity)
        fun getProfileInfo()
    }
}
