/*
 * Adapts NotificationsService calls about user updates, location requests and friend requests into
 * domain results. Each paged read passes an offset, plus a search query for the location lists. It
 * unwraps the response data and builds a UsersNotificationPageEntity whose items are mapped with a
 * RequestType naming the list they came from. When data is null, hasNext and list stay null, and
 * totalCount, where set, falls back to 0. Write operations wrap ids into request bodies and return
 * the service's Completable as is.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.model.requests.UserIdsRequest
import com.milaren.app.data.network.model.requests.socket.UserIdRequest
import com.milaren.app.data.network.model.responses.notifications.mappers.UsersNotificationMapper
import com.milaren.app.data.network.model.responses.notifications.mappers.UsersUpdatesMapper
import com.milaren.app.data.network.service.NotificationsService
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.UsersNotificationPageEntity
import com.milaren.app.domain.repository.INotificationsRepository

import io.reactivex.Completable
import io.reactivex.Single

class NotificationRepository(
    private val service: NotificationsService = NotificationsService.get()
) : INotificationsRepository {

    /**
     * Updates carry no RequestType tag; each item goes through UsersUpdatesMapper alone.
     */
    override fun getUsersUpdates(offset: Int): Single<UsersNotificationPageEntity> {
        return service.getUsersUpdates(offset).map {
            val response = it.data
            UsersNotificationPageEntity(
                hasNext = response?.hasNext(),
                list = response?.list?.map(UsersUpdatesMapper::map),
                totalCount = response?.totalCount ?: 0
            )
        }
    }

    /**
     * Items are tagged LOCATION, as in getLocationRequestsUsers, but totalCount is not passed
     * here, so the entity's own default applies.
     */
    override fun getLocationAccessUsers(offset: Int, query: String): Single<UsersNotificationPageEntity> {
        return service.getLocationAccessUsers(offset, query).map {
            val response = it.data
            UsersNotificationPageEntity(
                hasNext = response?.hasNext(),
                list = response?.list?.map { v ->
                    UsersNotificationMapper.map(
                        v to RequestType.LOCATION
                    )
                }
            )
        }
    }

    override fun getLocationRequestsUsers(offset: Int, query: String): Single<UsersNotificationPageEntity> {
        return service.getLocationRequestsUsers(offset, query).map {
            val response = it.data
            UsersNotificationPageEntity(
                hasNext = response?.hasNext(),
                list = response?.list?.map { v ->
                    UsersNotificationMapper.map(
                        v to RequestType.LOCATION
                    )
                },
                totalCount = response?.totalCount ?: 0
            )
        }
    }

    /**
     * Incoming friend requests are tagged FRIEND; a missing total becomes 0.
     */
    override fun getFriendRequestsUsers(offset: Int): Single<UsersNotificationPageEntity> {
        return service.getFriendRequestsUsers(offset).map {
            val response = it.data
            UsersNotificationPageEntity(
                hasNext = response?.hasNext(),
                list = response?.list?.map { v ->
                    UsersNotificationMapper.map(
                        v to RequestType.FRIEND
                    )
                },
                totalCount = response?.totalCount ?: 0
            )
        }
    }

    /**
     * Same shape as getFriendRequestsUsers, with items tagged FRIEND_PENDING instead.
     */
    override fun getFriendPendingRequest(offset: Int): Single<UsersNotificationPageEntity> {
        return service.getFriendPendingRequest(offset).map {
            val response = it.data
            UsersNotificationPageEntity(
                hasNext = response?.hasNext(),
                list = response?.list?.map { v ->
                    UsersNotificationMapper.map(
                        v to RequestType.FRIEND_PENDING
                    )
                },
                totalCount = response?.totalCount ?: 0
            )
        }
    }

    /**
     * Sends the single id as a UserIdRequest body.
     */
    override fun disableRequest(id: Long): Completable {
        return service.disableRequest(
            UserIdRequest(
                userId = id
            )
        )
    }

    /**
     * The whole id list goes in one UserIdsRequest, so many pending requests are disabled by a
     * single call.
     */
    override fun disablePendingFriendRequest(ids: List<Long>): Completable {
        return service.disablePendingFriendRequest(
            UserIdsRequest(
                usersIds = ids
            )
        )
    }

    /**
     * Uses the same UserIdRequest body as disableRequest, but a different service call.
     */
    override fun rejectRequest(id: Long): Completable {
        return service.rejectRequest(
            UserIdRequest(
                userId = id
            )
        )
    }

    /**
     * Delegates to the service's confirmRequests, with all ids batched in one UserIdsRequest.
     */
    override fun confirmLocationRequests(ids: List<Long>): Completable {
        return service.confirmRequests(
            UserIdsRequest(
                usersIds = ids
            )
        )
    }

    /**
     * The update id is passed straight to the service without a request wrapper.
     */
    override fun removeUpdate(id: Long): Completable {
        return service.removeUpdate(id)
    }
}
