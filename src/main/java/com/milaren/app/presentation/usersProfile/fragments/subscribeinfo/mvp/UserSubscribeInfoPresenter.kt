/*
 * Follows or unfollows a profile, then refreshes the view from the server. changeFollowingState
 * picks the unfollow or follow call from the profile's current state. On success, handleResponse
 * updates the local entity, notifies the view and reloads the profile through getProfileInfo. Each
 * request is wrapped in manageDisposable, and failures go to onError.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp

import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class UserSubscribeInfoPresenter(
    private val view: UserSubscribeInfoScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) :
    BaseNetworkPresenter(view), UserSubscribeInfoScreen.Presenter {

    override fun getView(): UserSubscribeInfoScreen.View {
        return view
    }

    override fun changeFollowingState(profile: ProfileEntity) {
        // A profile with a null id is skipped: no request is made and the view gets no callback.
        profile.id?.let { userId ->
            manageDisposable {
                (
                    if (profile.followingFollowed.isFollowed()) interactor.removeUserFromFollowers(userId)
                    else interactor.addUserToFollowers(userId, profile.isPrivate())
                    )
                    .attachTransformer()
                    .subscribe({ handleResponse(profile) }, this::onError)
            }
        }
    }

    private fun handleResponse(profile: ProfileEntity) {
        // isRequested is read before updateProfileAfterFollowRequest runs, so the friend-request
        // notice reflects the entity as it was when the request succeeded.
        if (profile.isRequested) view.onFriendRequestSent()
        profile.updateProfileAfterFollowRequest()
        view.onProfileFollowingStateChanged(profile)
        getProfileInfo()
    }

    override fun getProfileInfo() {
        manageDisposable {
            interactor.getProfile(view.usersId).attachTransformer()
                .subscribe({ view.updateProfileInfo(it) }, this::onError)
        }
    }

}
