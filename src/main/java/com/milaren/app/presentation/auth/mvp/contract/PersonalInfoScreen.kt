/*
 * Pairs the view and presenter contracts for the personal info registration step, covering the
 * register action, field checks and location sending.
 */
package com.milaren.app.presentation.auth.mvp.contract

import android.graphics.Bitmap
import android.location.Location
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.UserRegEntity

interface PersonalInfoScreen {

    interface View : BaseNetworkMVPView {
        fun showMainScreen()
        fun showRegistrationDialog()
        fun setAnalyticsUserId(id: Long?)
    }

    interface Presenter : IBaseNetworkPresenter {
        /**
         * The image defaults to null, so registration can be requested without a picture.
         */
        fun onRegisterClicked(regData: UserRegEntity, image: Bitmap? = null)
        /**
         * The Boolean flag tells the check whether the registration is of Facebook type, and the
         * result reports whether the fields pass.
         */
        fun validateFields(isFaceBookType: Boolean, fullName: String, email: String, userName: String, password: String): Boolean
        fun sendLocation(location: Location)
    }
}
