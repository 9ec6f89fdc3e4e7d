/*
 * Defines the contract between DraftsPresenter and its view.
 */
package com.milaren.app.presentation.drafts.mvp

import androidx.lifecycle.LifecycleOwner

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.DraftEntity

interface DraftsScreen {

    interface View : BaseNetworkMVPView {

        /**
         * The presenter ties its database observation to this owner's lifecycle.
         */
        val lifecycleOwner: LifecycleOwner

        fun showDrafts(drafts: List<DraftEntity>)

    }

    interface Presenter : IBaseNetworkPresenter
}
