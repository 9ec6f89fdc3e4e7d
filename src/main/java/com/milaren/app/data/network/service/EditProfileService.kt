/*
 * Declares three profile-settings calls: change the privacy type, change the password, and record
 * whether location tracking is allowed. Each sends a request body and returns a Completable with
 * no payload, so success is signalled only by completion. get() points the shared ServiceGenerator
 * endpoint at the API URL before building the proxy, the same order used by the other services
 * here.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.ChangePasswordRequest
import com.milaren.app.data.network.model.requests.ChangeUserPrivacyTypeRequest
import com.milaren.app.data.network.model.requests.LocationAllowRequest
import com.milaren.app.utils.http.ServiceGenerator
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST

interface EditProfileService {
    companion object {
        private const val CHANGE_USER_PRIVACY = "v1/profile/user/privacy"

        private const val CHANGE_PASSWORD = "v1/profile/user/change-password"

        private const val LOCATION_TRACKING_ALLOWED = "v1/privacy/location"

        /**
         * The shared endpoint is set before the Retrofit instance is built. The flag compares the
         * API URL setting with itself, so it is always true.
         */
        fun get(): EditProfileService {
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            return ServiceGenerator.getRetrofit(ServiceGenerator.apiUrl == ServiceGenerator.apiUrl)
                .create(EditProfileService::class.java)
        }
    }

    /**
     * Privacy and password changes are sent as PATCH, while the location setting is sent as POST.
     */
    @PATCH(CHANGE_USER_PRIVACY)
    fun changeUserPrivacy(@Body body: ChangeUserPrivacyTypeRequest): Completable

    @PATCH(CHANGE_PASSWORD)
    fun changePassword(@Body body: ChangePasswordRequest): Completable

    @POST(LOCATION_TRACKING_ALLOWED)
    fun postLocationAllowed(@Body body: LocationAllowRequest): Completable

}
