/*
 * Checks and requests location, contacts, camera, audio, storage and Bluetooth-related permissions
 * through the inherited RxPermissions instance. Each request method first clears earlier
 * subscriptions, so only the most recent request delivers results to its listener. Results arrive
 * as RxPermissions Permission objects carrying a name and a granted flag. Stream errors are
 * printed and never passed to the listener.
 */
package com.milaren.app.utils.permissions

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.Permission

class PermissionsHelper : BasePermissionsHelper {

    constructor(activity: FragmentActivity) : super(activity)
    constructor(frag: Fragment) : super(frag)

    companion object {
        const val TAG = "PermissionsHelper"
    }

    /**
     * isGranted reads the current state only and never shows a dialog.
     */
    fun isLocationPermissionGranted(): Boolean = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    fun requestLocationPermission(listener: (Permission) -> Unit) {
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, listener)
    }

    fun requestContactsPermission(listener: (Permission) -> Unit) {
        requestPermission(Manifest.permission.READ_CONTACTS, listener)
    }

    fun isContactsPermissionGranted(): Boolean = rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)

    /**
     * Short-circuits: RECORD_AUDIO is not checked when CAMERA is denied.
     */
    fun isCameraAndRecordAudioPermissionsGranted(): Boolean = rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)

    fun requestCameraAndRecordAudioPermissions(listener: (Permission) -> Unit) {
        // Disposes any pending request first. A listener from an earlier request gets no further
        // callbacks.
        clearDisposables()
        // requestEach emits one Permission per name, so this listener runs twice: once for CAMERA
        // and once for RECORD_AUDIO.
        disposables.add(
            rxPermissions.requestEach(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ).subscribe(
                {
                    listener.invoke(it)
                },
                { error ->
                    error.printStackTrace()
                }
            )
        )
    }

    fun isCameraAndStoragePermissionsGranted(): Boolean = rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun requestCameraAndStoragePermissions(listener: (Permission) -> Unit) {
        clearDisposables()
        // requestEachCombined emits a single Permission for both names. That Permission is granted
        // only if CAMERA and WRITE_EXTERNAL_STORAGE are both granted, so this listener runs once.
        disposables.add(
            rxPermissions.requestEachCombined(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(
                {
                    listener.invoke(it)
                },
                { error ->
                    error.printStackTrace()
                }
            )
        )
    }

    /**
     * True only when CAMERA, RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are all granted.
     */
    fun isPermissionsForCreateStoryGranted(): Boolean = isCameraAndRecordAudioPermissionsGranted() && isExternalStoragePermissionGranted()

    fun isExternalStoragePermissionGranted(): Boolean = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun requestExternalStoragePermission(listener: (Permission) -> Unit) {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, listener)
    }

    /**
     * Shared by the single-permission request methods. The listener receives one Permission for
     * permissionId.
     */
    private fun requestPermission(permissionId: String, listener: (Permission) -> Unit) {
        clearDisposables()
        disposables.add(
            rxPermissions.requestEach(permissionId)
                .subscribe(
                    {
                        listener.invoke(it)
                    },
                    { error ->
                        error.printStackTrace()
                    }
                )
        )
    }

    /**
     * True only if all five permissions report granted. Evaluation stops at the first one that
     * does not.
     */
    fun isNodlePermissionsGranted(): Boolean = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        && rxPermissions.isGranted(Manifest.permission.BLUETOOTH)
        && rxPermissions.isGranted(Manifest.permission.BLUETOOTH_ADMIN)
        && rxPermissions.isGranted(Manifest.permission.INTERNET)
}
