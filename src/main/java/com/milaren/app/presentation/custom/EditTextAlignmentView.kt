/*
 * An image button that cycles text alignment through start, center and end on each changeAlignment
 * call. Its icon shows the current choice, and the listener receives the matching Gravity value.
 * setGravity restores a stored gravity without notifying the listener.
 */
package com.milaren.app.presentation.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatImageButton
import com.milaren.app.R

class EditTextAlignmentView : AppCompatImageButton {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private var listener: ((Int) -> Unit)? = null
    private var currentAlignmentType: AlignmentType = AlignmentType.CENTER

    /**
     * Each entry pairs the icon shown with the gravity reported to the listener.
     */
    enum class AlignmentType(val imageRes: Int, val gravity: Int) {
        START(R.drawable.ic_icon_22_align_left, Gravity.START),
        CENTER(R.drawable.ic_icon_22_align_center, Gravity.CENTER),
        END(R.drawable.ic_icon_22_align_right, Gravity.END)
    }

    fun getCurrentGravity(): Int = currentAlignmentType.gravity

    private fun initView() {
        setImageResource(currentAlignmentType.imageRes)
        // Clears the button's background, so only the icon is drawn.
        setBackgroundResource(0)
    }

    fun setOnAlignmentChangeListener(listener: ((Int) -> Unit)) {
        this.listener = listener
    }

    fun changeAlignment() {
        currentAlignmentType = when (currentAlignmentType) {
            AlignmentType.START -> {
                AlignmentType.CENTER
            }
            AlignmentType.CENTER -> {
                AlignmentType.END
            }
            AlignmentType.END -> {
                AlignmentType.START
            }
        }
        initView()
        listener?.invoke(currentAlignmentType.gravity)
    }

    /**
     * Only TOP|START and TOP|END select START or END; any other value, including a plain
     * Gravity.START, selects CENTER.
     */
    fun setGravity(gravity: Int) {
        currentAlignmentType = when (gravity) {
            START_GRAVITY_VALUE -> AlignmentType.START
            END_GRAVITY_VALUE -> AlignmentType.END
            else -> AlignmentType.CENTER
        }
        initView()
    }

    companion object {
        private const val START_GRAVITY_VALUE = Gravity.TOP or Gravity.START
        private const val END_GRAVITY_VALUE = Gravity.TOP or Gravity.END
    }
}
