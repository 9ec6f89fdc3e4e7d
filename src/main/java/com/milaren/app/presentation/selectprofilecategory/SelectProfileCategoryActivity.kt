/*
 * Lets the user pick one profile category and returns it to the calling fragment as an activity
 * result. launch starts it for result, and onCreate builds the list from
 * SelectedCategoryController with the category stored in the saved user profile already checked.
 * Save passes the controller's current choice to the presenter, which answers through
 * completeRegistration. Remove, once confirmed, clears the choice. Both paths end in
 * setResultAndClose, so the caller gets RESULT_OK with either the entity or null.
 */
package com.milaren.app.presentation.selectprofilecategory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.selectprofilecategory.epoxy.SelectedCategoryController
import com.milaren.app.presentation.selectprofilecategory.mvp.SelectBusinessCategoryPresenter
import com.milaren.app.presentation.selectprofilecategory.mvp.SelectBusinessCategoryScreen
import com.milaren.app.utils.SELECT_PROFILE_TYPE_REQUEST_CODE
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_select_category.*

class SelectProfileCategoryActivity : BaseCoreActivity(), SelectBusinessCategoryScreen.View {

    // Created on first use, which in this activity is the Save click.
    private val presenter: SelectBusinessCategoryScreen.Presenter by lazy { SelectBusinessCategoryPresenter(this) }
    // Category name from the saved user profile, or null when there is no profile or it has no
    // type. It is read once, on first access.
    private val profileType by lazy { ProfileProvider(this, Gson()).usersProfile?.type }
    private val controller = SelectedCategoryController()

    companion object {
        const val SELECTED_TYPE_EXTRA = "selectedProfileType"
        fun launch(fragment: Fragment) {
            val intent = Intent(fragment.context, SelectProfileCategoryActivity::class.java)
            // request code of the category selection result
            fragment.startActivityForResult(intent, SELECT_PROFILE_TYPE_REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_category)
        setupUi()
        setupClickListener()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Select_category", "Authorization")
    }

    private fun setupUi() {
        setupRecycler()
        // Remove is visible only when the profile already has a non-empty category. A null or
        // empty value hides it.
        btnRemove.manageVisibility(profileType?.isNotEmpty() == true)
    }

    private fun setupRecycler() = with(rvCategory) {
        layoutManager = LinearLayoutManager(context)
        // Without an item animator, a rebuild after a tap redraws the radio buttons in place and
        // runs no change animation.
        itemAnimator = null
        adapter = controller.adapter
        // Called after the adapter is attached. It requests the first model build, with the stored
        // category checked.
        controller.setSelectedItem(profileType)
    }

    private fun setupClickListener() {
        imgBack.onClick {
            onBackPressed()
        }
        btnSave.onClick {
            // The choice may be null and goes to the presenter. The screen closes only when
            // completeRegistration is called back.
            presenter.checkSelectedCategoryList(controller.getSelectedItems())
        }
        btnRemove.onClick {
            showRemoveCategoryDialog()
        }
    }

    private fun showRemoveCategoryDialog() = InfoDialog.instance()
            .setMessage(getString(R.string.remove_category_message))
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton(getString(R.string.yes)) {
                removeCategory()
            }
            .show(supportFragmentManager, "InfoDialog")

    private fun removeCategory() {
        // Clearing first makes getSelectedItems return null, so the result carries a null extra.
        controller.clearSelectedCategory()
        setResultAndClose()
    }

    private fun setResultAndClose() {
        // Holds null when nothing is selected. The entity is Serializable, so it goes in as a
        // Serializable extra.
        val intent = Intent().putExtra(SELECTED_TYPE_EXTRA, controller.getSelectedItems())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // View callback from the presenter. It returns the current selection and finishes.
    override fun completeRegistration() {
        setResultAndClose()
    }

    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }
}
