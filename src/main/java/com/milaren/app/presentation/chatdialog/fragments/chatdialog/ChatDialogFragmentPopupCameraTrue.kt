/*
 * Permission callback that reports a camera permission result of true to the fragment.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog

import com.tbruyelle.rxpermissions2.Permission

class ChatDialogFragmentPopupCameraTrue(private val fragment: ChatDialogFragment) : (Permission) -> Unit {
    override fun invoke(it: Permission) {
        fragment.handleCameraPermissions(true)
    }
}
