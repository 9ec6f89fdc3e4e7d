/*
 * Checks the registration name and the age confirmation. It either shows the first failing rule as
 * a dialog or moves the view on to the personal screen.
 */
package com.milaren.app.presentation.auth.mvp.presenter

import com.milaren.app.R
import com.milaren.app.presentation.auth.mvp.contract.RegistrationScreen
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.isNameValidation

class RegistrationPresenter(private val view: RegistrationScreen.View) :
    BaseNetworkPresenter(view = view),
    RegistrationScreen.Presenter {

    /**
     * when stops at the first matching branch, so only one dialog appears. For example, an empty
     * name with isAgeConfirm false shows just the fill-all-fields message.
     */
    override fun validationFields(name: String, isAgeConfirm: Boolean) {
        when {
            name.isEmpty() -> view.showSimpleDialog(view.stringFromResources(R.string.error_fill_all_fields))
            !name.isNameValidation() -> view.showSimpleDialog(view.stringFromResources(R.string.error_minimum_name_length))
            !isAgeConfirm -> view.showSimpleDialog(view.stringFromResources(R.string.must_be_18_or_older_message))
            else -> view.showPersonalScreen()
        }
    }
}
