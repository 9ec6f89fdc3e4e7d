/*
 * Validates and saves profile edits, and checks a picked birth date against a minimum age. When a
 * photo is present, updateProfile uploads it first and saves the fields only after the upload
 * succeeds; without one, it saves the fields directly. The view hears of success only after the
 * fields are saved, and a failed upload means the fields are never sent.
 */
package com.milaren.app.presentation.edit.fragments.mvp.presenter

import com.app.basemodule.extensions.resizeAndCompress
import com.milaren.app.R
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.presentation.edit.fragments.mvp.contract.EditProfileScreen
import com.milaren.app.utils.MINIMUM_YEARS
import com.milaren.app.utils.isEmailValid
import com.milaren.app.utils.isNameValidation
import com.milaren.app.utils.extensions.getBirthDate
import com.milaren.app.utils.extensions.getYearOfBirth
import java.util.Calendar
import java.util.Date

class EditProfilePresenter(private val view: EditProfileScreen.View,
                           private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance()) :
        BaseNetworkPresenter(view), EditProfileScreen.Presenter {

    override fun updateProfile() {
        if (isAllProfileFieldsValid()) {
            if (view.getProfilePhoto() != null) {
                updateProfileAvatar()
            } else {
                updateProfileFields()
            }
        }
    }

    private fun isAllProfileFieldsValid(): Boolean {
        val profileFieldsEntity = view.getProfileFieldsEntity()
        with(profileFieldsEntity) {
            return when {
                // Email uses isEmpty but username uses isBlank, so a whitespace-only email passes
                // here and is caught by isEmailValid instead.
                email.isEmpty() || username.isBlank()-> {
                    view.showErrorMessage(R.string.error_fill_all_fields)
                    false
                }
                !email.isEmailValid() -> {
                    view.showErrorMessage(R.string.error_invalid_email)
                    false
                }

                !isNameValidation(username) -> {
                    view.showErrorMessage(R.string.error_minimum_name_length)
                    false
                }
                else -> true
            }
        }
    }

    private fun updateProfileAvatar() {
        manageDisposable {
            // The photo is read from the view again here and passed through resizeAndCompress(800)
            // before upload.
            profileInteractor.updateProfileAvatar(view.getProfilePhoto()!!.resizeAndCompress(800))
                    .attachTransformer().subscribe({
                        updateProfileFields()
                    }, this::onError)
        }
    }

    private fun updateProfileFields() {
        manageDisposable {
            // The fields are re-read here, so after an avatar upload they reflect the view's state
            // at that moment, not at validation.
            profileInteractor.updateProfile(view.getProfileFieldsEntity())
                    .attachTransformer().subscribe({
                        view.onProfileUpdated()
                    }, this::onError)
        }
    }

    override fun validateBirthDate(date: Date) {
        // Only calendar years are compared, so month and day never change the outcome; an underage
        // result shows a dialog and leaves the birth date unset.
        if ((Calendar.getInstance().get(Calendar.YEAR) - date.getYearOfBirth().toInt()) < MINIMUM_YEARS) {
            view.showSimpleDialog(view.stringFromResources(R.string.must_be_18_or_older_message))
        } else {
            view.setBirthDate(date.getBirthDate())
        }
    }

}
