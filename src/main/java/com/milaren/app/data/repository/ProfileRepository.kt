/*
 * Implements the profile repository by forwarding each call to a ProfileService and adapting
 * values at both ends. Outgoing arguments are wrapped in request objects or converted by the
 * profile mappers. Incoming response envelopes are unwrapped through their data field and mapped
 * to domain entities. Methods that return Completable hand back the service's stream unchanged,
 * while methods that return Single add a map step. The only state is the injected service, and no
 * method here depends on another having been called first.
 */
package com.milaren.app.data.repository

import android.location.Location
import com.app.basemodule.extensions.filterDigits
import com.milaren.app.data.network.model.requests.AccountTypeRequest
import com.milaren.app.data.network.model.requests.ContactRequest
import com.milaren.app.data.network.model.requests.FriendRequest
import com.milaren.app.data.network.model.requests.FriendRequests
import com.milaren.app.data.network.model.requests.InvitesRequest
import com.milaren.app.data.network.model.requests.PhoneContactRequest
import com.milaren.app.data.network.model.requests.SendContactsRequest
import com.milaren.app.data.network.model.requests.SendLocationRequest
import com.milaren.app.data.network.model.requests.UserIdsRequest
import com.milaren.app.data.network.model.requests.VerifyPhoneRequest
import com.milaren.app.data.network.model.requests.socket.UserIdRequest
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileDotsMapper
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileFieldsMapper
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileMapper
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileStoriesMapper
import com.milaren.app.data.network.service.ProfileService
import com.milaren.app.domain.entity.PhoneAndEmailsEntity
import com.milaren.app.domain.entity.profile.ProfileDotsPageEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfileFieldsEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.profile.ProfileStoryEntity
import com.milaren.app.domain.repository.IProfileRepository
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The service defaults to ProfileService.get(), but a caller can pass any other ProfileService
 * instance; every method below goes through this one field.
 */
class ProfileRepository(
    private val service: ProfileService = ProfileService.get()
) : IProfileRepository {

    override fun getProfile(userId: Long?): Single<ProfileEntity> {
        // Only the data field of the response envelope reaches ProfileMapper, so whatever else the
        // envelope carries is dropped here.
        return service.getProfile(userId).map { ProfileMapper.map(it.data) }
    }

    override fun getProfileChat(userId: Long?): Single<ProfileEntity> {
        // This is the same mapping as getProfile, but it reads from the service's chat profile
        // endpoint.
        return service.getProfileChat(userId).map { ProfileMapper.map(it.data) }
    }

    override fun updateProfile(profileFields: ProfileFieldsEntity): Completable {
        return service.updateProfile(ProfileFieldsMapper.map(profileFields))
    }

    override fun updateProfileType(type: String?): Completable {
        // orEmpty turns a null type into an empty string, so AccountTypeRequest always receives a
        // non-null value.
        return service.updateProfileType(AccountTypeRequest(type.orEmpty()))
    }

    override fun getProfileStories(id: Long?): Single<ProfileStoryEntity> {
        return service.getStories(id).map { ProfileStoriesMapper.map(it.data) }
    }

    override fun addUserToFollowers(id: Long): Completable {
        return service.addUserToFollowers(id)
    }

    override fun removeUserFromFollowers(id: Long): Completable {
        return service.removeUserFromFollowers(id)
    }

    override fun removeUserFromFollowings(id: Long): Completable {
        return service.removeUserFromFollowings(id)
    }

    override fun friendRequest(id: Long): Completable {
        return service.friendRequest(FriendRequest(id))
    }

    override fun verifyEmail(): Completable {
        return service.verifyEmail()
    }

    override fun verifyPhone(phone: String): Completable {
        return service.verifyPhone(VerifyPhoneRequest(phone))
    }

    override fun sendInvites(phones: List<Pair<String, String>>): Completable {
        // Each pair becomes one PhoneContactRequest. The first element is passed as is. The second
        // is run through filterDigits and wrapped in a one-element list, so every invitee carries
        // exactly one phone entry.
        return service.sendInvites(InvitesRequest(phones.map { PhoneContactRequest(it.first, listOf(it.second.filterDigits())) }))
    }

    override fun sendSmsCode(phone: String, code: String): Completable {
        // This reuses the VerifyPhoneRequest type from verifyPhone, now with the code as a second
        // argument, so both steps send the same phone value.
        return service.sendSmsCode(VerifyPhoneRequest(phone, code))
    }

    override fun processFriendRequest(id: Long, accept: Boolean): Completable {
        // The single id is wrapped in a one-element list, so single and batch handling share one
        // service call. processFriendRequests passes its list as given, including an empty one.
        return service.processFriendRequest(FriendRequests(listOf(id), accept))
    }

    override fun processFriendRequests(ids: List<Long>, accept: Boolean): Completable {
        return service.processFriendRequest(FriendRequests(ids, accept))
    }

    override fun getFollowers(userId: Long?, offset: Int, query: String): Single<ProfilePageEntity> {
        // hasNext and list are both read through safe calls, so a null data field gives a page
        // whose two fields are null rather than throwing here. Followings, users, popular users
        // and blocked users repeat this exact shape.
        return service.getFollowers(userId, offset, query).map {
            ProfilePageEntity(
                it.data?.hasNext(),
                it.data?.list?.map(ProfileMapper::map)
            )
        }
    }

    override fun getFollowings(userId: Long?, offset: Int, query: String): Single<ProfilePageEntity> {
        return service.getFollowings(userId, offset, query).map {
            ProfilePageEntity(
                it.data?.hasNext(),
                it.data?.list?.map(ProfileMapper::map)
            )
        }
    }

    override fun getUsers(offset: Int, query: String): Single<ProfilePageEntity> {
        return service.getUsers(offset, query).map {
            ProfilePageEntity(
                it.data?.hasNext(),
                it.data?.list?.map(ProfileMapper::map)
            )
        }
    }

    override fun getPopularUsers(offset: Int): Single<ProfilePageEntity> {
        return service.getPopularUsers(offset).map {
            ProfilePageEntity(
                it.data?.hasNext(),
                it.data?.list?.map(ProfileMapper::map)
            )
        }
    }

    override fun getDots(userId: Long?, offset: Int, query: String): Single<ProfileDotsPageEntity> {
        // This is the same paging shape as the profile lists, but each item goes through
        // ProfileDotsMapper and the result is a ProfileDotsPageEntity.
        return service.getDots(userId, offset, query).map {
            ProfileDotsPageEntity(
                it.data?.hasNext(),
                it.data?.list?.map(ProfileDotsMapper::map)
            )
        }
    }

    override fun updateProfileAvatar(image: ByteArray): Completable {
        // The raw bytes are not sent directly; requestBodyFrom first wraps them in a multipart
        // form part.
        return service.updateAvatar(image.requestBodyFrom())
    }

    override fun checkEmailVerified(): Single<Boolean> {
        // Only the emailVerified flag is kept from the response data.
        return service.checkEmailVerified().map { it.data?.emailVerified }
    }

    override fun sendContacts(contacts: List<PhoneAndEmailsEntity>): Single<List<ProfileEntity>> {
        // Each entity contributes only its phones and emails to a ContactRequest, and the list
        // order is preserved.
        val request = contacts.map {
            ContactRequest(
                phones = it.phones,
                emails = it.emails
            )
        }
        return service.sendPhoneContacts(SendContactsRequest(request)).map {
            // Every profile returned for the uploaded contacts goes through the same ProfileMapper
            // that getProfile uses.
            it.data?.map { profile -> ProfileMapper.map(profile) }
        }
    }

    override fun followUsers(userIds: List<Long>): Completable {
        return service.followUsers(UserIdsRequest(userIds))
    }

    override fun sendLocationRequest(id: Long): Completable {
        return service.sendLocationRequest(UserIdRequest(id))
    }

    override fun stopTrackingLocation(id: Long): Completable {
        return service.stopTrackingLocation(UserIdRequest(id))
    }

    override fun removeFriendRequest(id: Long): Completable {
        return service.removeFriendRequest(UserIdRequest(id))
    }

    override fun saveCurrentLocation(id: Long?, location: Location): Completable {
        // Latitude and longitude are sent as strings from Double.toString, so 52.52 becomes
        // "52.52". The id is passed through and may be null.
        return service.saveCurrentLocation(SendLocationRequest(id, location.latitude.toString(), location.longitude.toString()))
    }

    override fun sendCurrentLocation(location: Location): Completable {
        // Unlike saveCurrentLocation, this always sends a null id, which leaves only the
        // coordinates in the request.
        return service.sendCurrentLocation(SendLocationRequest(null, location.latitude.toString(), location.longitude.toString()))
    }

    override fun blockProfile(id: Long): Completable {
        return service.blockProfile(id)
    }

    override fun getBlockedUsers(offset: Int): Single<ProfilePageEntity> {
        return service.getBlockedUsers(offset).map {
            ProfilePageEntity(
                it.data?.hasNext(),
                it.data?.list?.map(ProfileMapper::map)
            )
        }
    }

    override fun unblockProfiles(ids: List<Long>): Completable {
        return service.unblockProfiles(UserIdsRequest(ids))
    }

    private fun ByteArray.requestBodyFrom(): MultipartBody.Part {
        // The body is tagged multipart/form-data. A null from toMediaTypeOrNull would leave it
        // untyped, but this literal is a valid media type.
        val requestFile = this.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The part is sent under form field "image" with file name "avatar", so renaming either
        // changes what the server receives.
        return MultipartBody.Part.createFormData("image", "avatar", requestFile)
    }
}
