/*
 * Routes profile, follow, friend-request, verification, contact, location and blocking operations
 * to an IProfileRepository. Only addUserToFollowers makes a decision, choosing between a friend
 * request and a direct follow by the target's privacy. Every other method forwards its arguments
 * and returns the repository's Single or Completable unchanged. Several reads take a nullable
 * userId that is handed on without a check, and the list reads are paged by offset, some also
 * filtered by a query string.
 */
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
import kotlin.Pair

class ProfileInteractor(private val repository: IProfileRepository) : IProfileInteractor {

    override fun getProfile(userId: Long?): Single<ProfileEntity> {
        return repository.getProfile(userId)
    }

    override fun getProfileChat(userId: Long?): Single<ProfileEntity> {
        return repository.getProfileChat(userId)
    }

    override fun updateProfile(profileFields: ProfileFieldsEntity): Completable {
        return repository.updateProfile(profileFields)
    }

    override fun updateProfileType(type: String?): Completable {
        return repository.updateProfileType(type)
    }

    override fun getProfileStories(userId: Long?): Single<ProfileStoryEntity> {
        return repository.getProfileStories(userId)
    }

    /**
     * For isPrivate = true it calls friendRequest(id) instead of following, and for false it calls
     * addUserToFollowers(id). Both paths return the same Completable type, so callers cannot tell
     * from the result which one ran.
     */
    override fun addUserToFollowers(id: Long, isPrivate: Boolean): Completable {
        return if (isPrivate)
            repository.friendRequest(id)
        else
            repository.addUserToFollowers(id)
    }

    override fun processFriendRequest(id: Long, accept: Boolean): Completable {
        return repository.processFriendRequest(id, accept)
    }

    /**
     * Batch form of processFriendRequest: one accept flag applies to every id in the list.
     */
    override fun processFriendRequests(ids: List<Long>, accept: Boolean): Completable {
        return repository.processFriendRequests(ids, accept)
    }

    override fun removeUserFromFollowers(id: Long): Completable {
        return repository.removeUserFromFollowers(id)
    }

    override fun removeUserFromFollowings(id: Long): Completable {
        return repository.removeUserFromFollowings(id)
    }

    override fun verifyEmail(): Completable {
        return repository.verifyEmail()
    }

    override fun verifyPhone(phone: String): Completable {
        return repository.verifyPhone(phone)
    }

    /**
     * Searches across all users by query with offset paging, unlike getFollowers and
     * getFollowings, which also scope the search by a nullable userId.
     */
    override fun getUsers(offset: Int, query: String): Single<ProfilePageEntity> {
        return repository.getUsers(offset, query)
    }

    override fun getFollowers(userId: Long?, offset: Int, query: String): Single<ProfilePageEntity> {
        return repository.getFollowers(userId, offset, query)
    }

    override fun getFollowings(userId: Long?, offset: Int, query: String): Single<ProfilePageEntity> {
        return repository.getFollowings(userId, offset, query)
    }

    override fun getDots(userId: Long?, offset: Int, query: String): Single<ProfileDotsPageEntity> {
        return repository.getDots(userId, offset, query)
    }

    override fun updateProfileAvatar(image: ByteArray): Completable {
        return repository.updateProfileAvatar(image)
    }

    override fun checkEmailVerified(): Single<Boolean> {
        return repository.checkEmailVerified()
    }

    override fun sendSmsCode(phone: String, code: String): Completable {
        return repository.sendSmsCode(phone, code)
    }

    /**
     * Unlike the other send methods, which return Completable, this one emits the repository's
     * List<ProfileEntity> for the given contacts.
     */
    override fun sendContacts(contacts: List<PhoneAndEmailsEntity>): Single<List<ProfileEntity>> {
        return repository.sendContacts(contacts)
    }

    override fun followUsers(userIds: List<Long>): Completable {
        return repository.followUsers(userIds)
    }

    override fun sendLocationRequest(id: Long): Completable {
        return repository.sendLocationRequest(id)
    }

    override fun stopTrackingLocation(id: Long): Completable {
        return repository.stopTrackingLocation(id)
    }

    override fun sendCurrentLocation(location: Location): Completable {
        return repository.sendCurrentLocation(location)
    }

    /**
     * Unlike sendCurrentLocation, this forwards a nullable id alongside the Location; both are
     * passed through without checks.
     */
    override fun saveCurrentLocation(id: Long?, location: Location): Completable {
        return repository.saveCurrentLocation(id, location)
    }

    /**
     * Each entry is a Pair of two strings forwarded unchanged; the interactor gives the two parts
     * no meaning of its own.
     */
    override fun sendInvites(phones: List<Pair<String, String>>): Completable {
        return repository.sendInvites(phones)
    }

    override fun getPopularUsers(offset: Int): Single<ProfilePageEntity> {
        return repository.getPopularUsers(offset)
    }

    override fun removeFriendRequest(id: Long): Completable {
        return repository.removeFriendRequest(id)
    }

    override fun blockProfile(id: Long): Completable {
        return repository.blockProfile(id)
    }

    /**
     * Unblocking takes a list while blockProfile takes a single id; the list is forwarded as
     * given.
     */
    override fun unblockProfiles(ids: List<Long>): Completable {
        return repository.unblockProfiles(ids)
    }

    override fun getBlockedUsers(offset: Int): Single<ProfilePageEntity> {
        return repository.getBlockedUsers(offset)
    }

}
