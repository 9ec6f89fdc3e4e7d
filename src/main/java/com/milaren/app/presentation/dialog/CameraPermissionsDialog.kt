/*
 * Dialog that asks for camera-with-audio and external-storage permissions through two buttons,
 * each paired with a check image. Each request result goes to checkPermissions, which closes the
 * dialog once the story-creation permissions are all held and refreshes the button states. If a
 * denial will not be asked again, it offers a prompt to open app settings. Every dismissal runs
 * the caller's listener.
 */
package com.milaren.app.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.milaren.app.R
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.presentation.base.BaseFragmentDialog
import com.milaren.app.utils.ACTION_OPEN_APP_SETTINGS_REQUEST_CODE
import com.milaren.app.utils.extensions.openAppSettings
import com.milaren.app.utils.permissions.PermissionsHelper
import com.tbruyelle.rxpermissions2.Permission
import kotlinx.android.synthetic.main.dialog_camera_permissions.*

class CameraPermissionsDialog : BaseFragmentDialog() {

    companion object {
        const val TAG = "CameraPermissionsDialog"
        fun instance() = CameraPermissionsDialog()
    }

    // Lazy, so the helper is only built on first use from this fragment.
    private val permissionHelper by lazy {
        PermissionsHelper(frag = this)
    }

    private var listener: (() -> Unit)? = null
    override val layoutRes = R.layout.dialog_camera_permissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        setupViews()
        setupClickListeners()
    }

    private fun setupViews() {
        with(permissionHelper) {
            // A button stays clickable only while its permission is missing, and its check image
            // gets the opposite, granted state.
            btnCameraPermission.isEnabled =
                !isCameraAndRecordAudioPermissionsGranted()
            imgCameraCheck.manageVisibility(
                isCameraAndRecordAudioPermissionsGranted()
            )

            btnGalleryPermission.isEnabled =
                !isExternalStoragePermissionGranted()
            imgGalleryPermissionCheck.manageVisibility(
                isExternalStoragePermissionGranted()
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including the one triggered from checkPermissions, before the
        // base handling.
        listener?.invoke()
        super.onDismiss(dialog)
    }

    private fun setupClickListeners() {
        btnCameraPermission.onClick {
            permissionHelper.requestCameraAndRecordAudioPermissions {
                checkPermissions(it)
            }
        }

        btnGalleryPermission.onClick {
            permissionHelper.requestExternalStoragePermission {
                checkPermissions(it)
            }
        }
    }

    // permission defaults to null so callers can just refresh the state without a request result;
    // null never leads to the settings prompt.
    fun checkPermissions(permission: Permission? = null) {
        if (permissionHelper.isPermissionsForCreateStoryGranted()) {
            dismiss()
        }
        // Runs even after dismiss, so the buttons and checks match the latest permission state.
        setupViews()

        // A permission that is not granted and has no rationale to show is one the system will no
        // longer ask for, so app settings is the only way left to grant it.
        if (permission != null && !permission.granted && !permission.shouldShowRequestPermissionRationale) {
            showAlertDialog()
        }
    }

    private fun showAlertDialog() {
        InfoDialog.instance()
            .setMessage(getString(R.string.go_to_settings))
            .setPositiveButton {
                // Opens this app's system settings, then backs the host activity out.
                activity?.openAppSettings(ACTION_OPEN_APP_SETTINGS_REQUEST_CODE)
                activity?.onBackPressed()
            }.show(requireFragmentManager(), "InfoDialog")
    }

    fun setOnDismissListener(listener: () -> Unit): CameraPermissionsDialog {
        this.listener = listener
        return this
    }
}
