/*
 * Declares the user-profile operations: phone and email verification, invites and contact upload,
 * profile and story reads, user search, following, friend and location requests, blocking, profile
 * edits and location sharing. Reads return a Single, mostly a page entity for lists paged by
 * integer offset, and writes return a Completable. Several reads take a nullable user id that
 * defaults to null, so callers can omit it.
 */
package com.milaren.app.domain.repository

import android.location.Location

import com.milaren.app.data.repository.ProfileRepository
import com.milaren.app.domain.entity.PhoneAndEmailsEntity
import com.milaren.app.domain.entity.profile.ProfileDotsPageEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfileFieldsEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.profile.ProfileStoryEntity

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.Pair

interface IProfileRepository {

    fun sendSmsCode(phone: String, code: String): Completable
    fun verifyPhone(phone: String): Completable

    fun checkEmailVerified(): Single<Boolean>
    fun verifyEmail(): Completable
    /**
     * Each entry is a Pair of two Strings, and the order of the two is fixed by the implementation
     * rather than by this signature.
     */
    fun sendInvites(phones: List<Pair<String, String>>): Completable

    /**
     * With the default, getProfile() passes a null userId through the interface.
     */
    fun getProfile(userId: Long? = null): Single<ProfileEntity>
    fun getProfileChat(userId: Long? = null): Single<ProfileEntity>
    fun getProfileStories(id: Long? = null): Single<ProfileStoryEntity>
    /**
     * Unlike most reads here, returns a plain list of ProfileEntity rather than a paged entity.
     */
    fun sendContacts(contacts: List<PhoneAndEmailsEntity>): Single<List<ProfileEntity>>

    fun getPopularUsers(offset: Int): Single<ProfilePageEntity>

    fun getUsers(offset: Int, query: String): Single<ProfilePageEntity>

    /**
     * Follows several users in one call, while the remove and add methods below take one id each.
     */
    fun followUsers(userIds: List<Long>): Completable

    fun removeUserFromFollowers(id: Long): Completable
    fun removeUserFromFollowings(id: Long): Completable
    fun addUserToFollowers(id: Long): Completable

    /**
     * userId comes first but has a default, so omitting it needs named arguments, for example
     * getFollowers(offset = 0, query = q).
     */
    fun getFollowers(userId: Long? = null, offset: Int, query: String): Single<ProfilePageEntity>
    fun getFollowings(userId: Long? = null, offset: Int, query: String): Single<ProfilePageEntity>

    fun friendRequest(id: Long): Completable
    fun removeFriendRequest(id: Long): Completable

    fun blockProfile(id: Long): Completable
    /**
     * Blocking takes one id, unblocking a list of ids.
     */
    fun unblockProfiles(ids: List<Long>): Completable
    fun getBlockedUsers(offset: Int): Single<ProfilePageEntity>

    fun updateProfile(profileFields: ProfileFieldsEntity): Completable
    fun updateProfileType(type: String?): Completable
    /**
     * image is non-null here, unlike the nullable byte arrays elsewhere.
     */
    fun updateProfileAvatar(image: ByteArray): Completable

    fun getDots(
        userId: Long? = null,
        offset: Int,
        query: String
    ): Single<ProfileDotsPageEntity>

    fun sendCurrentLocation(location: Location): Completable
    /**
     * Same Location as sendCurrentLocation, plus a nullable id.
     */
    fun saveCurrentLocation(id: Long?, location: Location): Completable
    fun stopTrackingLocation(id: Long): Completable
    fun sendLocationRequest(id: Long): Completable
    fun processFriendRequest(id: Long, accept: Boolean): Completable
    /**
     * One accept flag is given for the whole list of ids.
     */
    fun processFriendRequests(ids: List<Long>, accept: Boolean): Completable

    companion object {
        fun getInstance(): IProfileRepository = ProfileRepository()
    }
}
