package com.milaren.app.domain.interactor

import com.milaren.app.data.enums.UserPrivacyType
import com.milaren.app.domain.entity.placeinfo.ChangePasswordEntity
import com.milaren.app.domain.repository.IEditProfileRepository
import io.reactivex.Completable

/**
 * Interface definition for edit profile interactor
 */
interface IEditProfileInteractor {

	companion object {
		/**
		 * Each call constructs a new EditProfileInteractor around whatever
		 * IEditProfileRepository.getInstance() returns.
		 */
		fun getInstance(): EditProfileInteractor { return EditProfileInteractor(IEditProfileRepository.getInstance()) }
	}

	/**
	 * change password of user
	 */
	fun changePassword(changePasswordEntity: ChangePasswordEntity): Completable

	/**
	 * post accepted / denied location
	 */
	fun postLocationAllowed(isAllowed: Boolean): Completable

	/**
	 * change privacy level of user
	 */
	fun changeUserPrivacy(privacyLevel: UserPrivacyType?): Completable
}
