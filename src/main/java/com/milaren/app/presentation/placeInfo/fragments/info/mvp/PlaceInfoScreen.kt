/*
 * Declares the contract between a place-info view and its presenter. The presenter is asked to
 * load details, toggle favorite status, store a note, open the website or place a call, and it
 * pushes results back through the View methods, such as details, status icons, note text and
 * grouped stories.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity

import java.util.ArrayList
import java.util.HashMap

interface PlaceInfoScreen {
    interface View : BaseNetworkMVPView {
        fun showVisitedCount(count: Int)
        fun setPlaceDetails(placeDetailsEntity: PlaceDetailsEntity)
        fun setPlaceNoteText(placeNoteText: String?)
        fun setPlaceStatusIcon(isVisited: Boolean, isFavorite: Boolean)
        fun showInfoAlert()
        fun openWebSiteInBrowser()
        fun makeCall(number: String?)
        fun showAddedToFavToast()
        fun showPlacesStoriesAndDots(map: HashMap<Long, ArrayList<StoryOfUserEntity>>)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun getPlaceDetails(placeId: Long)
        fun changePlaceFavoriteStatus(placeId: Long)
        fun setNoteForPlace(placeNote: String?)
        fun openWebSite()
        fun makeCall()

        /**
         * Returns the presenter's current place details; the result is nullable, so callers must
         * handle null.
         */
        fun getPlaceEntity(): PlaceDetailsEntity?
    }
}
