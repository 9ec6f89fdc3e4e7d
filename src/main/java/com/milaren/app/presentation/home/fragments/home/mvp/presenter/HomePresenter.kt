/*
 * Drives the home screen. Each resume reloads stories and subscribes to the view's app-restore
 * stream. Loading combines results from the profile and story interactors, groups them through a
 * mapper, fills in missing authors from the stored profile, and gives the map to the view on the
 * main thread. The latest location is kept in one field. The camera animates when that field is
 * still empty, and an app restore re-centers the camera on the kept location.
 */
package com.milaren.app.presentation.home.fragments.home.mvp.presenter

import android.location.Location
import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.network.model.responses.story.mappers.StoriesByLocationMapper
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileStoryEntity
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.presentation.home.fragments.home.mvp.contract.HomeScreen
import io.reactivex.schedulers.Schedulers

class HomePresenter(private val view: HomeScreen.View,
                    private val profileProvider: ProfileProvider,
                    private val storyInteractor: IStoryInteractor = IStoryInteractor.getInstance(),
                    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance()) : BaseNetworkPresenter(view), HomeScreen.Presenter {

    private var currentLocation: Location? = null

    override fun getView(): HomeScreen.View = view

    /**
     * Runs on every resume, so stories are fetched again and the restore stream gets a new
     * subscription each time.
     */
    override fun onResume() {
        loadStories()
        subscribeOnAppRestore()
    }

    override fun subscribeOnAppRestore() {
        manageDisposable {
            // Each emission re-centers the camera, whatever its Boolean value, using the kept
            // location, which may still be null.
            view.getObserveAppRestore()?.subscribe({
                view.animateCameraToMyLocation(getCurrentLocation())
            }, {
                onError(it)
            })
        }
    }

    override fun loadStories() {
        manageDisposable {
            // zipWith pairs items from the two sources by position, so nothing is mapped until
            // both have emitted, and an error from either ends in onError.
            val stories =
                    profileInteractor.getProfileStories()
                            .zipWith(storyInteractor.getUsersStories()) { profileStories: ProfileStoryEntity, ownStories ->
                                Pair(profileStories, ownStories)
                            }
                            .map {
                                // The mapper turns the pair into a map keyed by a Long, each key
                                // holding a list of stories.
                                val storiesByPlaceId = StoriesByLocationMapper.map(it)
                                // Stories without an author belong to the current user
                                storiesByPlaceId.values.forEach { stories ->
                                    stories.forEach { story ->
                                        if (story.user == null) {
                                            story.user = profileProvider.usersProfile
                                        }
                                    }
                                }
                                storiesByPlaceId
                            }

            // The fetch and mapping run on the io scheduler, and the result comes back on the main
            // thread before the view is touched.
            stories.attachTransformer()
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({

                        view.showStories(it)

                    }, {
                        onError(it)
                    })
        }
    }

    override fun isNeedUpdate(needUpdate: Boolean) {
        if (needUpdate) {
            view.updateUi()
        }
    }

    override fun updateLocation(location: Location?) {
        // For example, a first fix L1 animates and is kept, and a later L2 only replaces it.
        // Passing null leaves the field null, so the next call animates again.
        if (currentLocation == null) {
            view.animateCameraToMyLocation(location)
        }
        currentLocation = location
    }

    override fun getCurrentLocation(): Location? {
        return currentLocation
    }
}
