/*
 * Pairs the view and presenter contracts for choosing a login method, where the presenter is
 * handed a Facebook callback manager.
 */
package com.milaren.app.presentation.auth.mvp.contract

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.FaceBookRegEntity
import com.facebook.CallbackManager

interface ChooseLoginMethodScreen {

    interface View : BaseNetworkMVPView {
        fun showMainScreen()
        /**
         * Receives the Facebook user data for the alert.
         */
        fun showAuthorizationFacebookAlert(user: FaceBookRegEntity)
        fun setAnalyticsUserId(id: Long?)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun onFaceBookCallBack(callbackManager: CallbackManager)
    }

}
