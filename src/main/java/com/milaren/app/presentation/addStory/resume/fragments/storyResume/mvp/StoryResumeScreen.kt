/*
 * Declares the contract between the story resume view and its presenter. The view shows the photo,
 * video or cover, the location and the place lists, and it exposes text changes, a draft and the
 * story data. The presenter takes cover paths, draft descriptions and place lookups made by
 * prediction or by id.
 */
package com.milaren.app.presentation.addStory.resume.fragments.storyResume.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.placeinfo.PlaceEntity

import io.reactivex.Observable

/**
 * Screen of Story's Resume
 */
interface StoryResumeScreen {

    interface View : BaseNetworkMVPView {

        fun showPhotoFile(filePath: String)

        fun showVideoFile(filePath: String)

        fun setupStoryLocation(
            title: String?,
            description: String?
        )

        fun showCover(path: String)

        fun observeTextChanges(): Observable<CharSequence>

        /**
         * Nullable, so an implementation may return null when no draft can be built.
         */
        fun extractDraft(): DraftEntity?

        fun onDraftSaved()

        fun searchNearbyPlaces()

        fun showPlaces(
            predictions: List<PredictionEntity>,
            isNearby: Boolean
        )

        fun showLastPlaces(places: List<PlaceEntity>)

        fun launchHomeScreen()

        fun getStoryData(): ContentEntity?
    }

    interface Presenter : IBaseNetworkPresenter {
        fun onCoverCreated(path: String)

        fun getContentData(): ContentEntity

        fun saveDraft(description: String)

        fun getPlaceDetails(prediction: PredictionEntity)

        /**
         * Overload of the prediction lookup that takes a place id string instead.
         */
        fun getPlaceDetails(id: String)
    }
}
