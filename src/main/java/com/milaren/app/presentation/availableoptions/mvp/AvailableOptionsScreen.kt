/*
 * This is the contract for the options screen. The presenter is only asked to load tags, while the
 * view supplies the query and current selection and receives the loaded list.
 */
package com.milaren.app.presentation.availableoptions.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.search.PlaceTagEntity

interface AvailableOptionsScreen {

    interface Presenter : IBaseNetworkPresenter {

        fun loadTags()
    }

    interface View : BaseNetworkMVPView {

        /**
         * May be null; getPlaceTags then gets an empty query.
         */
        val query: String?
        fun extractTags(): List<PlaceTagEntity>?
        fun showResult(items: List<PlaceTagEntity>)
    }
}
