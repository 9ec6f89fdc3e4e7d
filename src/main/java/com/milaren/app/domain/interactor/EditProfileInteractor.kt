/*
 * Forwards profile settings changes (password, privacy type and location permission) to the edit
 * profile repository and returns each repository Completable unchanged. A null privacyType is
 * passed through as is.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.domain.entity.placeinfo.ChangePasswordEntity
import com.milaren.app.domain.repository.IEditProfileRepository
import io.reactivex.Completable

class EditProfileInteractor(
    private val repository: IEditProfileRepository
) :
    IEditProfileInteractor {
    override fun changePassword(changePasswordEntity: ChangePasswordEntity): Completable =
        repository.changePassword(changePasswordEntity)

    override fun changeUserPrivacy(privacyType: UserPrivacyType?): Completable =
        repository.changeUserPrivacy(privacyType)

    override fun postLocationAllowed(isEnabled: Boolean): Completable =
        repository.postLocationAllowed(isEnabled)
}
