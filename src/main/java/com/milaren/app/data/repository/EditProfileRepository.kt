/*
 * Forwards profile edits to EditProfileService. Each method wraps its argument in a request model,
 * either through mapToDataSource or a request constructor, and returns the service Completable
 * unchanged, so errors surface from the service call.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.data.network.model.requests.ChangeUserPrivacyTypeRequest
import com.milaren.app.data.network.model.requests.LocationAllowRequest
import com.milaren.app.data.network.model.requests.mapToDataSource
import com.milaren.app.data.network.service.EditProfileService
import com.milaren.app.domain.entity.placeinfo.ChangePasswordEntity
import com.milaren.app.domain.repository.IEditProfileRepository

import io.reactivex.Completable

class EditProfileRepository(
        private val service: EditProfileService = EditProfileService.get()
) : IEditProfileRepository {

    override fun changePassword(changePasswordEntity: ChangePasswordEntity): Completable =
            service.changePassword(changePasswordEntity.mapToDataSource())

    /**
     * A null privacy type is put into the request as is; nothing here rejects it.
     */
    override fun changeUserPrivacy(privacyType: UserPrivacyType?): Completable =
            service.changeUserPrivacy(ChangeUserPrivacyTypeRequest(privacyType))

    /**
     * Both true and false are sent in LocationAllowRequest; neither value skips the call.
     */
    override fun postLocationAllowed(isEnabled: Boolean): Completable =
            service.postLocationAllowed(LocationAllowRequest(isEnabled))
}
