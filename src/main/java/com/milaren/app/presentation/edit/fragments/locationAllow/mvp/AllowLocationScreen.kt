/*
 * Contract for the allow-location screen: the view supplies the on/off choice and is told when
 * saving ends, while the presenter starts the save.
 */
package com.milaren.app.presentation.edit.fragments.locationAllow.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface AllowLocationScreen {
    interface View : BaseNetworkMVPView {
        fun isLocationAllowed(): Boolean
        fun onLocationSettingSave()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun postLocationAllowedSetting()
    }
}
