/*
 * MVP presenter for the place info screen. It loads a place's stories, visit count and details,
 * passes each result to the view, and handles favourite toggling, calling and opening the website.
 * getPlaceDetails starts three separate subscriptions, each wrapped in manageDisposable, and each
 * error goes to onError. Only the details result is cached, in placeEntity.
 * changePlaceFavoriteStatus, makeCall and openWebSite read that cache, so before the details
 * arrive they see null: favourite counts as false, and call or website shows the info alert.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.network.model.responses.story.mappers.StoriesByLocationMapper
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.schedulers.Schedulers

class PlaceInfoPresenter(
    private val view: PlaceInfoScreen.View,
    private val placeInteractor: IPlaceInteractor = IPlaceInteractor.getInstance(),
    private val storyInteractor: IStoryInteractor = IStoryInteractor.getInstance()
) : BaseNetworkPresenter(view), PlaceInfoScreen.Presenter {

    /**
     * Written only when getPlaceDetails succeeds; afterwards only its isFavourite field changes.
     */
    private var placeEntity: PlaceDetailsEntity? = null

    override fun getPlaceEntity(): PlaceDetailsEntity? = placeEntity

    override fun getPlaceDetails(placeId: Long) {
        loadPlaceStoriesAndDots(placeId)
        loadVisitCount(placeId)

        manageDisposable {
            placeInteractor
                .getPlaceDetails(placeId)
                .attachTransformer()
                .subscribe(
                    { placeDetails ->
                        placeEntity = placeDetails
                        // The entity is cached before the view is updated, so user actions started
                        // from the updated screen read the loaded details.
                        view.setPlaceDetails(placeDetails)
                    },
                    { error ->
                        onError(error)
                    }
                )
        }
    }

    private fun loadVisitCount(placeId: Long) {
        manageDisposable {
            placeInteractor
                .getPlaceVisitCount(placeId)
                .attachTransformer()
                .subscribe(
                    { visitedCount ->
                        if (visitedCount > 0) {
                            // A count of zero or less calls nothing on the view, so whatever the
                            // view showed before stays unchanged.
                            view.showVisitedCount(visitedCount)
                        }
                    },
                    { error ->
                        onError(error)
                    }
                )
        }
    }

    private fun loadPlaceStoriesAndDots(placeId: Long) {
        manageDisposable {
            storyInteractor
                .getPlacesStoriesAndDots(placeId)
                .attachTransformer()
                .map {
                    // The stories response is passed to the mapper as the second element of the
                    // pair, with null as the first.
                    StoriesByLocationMapper.map(Pair(null, it))
                }
                .subscribe(
                    { location ->
                        view.showPlacesStoriesAndDots(location)
                    },
                    { error ->
                        onError(error)
                    }
                )
        }
    }

    override fun setNoteForPlace(placeNote: String?) {
        // A null or empty note calls nothing on the view, so existing note text is not cleared.
        if (!placeNote.isNullOrEmpty()) {
            view.setPlaceNoteText(placeNote)
        }
    }

    override fun changePlaceFavoriteStatus(placeId: Long) {
        // Sends the cached favourite status, or false if the details have not loaded.
        val isFavorite = placeEntity?.isFavourite ?: false

        manageDisposable {
            placeInteractor
                .changeFavouriteStatus(placeId, isFavorite)
                .attachTransformer()
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(
                    { isFavorite ->
                        placeEntity?.isFavourite = isFavorite
                        // The lambda's isFavorite is the status the request returned, and it
                        // shadows the local that was sent. If placeEntity is null, that value is
                        // not stored, and the icon gets false for both flags.
                        view.setPlaceStatusIcon(placeEntity?.isVisited ?: false, placeEntity?.isFavourite ?: false)
                        // A toast appears only when the place is now a favourite; removing it
                        // shows none.
                        if (isFavorite) {
                            view.showAddedToFavToast()
                        }
                    },
                    { error ->
                        onError(error)
                    }
                )
        }
    }

    override fun makeCall() {
        val number = placeEntity?.placeInfo?.phoneNumber

        // A missing entity, a missing placeInfo, or a null or empty number all lead to the info
        // alert.
        if (!number.isNullOrEmpty()) {
            view.makeCall(number)
        } else {
            view.showInfoAlert()
        }
    }

    override fun openWebSite() {
        val url = placeEntity?.placeInfo?.website

        if (!url.isNullOrEmpty()) {
            // The url only decides which view method to call; openWebSiteInBrowser is called
            // without it.
            view.openWebSiteInBrowser()
        } else {
            view.showInfoAlert()
        }
    }
}
