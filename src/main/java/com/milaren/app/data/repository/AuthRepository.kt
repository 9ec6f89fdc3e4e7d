/*
 * Turns authentication entities into request models, calls AuthService and reduces each login-type
 * response to a token string. Social check, login and registration all yield an empty string when
 * the response has no data or no token, so a missing token arrives as a successful empty value
 * rather than an error. Password restore returns the service Completable unchanged. Registration
 * can also send avatar bytes as a multipart part.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.model.requests.mapToDataSource
import com.milaren.app.data.network.model.requests.mapToDatasource
import com.milaren.app.data.network.service.AuthService
import com.milaren.app.domain.entity.RestorePasswordEntity
import com.milaren.app.domain.entity.SocialChecEntity
import com.milaren.app.domain.entity.UserLoginEntity
import com.milaren.app.domain.entity.UserRegEntity
import com.milaren.app.domain.repository.IAuthRepository

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class AuthRepository(private val authService: AuthService = AuthService.get()) : IAuthRepository {

    override fun socialCheck(socialInfo: SocialChecEntity): Single<String> =
            authService.socialCheck(socialInfo.mapToDataSource())
                    .map { it.data?.token ?: "" }

    override fun loginUser(loginInfo: UserLoginEntity): Single<String> =
            authService.loginUser(loginInfo.mapToDatasource())
                    .map { it.data?.token ?: "" }

    /**
     * The image may be null; it is converted by requestBodyFrom before the call and the token is
     * extracted the same way as for login.
     */
    override fun registerUser(registerInfo: UserRegEntity, image: ByteArray?): Single<String> =
            authService.registerUser(
                    registerInfo.mapToDatasource(),
                    image.requestBodyFrom()
            ).map { it.data?.token ?: "" }

    override fun restorePassword(restoreInfo: RestorePasswordEntity): Completable =
            authService.restorePassword(restoreInfo.mapToDatasource())

    /**
     * A null array gives a null part. Otherwise the bytes are sent under form field "image" with
     * file name "avatar" and a multipart/form-data media type.
     */
    private fun ByteArray?.requestBodyFrom(): MultipartBody.Part? {
        return when (this) {
            null -> null
            else -> MultipartBody.Part.createFormData("image", "avatar",
                    this.toRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }
    }
}
