package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.UsersNotificationPageEntity
import com.milaren.app.domain.repository.INotificationsRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface definition for notifications interactor
 */
interface INotificationsInteractor {

	/**
	 * NotificationsInteractor inherits the defaults below (offset = 0, query = "").
	 * getLocationAccessUsers has no defaults, so both of its arguments must be passed.
	 */
	companion object {
		/**
		 * Each call constructs a new NotificationsInteractor.
		 */
		fun getInstance(): NotificationsInteractor { return NotificationsInteractor(INotificationsRepository.getInstance()) }
	}

	/**
	 * get friend requests
	 */
	fun getFriendRequests(offset: Int = 0): Single<UsersNotificationPageEntity>

	/**
	 * get friend pending requests
	 */
	fun getFriendPendingRequests(offset: Int = 0): Single<UsersNotificationPageEntity>

	/**
	 * dis/confirm user who gave us the access to see his location
	 */
	fun confirmLocationRequests(ids: List<Long>): Completable

	/**
	 * dis/confirm pending request to see location
	 */
	fun disablePendingFriendRequest(ids: List<Long>): Completable

	/**
	 * remove update
	 */
	fun removeUpdate(id: Long): Completable

	/**
	 * disable request to see location
	 */
	fun disableRequest(userId: Long): Completable

	/**
	 * reject request to see location
	 */
	fun rejectRequest(userId: Long): Completable

	/**
	 * get users who requested location
	 */
	fun getLocationRequestsUsers(offset: Int = 0, query: String = ""): Single<UsersNotificationPageEntity>

	/**
	 * get users who can see our location
	 */
	fun getLocationAccessUsers(offset: Int, query: String): Single<UsersNotificationPageEntity>

	/**
	 * get list of updated users
	 */
	fun getUsersUpdates(offset: Int = 0): Single<UsersNotificationPageEntity>
}
