/*
 * Declares the presenter and view interfaces of a registration screen; the presenter takes a name
 * and an age-confirmation flag, while the view offers two screen launches.
 */
package com.milaren.app.presentation.auth.mvp.contract

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface RegistrationScreen {

    interface Presenter : IBaseNetworkPresenter {
        fun validationFields(name: String, isAgeConfirm: Boolean)
    }

    interface View : BaseNetworkMVPView {
        fun launchPersonalInfoScreen()
        fun showPersonalScreen()
    }

}
