/*
 * Defines the contract between the edit-posts screen and its presenter. View holds display
 * operations: the post list, place suggestions, the loading state, the cover screen and the final
 * result. Presenter holds the actions the screen triggers: paging, saving, location and caption
 * edits, deletion and cover editing.
 */
package com.milaren.app.presentation.edit.fragments.posts.mvp

import android.content.Context

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.placeinfo.PlaceEntity
import com.milaren.app.domain.entity.posts.PostEntity

import io.reactivex.Observable

interface EditPostScreen {

    interface View : BaseNetworkMVPView {
        fun showPosts(items: List<PostEntity>)

        fun updatePostLocation(postId: Long?, title: String?)

        fun searchNearbyPlaces()

        /**
         * isNearbyPlace tells the view whether the places came from a nearby search.
         */
        fun showPlaces(places: List<PredictionEntity>, isNearbyPlace: Boolean)

        fun showLastPlaces(places: List<PlaceEntity>)

        fun setLoading(isLoading: Boolean)

        fun openSelectCoverScreen(filePath: String)

        fun onVideoSaved(sharedPath: String)

        /**
         * The view supplies its text input as an Observable stream for a subscriber to react to.
         */
        fun observeTextChanges(): Observable<CharSequence>

        /**
         * The result carries ids as a primitive LongArray. getDeletedPosts returns an
         * ArrayList<Long>, so a caller must convert between the two.
         */
        fun setResult(deletedPosts: LongArray)

    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadMore()

        fun savePost(context: Context, url: String?)

        fun setEditLocationPostId(previewPostId: Long?)

        fun getPlaceDetails(place: PredictionEntity)

        fun updateCaption(postId: Long, newCaption: String)

        fun deletePost(id: Long?)

        /**
         * This overload takes a raw place id string. The one above takes a PredictionEntity.
         */
        fun getPlaceDetails(placeId: String)

        fun getDeletedPosts(): ArrayList<Long>

        fun onCoverCreated(filePath: String)

        fun editCover(context: Context, videoPath: String?, id: Long?)

    }

}
