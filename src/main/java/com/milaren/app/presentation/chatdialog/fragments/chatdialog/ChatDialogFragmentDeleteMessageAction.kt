/*
 * Deletes a message through the fragment's presenter when invoked, and does nothing if the id is
 * null.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog

class ChatDialogFragmentDeleteMessageAction(private val id: Long?, private val fragment: ChatDialogFragment) : () -> Unit {
    override fun invoke() {
        id?.let { messageId -> fragment.presenter.deleteMessage(messageId) }
    }
}
