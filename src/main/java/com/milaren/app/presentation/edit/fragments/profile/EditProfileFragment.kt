/*
 * Shows a profile form filled from the profile stored by ProfileProvider, keeps a warning icon
 * beside each required field in step with whether it is empty, and lets the user choose a new
 * avatar from the camera or gallery and a birth date from a picker. Saving hands off to the
 * presenter, which reads the form through getProfileFieldsEntity and getProfilePhoto; its
 * onProfileUpdated callback sets RESULT_OK and finishes the host activity. The birth date is never
 * read back from its text field: the picker writes it into the cached profile object, and
 * setBirthDate only displays a string and moves focus to the description.
 */
package com.milaren.app.presentation.edit.fragments.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupMenu
import android.widget.TextView
import com.app.basemodule.extensions.formatted
import com.app.basemodule.extensions.getString
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showDatesPicker
import com.app.basemodule.extensions.showKeyBoard
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfileFieldsEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.edit.fragments.mvp.contract.EditProfileScreen
import com.milaren.app.presentation.edit.fragments.mvp.presenter.EditProfilePresenter
import com.milaren.app.presentation.edit.interfaces.EditProfileNavController
import com.milaren.app.utils.ACTION_OPEN_APP_SETTINGS_REQUEST_CODE
import com.milaren.app.utils.MAX_USERNAME_LENGTH
import com.milaren.app.utils.PhotoDelegate
import com.milaren.app.utils.extensions.openAppSettings
import com.milaren.app.utils.permissions.PermissionsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_edit_profile.*
import java.util.Date

class EditProfileFragment : BaseCoreFragment(), EditProfileScreen.View {

    companion object {
        fun instance() = EditProfileFragment()

        private const val MAX_DESCRIPTION_LINES_COUNT: Int = 3
    }

    override val layoutRes = R.layout.fragment_edit_profile
    /**
     * Casts the host activity on every read, so it throws if the fragment is detached or the host
     * does not implement EditProfileNavController.
     */
    val controller: EditProfileNavController
        get() = activity as EditProfileNavController

    /**
     * Built on first use and bound to this fragment as its view.
     */
    private val presenter: EditProfileScreen.Presenter by lazy { EditProfilePresenter(this) }

    /**
     * Stays null until a camera or gallery image has been decoded, so a null from getProfilePhoto
     * means no new photo was picked.
     */
    private var imageBitmap: Bitmap? = null
    private val photoDelegate by lazy { PhotoDelegate(this) }
    private val permissionHelper: PermissionsHelper by lazy { PermissionsHelper(this) }
    /**
     * Read from storage once, on first access, which must happen while attached because of
     * requireContext. The date picker mutates this same object, so later reads see the chosen
     * date.
     */
    private val profile: ProfileEntity? by lazy { ProfileProvider(requireContext(), Gson()).usersProfile }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Edit_profile", "Profile")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result also goes to PhotoDelegate, which holds the camera and gallery callbacks
        // registered in startPhotoIntent and startGalleryIntent.
        photoDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onProfileUpdated() {
        setResultAndClose()
    }

    override fun getProfilePhoto() = imageBitmap

    /**
     * Text fields are read as they stand, but the birth date comes from the cached profile; with
     * no profile or no stored date the current date is sent. The profile type is passed through
     * unchanged.
     */
    override fun getProfileFieldsEntity(): ProfileFieldsEntity = ProfileFieldsEntity(
        edtName.getString(),
        edtUserName.getString(),
        edtEmail.getString(),
        profile?.dateOfBirth ?: Date(),
        profile?.type,
        edtDescription.getString(),
        edtPhone.getString(),
        edtWebsite.getString()
    )

    /**
     * With no attached activity both calls are skipped and nothing happens.
     */
    private fun setResultAndClose() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private fun setupUi() {
        // Watchers are attached before the fields are filled, so filling them runs the watchers:
        // warning icons match the loaded values and the username and description limits also apply
        // to stored text.
        setOnEditChangeListeners()
        setUserProfileData()
    }

    private fun setOnEditChangeListeners() {
        edtUserName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                imgUsernameWarning.manageVisibility(s.isNullOrEmpty())
                // Usernames are limited to 30 characters: cut anything longer to the first 30
                if (s != null && s.length > MAX_USERNAME_LENGTH) {
                    // setText re-enters this watcher once with 30 characters, so a paste that
                    // overshoots is cut in a single pass. setSelection then puts the cursor back at
                    // the end, because setText resets it.
                    edtUserName.setText(s.subSequence(0, MAX_USERNAME_LENGTH).toString())
                    edtUserName.setSelection(edtUserName.length())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        edtDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // lineCount counts displayed lines, so wrapped text counts as well as newlines.
                // Each setText re-enters the watcher and drops one more trailing character while
                // there are more than 3 lines.
                if (edtDescription.lineCount > MAX_DESCRIPTION_LINES_COUNT) {
                    edtDescription.setText(edtDescription.text?.subSequence(0, edtDescription.length() - 1)?.toString())
                    edtDescription.setSelection(edtDescription.length())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        edtName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The icon's visibility follows emptiness, so clearing the field shows it again at
                // once.
                imgNameWarning.manageVisibility(s.isNullOrEmpty())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        edtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                imgPhoneWarning.manageVisibility(s.isNullOrEmpty())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        // A second watcher reformats the number as it is typed; its own edits re-enter the warning
        // watcher above, which only checks emptiness and is unaffected by the formatting.
        edtPhone.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        edtEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                imgEmailWarning.manageVisibility(s.isNullOrEmpty())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        edtBirthDate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This field is only changed by setupUserFields and setBirthDate, so the warning
                // shows while no date has been loaded or chosen.
                imgDateWarning.manageVisibility(s.isNullOrEmpty())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
    }

    private fun setUserProfileData() {
        setUserPhoto(profile?.avatarUrl)
        setupUserFields()
    }

    private fun setUserPhoto(image: String?) {
        // A null avatar URL leaves the placeholder showing; the circle crop also applies to photos
        // picked later through onPhotoTaken.
        Glide.with(imgUserAvatar)
            .load(image)
            .circleCrop()
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(imgUserAvatar)
    }

    private fun setupUserFields() {
        // A null profile or null property sets empty text, which leaves that field's warning icon
        // visible.
        edtName.setText(profile?.name, TextView.BufferType.EDITABLE)
        edtUserName.setText(profile?.username, TextView.BufferType.EDITABLE)
        edtEmail.setText(profile?.email, TextView.BufferType.EDITABLE)
        edtBirthDate.setText(profile?.dateOfBirth?.formatted("dd / MM / yyyy"), TextView.BufferType.EDITABLE)
        edtDescription.setText(profile?.description, TextView.BufferType.EDITABLE)
        edtPhone.setText(profile?.phone, TextView.BufferType.EDITABLE)
        edtWebsite.setText(profile?.website, TextView.BufferType.EDITABLE)
    }

    private fun setupClickListeners() {
        imgBack.onClick {
            activity?.onBackPressed()
        }

        imgUserAvatar.onClick {
            showPopupMenu()
        }

        tvChangePhoto.onClick {
            showPopupMenu()
        }

        btnSaveChanges.onClick {
            // The screen closes only once the presenter calls onProfileUpdated; otherwise the form
            // stays open for corrections.
            presenter.updateProfile()
        }

        // "Next" on the e-mail field moves on to the birth date picker
        edtEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                showDatePicker()
                // Returning true consumes the action so focus does not also jump to the next
                // field; other actions return false and keep their default handling.
                return@setOnEditorActionListener true
            }
            false
        }

        btnBirthDate.onClick {
            showDatePicker()
        }
    }

    private fun showDatePicker() {
        // The picker opens on the stored date, or on its own default when there is none.
        activity?.showDatesPicker(
            profile?.dateOfBirth,
            R.style.DatePickerTheme
        ) {
            // Written into the cached profile before validation so getProfileFieldsEntity picks it
            // up; when profile is null the choice is dropped and the current date is sent instead.
            profile?.dateOfBirth = it
            presenter.validateBirthDate(it)
        }
    }

    private fun showPopupMenu() {
        // Anchored to tvChangePhoto whether the avatar or the label was tapped.
        val popupMenu = PopupMenu(context, tvChangePhoto, Gravity.END)
        popupMenu.inflate(R.menu.menu_choose_photo)

        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                // Each handler checks the grant state again and either opens the picker or offers
                // the settings dialog.
                R.id.menuCamera -> permissionHelper.requestCameraAndStoragePermissions { handleCameraPermissions() }
                R.id.menuGallery -> permissionHelper.requestExternalStoragePermission { handleGalleryPermissions() }
            }
            // Every click counts as handled, including ids that match neither branch.
            true
        }

        popupMenu.show()
    }

    private fun handleCameraPermissions() {
        if (permissionHelper.isCameraAndStoragePermissionsGranted()) {
            startPhotoIntent()
        } else {
            showPermissionDeniedAlertDialog()
        }
    }

    private fun handleGalleryPermissions() {
        if (permissionHelper.isExternalStoragePermissionGranted()) {
            startGalleryIntent()
        } else {
            showPermissionDeniedAlertDialog()
        }
    }

    private fun showPermissionDeniedAlertDialog() {
        InfoDialog.instance()
            .setMessage(getString(R.string.go_to_settings))
            .setPositiveButton {
                activity?.openAppSettings(ACTION_OPEN_APP_SETTINGS_REQUEST_CODE)
                // After sending the user to system settings, this screen is also left.
                activity?.onBackPressed()
            }
            .show(requireActivity().supportFragmentManager, "InfoDialog")
    }

    private fun startPhotoIntent() {
        photoDelegate.cameraIntent {
            onPhotoTaken(it)
        }
    }

    private fun startGalleryIntent() {
        photoDelegate.galleryIntent {
            onPhotoTaken(it)
        }
    }

    private fun onPhotoTaken(url: Uri?) {
        // The image is decoded to a bitmap for upload; only when decoding succeeds is imageBitmap
        // replaced and the avatar reloaded from the same URI. A failed load leaves the previous
        // bitmap and avatar in place, since the failure callback is not overridden.
        Glide.with(this).asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    imageBitmap = resource
                    setUserPhoto(url.toString())
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Shows the date string given by the presenter, then moves focus on to the description and
     * opens the keyboard, continuing the form after the date step.
     */
    override fun setBirthDate(birthDate: String) {
        edtBirthDate.setText(birthDate, TextView.BufferType.EDITABLE)
        edtDescription.requestFocus()
        edtDescription.showKeyBoard()
    }
}
