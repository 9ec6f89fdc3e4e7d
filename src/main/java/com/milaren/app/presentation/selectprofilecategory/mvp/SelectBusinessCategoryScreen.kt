/*
 * Contract linking the category-selection view, which can complete registration, to a presenter
 * that validates the chosen category first.
 */
package com.milaren.app.presentation.selectprofilecategory.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.BusinessCategoryEntity

interface SelectBusinessCategoryScreen {

    interface View : BaseNetworkMVPView {

        fun completeRegistration()

    }

    interface Presenter : IBaseNetworkPresenter {

        fun checkSelectedCategoryList(items: BusinessCategoryEntity?)

    }
}
