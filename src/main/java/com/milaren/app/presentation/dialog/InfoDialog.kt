/*
 * Shows a non-cancelable information dialog. Its title, message, button labels and button
 * callbacks are collected through chained setters before the dialog appears. The setters only
 * store values in fields, and nothing reaches the views until onViewCreated runs setupViews and
 * then setupClickListeners, so every setter call has to come before the view is created. Either
 * button dismisses the dialog first and then runs its stored callback, if one was given.
 */
package com.milaren.app.presentation.dialog

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.app.basemodule.presentation.base.BaseFragmentDialog
import com.milaren.app.R

class InfoDialog : BaseFragmentDialog() {

    /**
     * Null until setTitle runs, and setupViews then falls back to the information string;
     * btnPositiveText likewise falls back to the ok string.
     */
    private var title: String? = null
    private var message: String? = null
    private var btnPositiveText: String? = null
    /**
     * Only a non-null value here makes setupViews show and label the cancel button; when it is
     * null, the cancel button's visibility is left as the layout sets it.
     */
    private var btnNegativeText: String? = null
    private var positiveButtonListener: (() -> Unit)? = null
    private var negativeButtonListener: (() -> Unit)? = null

    override val layoutRes: Int
        get() = R.layout.dialog_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the window's own title bar, so the only heading shown is the one
        // written into tvTitle.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    private fun setupViews() {
        // With isCancelable false, back presses and outside taps do not close the dialog, so it
        // closes only through one of the two buttons.
        isCancelable = false
        requireView().findViewById<AppCompatTextView>(R.id.tvMessage).text = message
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text =
            title ?: getString(R.string.information)
        requireView().findViewById<AppCompatButton>(R.id.btnOk).text =
            btnPositiveText ?: getString(R.string.ok)
        btnNegativeText?.let {
            requireView().findViewById<View>(R.id.btnCancel).show()
            requireView().findViewById<AppCompatButton>(R.id.btnCancel).text = it
        }
    }

    private fun setupClickListeners() {
        // dismiss() runs before the callback, and a null callback means the click just closes the
        // dialog.
        requireView().findViewById<View>(R.id.btnOk).onClick {
            dismiss()
            positiveButtonListener?.invoke()
        }

        requireView().findViewById<View>(R.id.btnCancel).onClick {
            dismiss()
            negativeButtonListener?.invoke()
        }
    }

    fun setTitle(title: String): InfoDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String): InfoDialog {
        this.message = message
        return this
    }

    /**
     * Both arguments default to null, so a bare setPositiveButton() clears any earlier label and
     * listener, leaving the ok text on a button that only dismisses.
     */
    fun setPositiveButton(
        text: String? = null,
        listener: (() -> Unit)? = null
    ): InfoDialog {
        this.btnPositiveText = text
        this.positiveButtonListener = listener
        return this
    }

    fun setNegativeButton(
        text: String,
        listener: (() -> Unit)? = null
    ): InfoDialog {
        this.btnNegativeText = text
        this.negativeButtonListener = listener
        return this
    }

    companion object {
        const val TAG = "InfoDialog"

        fun instance(): InfoDialog {
            return InfoDialog()
        }
    }
}
