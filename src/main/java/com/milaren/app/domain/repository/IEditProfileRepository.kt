/*
 * Declares profile-setting writes for the location permission flag, a password change and the
 * privacy type, each returning a Completable with no value.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.data.repository.EditProfileRepository
import com.milaren.app.domain.entity.placeinfo.ChangePasswordEntity

import io.reactivex.Completable

interface IEditProfileRepository {

    fun postLocationAllowed(isEnabled: Boolean): Completable
    fun changePassword(changePasswordEntity: ChangePasswordEntity): Completable
    /**
     * Accepts a null UserPrivacyType; what null means is left to the implementation.
     */
    fun changeUserPrivacy(privacyType: UserPrivacyType?): Completable

    companion object {
        fun getInstance(): IEditProfileRepository = EditProfileRepository()
    }
}
