/*
 * Drives the updates screen by loading one page of user notifications together with location
 * requests, friend requests and pending friend requests, then handing them to the view. Loaded
 * notifications build up in a set, and later pages are fetched by offset while the last response
 * reported more. Friend-request actions and pending-request cancellation reload everything on
 * success, while location-request actions and update removal only tell the view what changed. Each
 * stream is passed to manageDisposable and attachTransformer, and errors go to onError.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates.mvp

import com.milaren.app.data.network.model.responses.notifications.UpdateType
import com.milaren.app.domain.entity.UsersNotificationEntity
import com.milaren.app.domain.entity.UsersNotificationPageEntity
import com.milaren.app.domain.entity.UsersRequestsEntity
import com.milaren.app.domain.interactor.INotificationsInteractor
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class UpdatePresenter(private val view: UpdatesScreen.View,
                      private val interactor: INotificationsInteractor = INotificationsInteractor.getInstance(),
                      private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
                      private val postInteractor: IPostInteractor = IPostInteractor.getInstance()
) : BaseNetworkPresenter(view), UpdatesScreen.Presenter {

    /**
     * Holds every notification loaded so far and is shared by the first load and paging. Because
     * it is a HashSet, the list sent to the view follows hash order rather than server order, and
     * entries that are equal are stored once.
     */
    private val updates = hashSetOf<UsersNotificationEntity>()
    private var hasNext = false
    private var currentOffset = 0

    override fun getUpdatesAndRequests() {
        manageDisposable {
            // zipWith emits only after all four requests succeed, so any single failure sends the
            // whole load to onError. The result pairs the notification page with a
            // UsersRequestsEntity that carries the location, friend and pending requests.
            val single = interactor.getUsersUpdates()
                    .zipWith(interactor.getLocationRequestsUsers()) { notifications, locationRequests ->
                        Pair(notifications, locationRequests)
                    }
                    .zipWith(interactor.getFriendRequests()) { pair, friendsRequests ->
                        Pair(pair.first, UsersRequestsEntity(pair.second, friendsRequests))
                    }
                    .zipWith(interactor.getFriendPendingRequests()) { pair, pendingRequests ->
                        pair.second.friendPendingRequests = pendingRequests
                        pair
                    }

            single
                    .attachTransformer()
                    .doOnSubscribe { view.setLoading(true) }
                    .doAfterTerminate { view.setLoading(false) }
                    .subscribe({ handleUpdatesListResponse(it) }, this::onError)
        }
    }

    private fun handleUpdatesListResponse(response: Pair<UsersNotificationPageEntity, UsersRequestsEntity>) {
        // hasNext is only taken from this path when currentOffset is 0, and nothing here resets
        // the offset. A reload after paging therefore leaves hasNext as getUpdates last set it.
        if (currentOffset == 0) hasNext = response.first.hasNext ?: false

        response.first.list?.forEach {
            // For FOLLOWER entries, an existing entry with the same id is removed first so the new
            // object takes its place. Other types rely on the set's equality alone.
            if (it.type == UpdateType.FOLLOWER) {
                val followerUpdate = updates.find { update -> update.id == it.id }

                if (followerUpdate != null) {
                    updates.remove(followerUpdate)
                }
            }
            updates.add(it)
        }
        view.showUpdates(updates.toList(), response.second)
        // The empty view is shown when the notification and request totals add up to zero or less.
        view.manageEmptyViewVisibility(response.first.totalCount + response.second.totalCount <= 0)
    }

    override fun cancelPendingRequest(id: Long) {
        manageDisposable {
            interactor.disablePendingFriendRequest(listOf(id))
                    .attachTransformer()
                    .subscribe({ getUpdatesAndRequests() }, this::onError)
        }
    }

    override fun loadMore() {
        if (hasNext) {
            // page size
            currentOffset += 20
            getUpdates()
        }
    }

    private fun getUpdates() {
        manageDisposable {
            interactor.getUsersUpdates(currentOffset)
                    .attachTransformer()
                    .doOnSubscribe { view.setLoading(true) }
                    .doAfterTerminate { view.setLoading(false) }
                    .subscribe({
                        // Here every page overwrites hasNext, and entries are added without the
                        // FOLLOWER replacement. The view gets no requests entity on this path.
                        hasNext = it.hasNext ?: false
                        updates.addAll(it.list ?: listOf())
                        view.showUpdates(updates.toList())
                    }, this::onError)
        }
    }

    override fun loadPost(id: Long) {
        manageDisposable {
            postInteractor.getPost(id, false)
                    .attachTransformer()
                    .subscribe({ view.showPost(it) }, this::onError)
        }
    }

    override fun removeUpdate(id: Long) {
        manageDisposable {
            interactor.removeUpdate(id)
                    .attachTransformer()
                    .subscribe({
                        // The entry is dropped locally only after the server call succeeds.
                        updates.removeAll { it.id == id }
                        view.onUpdateRemoved(id)
                    }, this::onError)
        }

    }

    override fun processRequest(id: Long, accept: Boolean, isFriendRequest: Boolean) {
        if (isFriendRequest) {
            processFriendRequest(id, accept)
        } else {
            processLocationRequest(id, accept)
        }
    }

    private fun processFriendRequest(id: Long, accept: Boolean) {
        manageDisposable {
            profileInteractor.processFriendRequest(id, accept)
                    .attachTransformer()
                    .subscribe({ getUpdatesAndRequests() }, this::onError)
        }
    }

    private fun processLocationRequest(id: Long, accept: Boolean) {
        // The request is built before manageDisposable, and only the subscription happens inside
        // it. Accepting confirms a one-item list, while rejecting sends the single id.
        val request = if (accept) interactor.confirmLocationRequests(listOf(id))
        else interactor.rejectRequest(id)
        manageDisposable {
            request
                    .attachTransformer()
                    .subscribe({ view.removeLocationRequests() }, this::onError)
        }
    }
}
