/*
 * Drives a screen that lists incoming friend, pending-friend or location requests. Each action
 * picks an interactor call by the view's requestType, subscribes through manageDisposable and
 * attachTransformer, and reports the result back to the view. Paging state (currentOffset,
 * hasNext) is shared by loadData, the response handler and loadMore, and the first page loads as
 * soon as the presenter is constructed. loadStories stores the profile id so that
 * updateStoryViewedProfile can later refresh the same profile.
 */
package com.milaren.app.presentation.search.fragments.requests.single.mvp

import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.UsersNotificationPageEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.interactor.INotificationsInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class RequestPresenter(
    private val view: RequestScreen.View,
    private val notificationsInteractor: INotificationsInteractor = INotificationsInteractor.getInstance(),
    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), RequestScreen.Presenter {

    /**
     * Offset sent with every page request; it grows by 20 on each loadMore, so the third page asks
     * for offset 40.
     */
    private var currentOffset: Int = 0
    /**
     * Set only from a page response, so loadMore does nothing until the first page has arrived
     * with hasNext true.
     */
    private var hasNext = false

    /**
     * Null until loadStories runs.
     */
    private var profileIdOfViewing: Long? = null

    override fun getView() = view

    init {
        // Runs inside the constructor, so view.requestType must already be readable when the
        // presenter is created.
        loadData()
    }

    private fun loadData() {
        // Any type other than FRIEND and FRIEND_PENDING, null included, falls through to location
        // requests.
        val single = when (view.requestType) {
            RequestType.FRIEND -> notificationsInteractor.getFriendRequests(currentOffset)
            RequestType.FRIEND_PENDING -> {
                notificationsInteractor.getFriendPendingRequests(currentOffset)
            }
            else -> notificationsInteractor.getLocationRequestsUsers(currentOffset)
        }
        manageDisposable {
            single.attachTransformer()
                .doOnSubscribe {
                    view.setLoading(true)
                }
                .doAfterTerminate {
                    // doAfterTerminate hides the loader after both success and error.
                    view.setLoading(false)
                }
                .subscribe(
                    ::handleRequestsResponse,
                    ::onError
                )
        }
    }

    private fun handleRequestsResponse(item: UsersNotificationPageEntity) {
        // A missing hasNext counts as no further pages; a null list shows nothing but still
        // updates hasNext.
        hasNext = item.hasNext ?: false
        item.list?.let {
            view.showRequests(it)
        }
    }

    override fun loadMore() {
        if (hasNext) {
            // The offset moves before the fetch, so each call requests the next 20-item window.
            currentOffset += 20
            loadData()
        }
    }

    override fun rejectRequest(id: Long) {
        val single = when (view.requestType) {
            RequestType.FRIEND -> profileInteractor.processFriendRequest(id, false)
            RequestType.FRIEND_PENDING -> {
                notificationsInteractor.disablePendingFriendRequest(listOf(id))
            }
            else -> notificationsInteractor.rejectRequest(id)
        }
        manageDisposable {
            single
                .attachTransformer()
                .subscribe({
                    // The view drops the id only after the call succeeds; on error the item stays
                    // in the list.
                    view.updateItems(listOf(id))
                }, ::onError)
        }
    }

    override fun confirmRequests(ids: ArrayList<Long>) {
        val single = when (view.requestType) {
            RequestType.FRIEND -> profileInteractor.processFriendRequests(ids, true)
            RequestType.FRIEND_PENDING -> {
                notificationsInteractor.disablePendingFriendRequest(ids)
            }
            else -> notificationsInteractor.confirmLocationRequests(ids)
        }
        manageDisposable {
            single
                .attachTransformer()
                .subscribe({
                    view.updateItems(ids)
                }, ::onError)
        }
    }

    override fun loadStories(profile: ProfileEntity) {
        profileIdOfViewing = profile.id
        manageDisposable {
            profileInteractor.getProfileStories(profile.id)
                .attachTransformer()
                .subscribe({
                    // Sorts oldest updatedDate first; a null story or a null date sorts ahead of
                    // dated entries.
                    it.list.stories
                        .sortedBy { story -> story?.updatedDate }
                        .let { stories ->
                            handleStoriesResponse(profile, stories)
                        }
                }, ::onError)
        }
    }

    private fun handleStoriesResponse(profile: ProfileEntity, stories: List<StoriesEntity?>) {
        var userStories: List<StoryOfUserEntity> =
            stories.map { StoryOfUserEntity(profile, it) }
        view.showStories(
            if (stories.isAllSeen()) {
                ArrayList(userStories)
            } else {
                // Keeps only entries whose story exists and has seen == false, so from [seen,
                // unseen, null] just the unseen one remains.
                ArrayList(userStories.filter { it.story?.seen == false })
            }
        )
    }

    override fun updateStoryViewedProfile() {
        manageDisposable {
            // Relies on loadStories having run first; otherwise the stored id is still null when
            // it is passed to getProfile.
            profileInteractor.getProfile(profileIdOfViewing).attachTransformer()
                .subscribe({
                    view.updateProfile(it)
                }, ::onError)
        }
    }

}
