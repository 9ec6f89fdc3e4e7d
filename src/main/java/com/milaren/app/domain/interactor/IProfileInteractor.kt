package com.milaren.app.domain.interactor

import android.location.Location
import com.milaren.app.domain.entity.PhoneAndEmailsEntity
import com.milaren.app.domain.entity.profile.ProfileDotsPageEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfileFieldsEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.profile.ProfileStoryEntity
import com.milaren.app.domain.repository.IProfileRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface definition for profile interactor
 */
interface IProfileInteractor {

	/**
	 * Here a null id or userId means the current user. In getFollowers, getFollowings and getDots
	 * the defaulted userId comes before required parameters. To skip it, the caller must use named
	 * arguments, e.g. getDots(offset = 0, query = "").
	 */
	companion object {
		/**
		 * Each call constructs a new ProfileInteractor. The return type is the concrete class
		 * rather than IProfileInteractor.
		 */
		fun getInstance(): ProfileInteractor { return ProfileInteractor(IProfileRepository.getInstance()) }
	}

	/**
	 * verify phone
	 */
	fun verifyPhone(phone: String): Completable

	/**
	 * get profile
	 * @param id id of user, for whom to retrieve profile. If null - obtain profile of current user
	 */
	fun getProfile(id: Long? = null): Single<ProfileEntity>

	/**
	 * get profile
	 * @param id id of user, for whom to retrieve profile. If null - obtain profile of current user
	 */
	fun getProfileChat(id: Long? = null): Single<ProfileEntity>

	/**
	 * Get user's followers filtered by query string
	 */
	fun getFollowers(userId: Long? = null, offset: Int, query: String): Single<ProfilePageEntity>

	/**
	 * Get user's followings filtered by query string
	 */
	fun getFollowings(userId: Long? = null, offset: Int, query: String): Single<ProfilePageEntity>

	/**
	 * get page of users by query
	 */
	fun getUsers(offset: Int, query: String): Single<ProfilePageEntity>

	/**
	 * follow user
	 */
	fun addUserToFollowers(userId: Long, isPrivate: Boolean): Completable

	/**
	 * follow all selected users
	 */
	fun followUsers(users: List<Long>): Completable

	/**
	 * block profile
	 */
	fun blockProfile(userId: Long): Completable

	/**
	 * unblock profiles with certain ids
	 */
	fun unblockProfiles(ids: List<Long>): Completable

	/**
	 * get page of blocked users
	 */
	fun getBlockedUsers(offset: Int): Single<ProfilePageEntity>

	/**
	 * get dots for the map.
	 * @param userId id of user, whose dots to get. If null - get current user's dots
	 * @param query query string of the search
	 */
	fun getDots(userId: Long? = null, offset: Int, query: String): Single<ProfileDotsPageEntity>

	/**
	 * send current location to services
	 */
	fun sendCurrentLocation(location: Location): Completable

	/**
	 * stop tracking location of selected user
	 */
	fun stopTrackingLocation(userId: Long): Completable

	/**
	 * send request to user with given id to get to know this user's location
	 */
	fun sendLocationRequest(userId: Long): Completable

	/**
	 * save current location, optionally bound to the user
	 */
	fun saveCurrentLocation(userId: Long?, location: Location): Completable

	/**
	 * remove target user from your followings
	 */
	fun removeUserFromFollowings(userId: Long): Completable

	/**
	 * Remove user that has followed us from followers list
	 */
	fun removeUserFromFollowers(userId: Long): Completable

	/**
	 * send invites
	 */
	fun sendInvites(contacts: List<Pair<String, String>>): Completable

	/**
	 * accept or decline friend request
	 */
	fun processFriendRequest(userId: Long, accept: Boolean): Completable

	/**
	 * remove friend request
	 */
	fun removeFriendRequest(userId: Long): Completable

	/**
	 * Update fields like username, email, etc.
	 */
	fun updateProfile(profileFields: ProfileFieldsEntity): Completable

	/**
	 * Updates avatar
	 */
	fun updateProfileAvatar(avatarBytes: ByteArray): Completable

	/**
	 * Updates type of profile
	 */
	fun updateProfileType(type: String?): Completable

	/**
	 * accept requests / decline them
	 * @param shouldAccept accept or decline all requests
	 */
	fun processFriendRequests(ids: List<Long>, shouldAccept: Boolean): Completable

	/**
	 * send email verification
	 */
	fun verifyEmail(): Completable

	/**
	 * check whether email is verified
	 */
	fun checkEmailVerified(): Single<Boolean>

	/**
	 * get profile stories
	 */
	fun getProfileStories(targetUserId: Long? = null): Single<ProfileStoryEntity>

	/**
	 * send verification code for phone
	 */
	fun sendSmsCode(phone: String, code: String): Completable

	/**
	 * get feed of popular profiles
	 */
	fun getPopularUsers(offset: Int): Single<ProfilePageEntity>

	/**
	 * send user's contacts to server
	 */
	fun sendContacts(contacts: List<PhoneAndEmailsEntity>): Single<List<ProfileEntity>>
}
