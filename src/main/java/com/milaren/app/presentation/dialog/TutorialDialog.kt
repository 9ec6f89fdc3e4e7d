/*
 * Shows a modal tutorial prompt with three choices that tapping outside does not cancel. Each
 * choice first dismisses the dialog. Show and don't-show-again then notify an optional listener,
 * while later only closes it.
 */
package com.milaren.app.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.app.basemodule.extensions.onClick
import com.app.basemodule.presentation.base.BaseFragmentDialog
import com.milaren.app.R
import kotlinx.android.synthetic.main.dialog_tutorial.*

class TutorialDialog : BaseFragmentDialog() {

    companion object {

        const val TAG = "TutorialDialog"
        fun instance() = TutorialDialog()
    }

    override val layoutRes: Int = R.layout.dialog_tutorial
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for the no-title flag
        // and theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog can be null here, so the call is skipped in that case.
        dialog?.setCanceledOnTouchOutside(false)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        onClick(btnShow) {
            dismiss()
            listener?.onShowClicked()
        }
        onClick(btnLater) { dismiss() }
        onClick(tvDontShowAgain) {
            dismiss()
            listener?.onNeverClicked()
        }
    }

    // Returns this same dialog so the call can be chained after instance(). With no listener set,
    // every choice only dismisses.
    fun setListener(listener: Listener) = apply { this.listener = listener }

    interface Listener {
        fun onShowClicked()
        fun onNeverClicked()
    }
}
