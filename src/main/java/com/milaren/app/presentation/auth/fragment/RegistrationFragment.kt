/*
 * Runs sign-up through two presenters that share this fragment as their view. Next sends the
 * trimmed name and the age box to the RegistrationScreen presenter. Register sends the second
 * step's fields to the PersonalInfoScreen presenter. Between calls the fragment keeps the decoded
 * photo, the chosen category name and a flag that lets the home screen open only once. The success
 * dialog then leads to the location permission, the location helper, a 10-second timeout, and
 * finally showMainScreen.
 */
package com.milaren.app.presentation.auth.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.app.basemodule.extensions.getString
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.BusinessCategoryEntity
import com.milaren.app.domain.entity.FaceBookRegEntity
import com.milaren.app.domain.entity.UserRegEntity
import com.milaren.app.presentation.auth.base.BaseLoginFragment
import com.milaren.app.presentation.auth.mvp.contract.PersonalInfoScreen
import com.milaren.app.presentation.auth.mvp.contract.RegistrationScreen
import com.milaren.app.presentation.auth.mvp.presenter.PersonalInfoPresenter
import com.milaren.app.presentation.auth.mvp.presenter.RegistrationPresenter
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.base.WebViewActivity
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.presentation.selectprofilecategory.SelectProfileCategoryActivity
import com.milaren.app.utils.PRIVACY_POLICY_URL
import com.milaren.app.utils.PhotoDelegate
import com.milaren.app.utils.SELECT_PROFILE_TYPE_REQUEST_CODE
import com.milaren.app.utils.TERMS_OF_USE_URL
import com.milaren.app.utils.extensions.location.LocationUpdatesHelper
import com.milaren.app.utils.permissions.PermissionsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_registration.*

/**
 * Sign-up in two steps on one screen: the name with the 18+ confirmation (RegistrationScreen), then
 * full name, email, user name, password, an optional photo and account type (PersonalInfoScreen).
 * After registering, the current location is sent once and the home screen opens.
 * A Facebook user comes prefilled and signs up without a password.
 */
class RegistrationFragment : BaseLoginFragment(), RegistrationScreen.View, PersonalInfoScreen.View {

    override val layoutRes: Int = R.layout.fragment_registration

    // Lazy, so it is built on the first Next click with this fragment as its view.
    private val registrationPresenter: RegistrationScreen.Presenter by lazy { RegistrationPresenter(this) }

    // Lazy because requireContext() would throw before the fragment is attached; it is first
    // touched on Register or when a location is sent.
    private val personalInfoPresenter: PersonalInfoScreen.Presenter by lazy {
        PersonalInfoPresenter(this, ProfileProvider(requireContext(), Gson()))
    }

    private val photoDelegate by lazy { PhotoDelegate(this) }
    private val permissionHelper by lazy { PermissionsHelper(this) }

    // Read from the arguments on every access. It is null when instance() was given no user, since
    // a null Serializable is stored and the safe cast yields null. Its id decides whether a
    // password is required and sent.
    private val faceBookUser: FaceBookRegEntity?
        get() = arguments?.getSerializable(EXTRA_FACEBOOK_USER) as? FaceBookRegEntity

    // Holds the last bitmap Glide delivered; without a pick it stays null and is passed to the
    // presenter as null.
    private var photo: Bitmap? = null
    // Only a category name, set in onActivityResult; null until one is picked, and sent as null
    // then.
    private var accountType: String? = null
    // Set by the first showMainScreen call, so later calls from the timeout, the presenter or the
    // dialog return at once.
    private var isMainScreenShown = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListeners()
        sendScreenAnalytics("Sign_up", "Authorization")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also handed to the photo delegate before the category check below.
        photoDelegate.onActivityResult(requestCode, resultCode, data)
        // 105: the business category chosen on SelectProfileCategoryActivity
        if (requestCode == SELECT_PROFILE_TYPE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra(SelectProfileCategoryActivity.SELECTED_TYPE_EXTRA) as? BusinessCategoryEntity)?.let {
                // Only the category's name is kept, because that is what UserRegEntity carries as
                // the account type.
                accountType = it.name
                tvAccountType.text = getString(R.string.registration_professional_account_selected, it.name)
            }
        }
    }

    private fun setupUi() {
        // Both name fields get the Facebook name. The password field is hidden because
        // onRegisterClicked drops the password for a Facebook id.
        faceBookUser?.let {
            edtName.setText(it.name)
            edtFullName.setText(it.name)
            edtEmail.setText(it.email)
            edtPassword.hide()
        }
    }

    private fun setupClickListeners() {
        imgBack.onClick { onBackClicked() }
        btnNext.onClick { registrationPresenter.validationFields(edtName.getString().trim(), cbAgeConfirm.isChecked) }
        imgPhoto.onClick { photoDelegate.galleryIntent { onPhotoPicked(it) } }
        // The chosen category comes back through onActivityResult.
        tvAccountType.onClick { getController()?.showSelectCategoryScreen(this) }
        tvTerms.onClick {
            getController()?.showWebScreen(WebViewActivity.Params(TERMS_OF_USE_URL, R.string.terms_of_service_text))
        }
        tvPrivacy.onClick {
            getController()?.showWebScreen(WebViewActivity.Params(PRIVACY_POLICY_URL, R.string.privacy_policy_text))
        }
        btnRegister.onClick { onRegisterClicked() }
    }

    // Back on the second step returns to the first one.
    private fun onBackClicked() {
        // The second step's visibility is the only record of which step is showing.
        if (layoutPersonalInfoStep.visibility == View.VISIBLE) {
            layoutPersonalInfoStep.hide()
            layoutNameStep.show()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * The name of the first step becomes the suggested user name.
     */
    override fun showPersonalScreen() {
        // Only an empty user name is filled, so one typed before going back to the first step is
        // kept.
        if (edtUserName.getString().isEmpty()) edtUserName.setText(edtName.getString().trim())
        launchPersonalInfoScreen()
    }

    override fun launchPersonalInfoScreen() {
        layoutNameStep.hide()
        layoutPersonalInfoStep.show()
        activity?.hideKeyBoard()
    }

    private fun onPhotoPicked(uri: Uri?) {
        // Decoded as a bitmap off the main thread. Until onResourceReady runs, photo keeps its
        // previous value, so Register pressed meanwhile sends the older photo or none.
        Glide.with(this).asBitmap()
            .load(uri)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    photo = resource
                    imgPhoto.setImageBitmap(resource)
                }

                // Nothing to release: the bitmap stays referenced in photo and in the image view.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun onRegisterClicked() {
        val facebookId = faceBookUser?.id
        val fullName = edtFullName.getString().trim()
        val email = edtEmail.getString().trim()
        val userName = edtUserName.getString().trim()
        // Unlike the other fields, the password is not trimmed, so its spaces count.
        val password = edtPassword.getString()
        // Nothing is sent unless the presenter accepts the fields. For example, with Facebook id
        // 42, validateFields gets true, and the entity carries null as the password and 42 as the
        // Facebook id.
        if (personalInfoPresenter.validateFields(facebookId != null, fullName, email, userName, password)) {
            activity?.hideKeyBoard()
            personalInfoPresenter.onRegisterClicked(
                UserRegEntity(
                    fullName,
                    email,
                    userName,
                    password.takeIf { facebookId == null },
                    accountType,
                    facebookId
                ),
                photo
            )
        }
    }

    override fun setAnalyticsUserId(id: Long?) {
        // A null id sets nothing.
        id?.let { (activity as? BaseCoreActivity)?.setAnalyticsUserId(it.toString()) }
    }

    override fun showRegistrationDialog() {
        // Positive goes on to the location request; "later" opens the home screen without sending
        // a location.
        InfoDialog.instance()
            .setTitle(getString(R.string.success_title))
            .setMessage(getString(R.string.registration_success_message))
            .setPositiveButton { requestCurrentLocation() }
            .setNegativeButton(getString(R.string.later)) { showMainScreen() }
            .show(parentFragmentManager, "InfoDialog")
    }

    /**
     * Without the permission the home screen opens at once; with it, the first fix goes to the
     * presenter, which opens the home screen once it is sent. No fix in time opens it anyway.
     */
    private fun requestCurrentLocation() {
        permissionHelper.requestLocationPermission { permission ->
            if (permission.granted) startLocationUpdates() else showMainScreen()
        }
    }

    private fun startLocationUpdates() {
        // Asks the permission helper for the grant on each access. If the helper asks to request
        // permission again, the home screen opens instead.
        LocationUpdatesHelper(object : LocationUpdatesHelper.LocationHost {
            override val locationPermission: Boolean
                get() = permissionHelper.isLocationPermissionGranted()

            override fun requestLocationPermission() = showMainScreen()

            // Null once the fragment is detached.
            override fun appContext() = context
        }).also {
            // Added while resumed, the helper gets ON_RESUME at once and starts the request.
            lifecycle.addObserver(it)
            // Every location the LiveData emits goes to the presenter. The observer is tied to the
            // view's lifecycle, so it stops when the view is destroyed.
            it.location.observe(viewLifecycleOwner, Observer { location ->
                personalInfoPresenter.sendLocation(location)
            })
        }
        // After 10_000 ms the home screen opens whether or not a location was sent. When the view
        // is already gone, no timeout is posted.
        view?.postDelayed({ showMainScreen() }, LOCATION_TIMEOUT)
    }

    override fun showMainScreen() {
        if (isMainScreenShown) return
        isMainScreenShown = true
        context?.let { HomeActivity.launch(it) }
        // Finishing the activity keeps Back from returning to registration.
        activity?.finish()
    }

    companion object {
        private const val EXTRA_FACEBOOK_USER = "facebook.user"
        /**
         * In milliseconds.
         */
        private const val LOCATION_TIMEOUT = 10_000L

        /**
         * With the default null user, the argument holds null and faceBookUser reads null, so the
         * screen registers by email.
         */
        fun instance(user: FaceBookRegEntity? = null): RegistrationFragment {
            val fragment = RegistrationFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_FACEBOOK_USER, user)
            fragment.arguments = args
            return fragment
        }
    }
}
