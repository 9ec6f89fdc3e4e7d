/*
 * Checks the business category chosen during registration: a missing or blank-named category gets
 * an error dialog, and any other category lets the view complete registration.
 */
package com.milaren.app.presentation.selectprofilecategory.mvp

import com.milaren.app.R
import com.milaren.app.domain.entity.BusinessCategoryEntity
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class SelectBusinessCategoryPresenter(
    private val view: SelectBusinessCategoryScreen.View,
) : BaseNetworkPresenter(view), SelectBusinessCategoryScreen.Presenter {

    override fun checkSelectedCategoryList(items: BusinessCategoryEntity?) {

        // A null entity also fails here, since the safe call yields null and isNullOrBlank treats
        // null as blank.
        if (items?.name.isNullOrBlank()) {

            view.showSimpleDialog(
                view.stringFromResources(
                    R.string.selected_category_list_empty_text
                )
            )
            return
        }

        view.completeRegistration()

    }

}
