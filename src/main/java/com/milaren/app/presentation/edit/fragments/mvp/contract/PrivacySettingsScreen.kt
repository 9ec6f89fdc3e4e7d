/*
 * MVP contract: the view exposes the selected UserPrivacyType and showProfileScreen; the presenter
 * offers saveProfileType.
 */
package com.milaren.app.presentation.edit.fragments.mvp.contract

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.data.enums.UserPrivacyType

interface PrivacySettingsScreen {
    interface View : BaseNetworkMVPView {
        /**
         * Declared val, so this contract offers read-only access to the selection.
         */
        val selectedPrivacyType: UserPrivacyType

        fun showProfileScreen()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun saveProfileType()
    }
}
