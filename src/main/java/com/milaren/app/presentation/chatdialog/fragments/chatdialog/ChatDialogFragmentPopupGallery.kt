/*
 * Permission callback that asks the fragment to handle gallery permissions.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog

import com.tbruyelle.rxpermissions2.Permission

class ChatDialogFragmentPopupGallery(private val fragment: ChatDialogFragment) : (Permission) -> Unit {
    override fun invoke(it: Permission) {
        fragment.handleGalleryPermissions()
    }
}
