/*
 * Dialog for editing a post caption. It fills the field with the preset caption, focuses it and
 * shows the keyboard. While the user types, it keeps the text within MAX_DESCRIPTION_LINES_COUNT
 * lines and gives the final text to the listener on save. setCaption and setListener are chained
 * before showing; save and cancel both hide the keyboard and dismiss.
 */
package com.milaren.app.presentation.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.milaren.app.R
import com.milaren.app.utils.MAX_DESCRIPTION_LINES_COUNT
import com.app.basemodule.extensions.hideKeyBord
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showKeyBoard
import com.app.basemodule.extensions.toastColored
import com.app.basemodule.presentation.base.BaseFragmentDialog
import kotlinx.android.synthetic.main.dialog_edit_posts_caption.*

class EditCaptionDialog : BaseFragmentDialog() {
    companion object {
        const val TAG = "EditCaptionDialog"
        fun instance(): EditCaptionDialog {
            return EditCaptionDialog()
        }
    }

    override val layoutRes: Int = R.layout.dialog_edit_posts_caption
    // Copied into the field only in initViews, so it must be set before the view is created.
    private var caption: String = ""
    private var listener: ((caption: String) -> Unit)? = null
    // True only while onDescriptionChanged is rewriting the text, so the watcher ignores the
    // changes that rewrite causes.
    private var isTrimming = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        initViews()
        setupClickListeners()
    }

    private fun initViews() {
        edtPostDescription.setText(caption)
        edtPostDescription.requestFocus()
        edtPostDescription.showKeyBoard()
    }

    private fun setupClickListeners() {
        btnSave.onClick {
            dismissDialog()
            // The listener gets the text exactly as typed, without trimming; with no listener,
            // save only closes the dialog.
            listener?.invoke(edtPostDescription.text.toString())
        }

        btnCancel.onClick { dismissDialog() }

        edtPostDescription.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // setText in onDescriptionChanged re-enters this watcher; those passes are skipped while
            // the text is being shortened.
            override fun afterTextChanged(s: Editable?) {
                if (!isTrimming) onDescriptionChanged()
            }
        })
    }

    // Caps the caption at three lines by dropping the last typed character
    private fun onDescriptionChanged() {
        // Each pass removes one character from the end of the text, not at the cursor, until the
        // laid-out line count is within the limit. For example, pasting text that wraps one line
        // past the limit loses trailing characters until it fits again.
        if (edtPostDescription.lineCount > MAX_DESCRIPTION_LINES_COUNT) {
            isTrimming = true
            while (edtPostDescription.lineCount > MAX_DESCRIPTION_LINES_COUNT) {
                edtPostDescription.setText(
                    edtPostDescription.text?.subSequence(
                        0, edtPostDescription.length() - 1
                    )?.toString()
                )
            }
            isTrimming = false
            // setText leaves the cursor out of place, so it is moved back to the end of the
            // shortened text.
            edtPostDescription.setSelection(edtPostDescription.length())
            // Tells the user the text was cut.
            context?.toastColored(R.string.too_long, R.color.colorAccent)
        }
    }

    fun setCaption(caption: String): EditCaptionDialog {
        this.caption = caption
        return this
    }

    fun setListener(listener: (caption: String) -> Unit): EditCaptionDialog {
        this.listener = listener
        return this
    }

    private fun dismissDialog() {
        // The keyboard is hidden from the edit field before the dialog goes away.
        edtPostDescription.hideKeyBord()
        dismiss()
    }
}
