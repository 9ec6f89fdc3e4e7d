/*
 * Defines an MVP contract pairing a network-aware view, which supplies profile fields and an
 * optional photo, with a presenter exposing updateProfile and validateBirthDate.
 */
package com.milaren.app.presentation.edit.fragments.mvp.contract

import android.graphics.Bitmap
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileFieldsEntity
import java.util.Date

interface EditProfileScreen {
    interface View : BaseNetworkMVPView {
        fun getProfileFieldsEntity(): ProfileFieldsEntity

        /**
         * Nullable, so any caller must cope with a missing bitmap.
         */
        fun getProfilePhoto(): Bitmap?

        fun setBirthDate(date: String)

        fun onProfileUpdated()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun updateProfile()

        fun validateBirthDate(date: Date)
    }
}
