/*
 * Contract between the verify-email view, which shows the verified or pending state, and its
 * presenter, which adds no members.
 */
package com.milaren.app.presentation.verify.fragments.email.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface VerifyEmailScreen {

    interface View : BaseNetworkMVPView {

        fun setupVerifyViews(isVerified: Boolean)

    }

    interface Presenter : IBaseNetworkPresenter {

    }
}
