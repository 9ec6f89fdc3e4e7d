package com.milaren.app.presentation.splash.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface SplashScreen {

    /**
     * Splash screen view methods
     *
     * @see [BaseNetworkMVPView]
     */
    interface View : BaseNetworkMVPView {

        val isLoggedIn: Boolean

        fun openAuthScreen()

        /**
         * Called only after both the profile and the default location have been saved.
         */
        fun checkChatId()

        /**
         * The id is nullable and is passed through unchanged.
         */
        fun setAnalyticsUserId(userId: Long?)

    }

    /**
     * Splash screen presenter methods
     *
     * @see [IBaseNetworkPresenter]
     */
    interface Presenter : IBaseNetworkPresenter {

    }
}
