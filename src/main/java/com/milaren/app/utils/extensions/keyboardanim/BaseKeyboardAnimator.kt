/*
 * Puts the window into resize mode for the soft keyboard when constructed, then routes the decor
 * view's window-inset changes to a subclass listener between start and stop.
 */
package com.milaren.app.utils.extensions.keyboardanim

import android.view.View
import android.view.Window
import android.view.WindowManager

abstract class BaseKeyboardAnimator(private val window: Window) {

    init {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun start() = window.decorView.setOnApplyWindowInsetsListener(insetsListener)

    fun stop() = window.decorView.setOnApplyWindowInsetsListener(null)

    protected abstract val insetsListener: View.OnApplyWindowInsetsListener

}
