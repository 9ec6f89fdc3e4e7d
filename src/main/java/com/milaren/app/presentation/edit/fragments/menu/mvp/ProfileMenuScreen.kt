/*
 * Contract between the profile menu view and its presenter. The presenter updates the account type
 * or deletes profile data, and the view reacts by showing the type, closing, or handling logout.
 */
package com.milaren.app.presentation.edit.fragments.menu.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface ProfileMenuScreen {

    interface View : BaseNetworkMVPView {
        fun closeActivity()
        fun onLoggedOut()
        fun showProfAccountType(category: String?)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun deleteProfileInformation()
        fun updateProfileCategory(category: String)
    }

}
