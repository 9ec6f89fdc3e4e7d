/*
 * Declares notification and request lists for updates, friend requests, pending requests, location
 * requests and location access. Lists are read in pages by integer offset as a Single of
 * UsersNotificationPageEntity, and actions on entries return a Completable.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.repository.NotificationRepository
import com.milaren.app.domain.entity.UsersNotificationPageEntity

import io.reactivex.Completable
import io.reactivex.Single

interface INotificationsRepository {

    fun getUsersUpdates(offset: Int): Single<UsersNotificationPageEntity>
    fun removeUpdate(id: Long): Completable

    fun getFriendRequestsUsers(offset: Int): Single<UsersNotificationPageEntity>
    /**
     * rejectRequest and disableRequest act on one id each, while the batch methods below take a
     * list.
     */
    fun rejectRequest(id: Long): Completable
    fun disableRequest(id: Long): Completable
    fun getFriendPendingRequest(offset: Int): Single<UsersNotificationPageEntity>
    /**
     * Takes a list of ids in one call.
     */
    fun disablePendingFriendRequest(ids: List<Long>): Completable

    /**
     * query is a non-null String, so a caller with no filter must still pass a value.
     */
    fun getLocationRequestsUsers(offset: Int, query: String): Single<UsersNotificationPageEntity>
    fun confirmLocationRequests(ids: List<Long>): Completable

    fun getLocationAccessUsers(offset: Int, query: String): Single<UsersNotificationPageEntity>

    companion object {
        fun getInstance(): INotificationsRepository = NotificationRepository()
    }
}
