/*
 * Permission callback that reports a camera permission result of false to the fragment.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog

import com.tbruyelle.rxpermissions2.Permission

class ChatDialogFragmentPopupCameraFalse(private val fragment: ChatDialogFragment) : (Permission) -> Unit {
    override fun invoke(it: Permission) {
        fragment.handleCameraPermissions(false)
    }
}
