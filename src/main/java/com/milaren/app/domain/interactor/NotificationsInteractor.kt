/*
 * Forwards notification-screen reads and actions to an INotificationsRepository without changing
 * any argument or result. Paged lists come back as Single<UsersNotificationPageEntity> keyed by an
 * offset. Only the location-access and location-request lists also take a search query. The
 * request and update actions return a Completable.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.UsersNotificationPageEntity
import com.milaren.app.domain.repository.INotificationsRepository
import io.reactivex.Completable
import io.reactivex.Single

class NotificationsInteractor(private val repository: INotificationsRepository) :
    INotificationsInteractor {

    override fun getUsersUpdates(offset: Int): Single<UsersNotificationPageEntity> {
        return repository.getUsersUpdates(offset)
    }

    override fun getLocationAccessUsers(offset: Int, query: String): Single<UsersNotificationPageEntity> {
        return repository.getLocationAccessUsers(offset, query)
    }

    override fun getLocationRequestsUsers(offset: Int, query: String): Single<UsersNotificationPageEntity> {
        return repository.getLocationRequestsUsers(offset, query)
    }

    /**
     * Served by the repository's getFriendRequestsUsers; this is the one method here whose
     * repository call has a different name.
     */
    override fun getFriendRequests(offset: Int): Single<UsersNotificationPageEntity> {
        return repository.getFriendRequestsUsers(offset)
    }

    override fun disableRequest(id: Long): Completable {
        return repository.disableRequest(id)
    }

    override fun rejectRequest(id: Long): Completable {
        return repository.rejectRequest(id)
    }

    /**
     * Confirms a batch of location requests in one repository call; the list is passed through as
     * given, whether empty or holding duplicates.
     */
    override fun confirmLocationRequests(ids: List<Long>) : Completable {
        return repository.confirmLocationRequests(ids)
    }

    override fun removeUpdate(id: Long): Completable {
        return repository.removeUpdate(id)
    }

    override fun getFriendPendingRequests(offset: Int): Single<UsersNotificationPageEntity> {
        return repository.getFriendPendingRequest(offset)
    }

    override fun disablePendingFriendRequest(ids: List<Long>): Completable {
        return repository.disablePendingFriendRequest(ids)
    }

}
