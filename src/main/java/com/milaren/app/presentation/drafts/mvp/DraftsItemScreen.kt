/*
 * Defines the contract between DraftsItemPresenter and the view that shows one kind of draft.
 */
package com.milaren.app.presentation.drafts.mvp

import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.DraftEntity

interface DraftsItemScreen {

    interface View : BaseNetworkMVPView {

        /**
         * The presenter compares this by identity, so a new owner makes it subscribe again.
         */
        val lifecycleOwner: LifecycleOwner

        fun showDrafts(drafts: List<DraftEntity>)

        fun showEmptyView(@DrawableRes imageRes: Int)

        /**
         * Selects both the database query and the empty-state drawable.
         */
        fun extractIsPost(): Boolean

    }

    interface Presenter : IBaseNetworkPresenter
}
