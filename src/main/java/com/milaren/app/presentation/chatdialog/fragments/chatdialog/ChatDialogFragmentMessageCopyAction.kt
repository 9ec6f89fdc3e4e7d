/*
 * Copies a message's text to the clipboard, then dismisses the popup that offered the action.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog

import android.view.View
import android.widget.PopupWindow
import com.app.basemodule.extensions.copyToClipboard
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity

class ChatDialogFragmentMessageCopyAction(
        private val popupView: View,
        private val message: MessageToChatEntity,
        private val popupWindow: PopupWindow
) : (View) -> Unit {
    /**
     * The clicked view is ignored, and the context comes from popupView.
     */
    override fun invoke(it: View) {
        // A null content copies an empty string instead, so the clipboard call never gets null.
        popupView.context.copyToClipboard(message.content ?: "")
        popupWindow.dismiss()
    }
}
