/*
 * Animates inset changes, such as the keyboard showing, by starting a ChangeBounds transition on
 * the content view's parent before the decor view applies the new insets.
 */
package com.milaren.app.utils.extensions.keyboardanim

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import kotlin.LazyThreadSafetyMode

class SimpleKeyboardAnimator(window: Window) : BaseKeyboardAnimator(window) {

    /**
     * Null when there is no content view or its parent is not a ViewGroup; insets then apply
     * without animation.
     */
    private val screenRot by lazy(LazyThreadSafetyMode.NONE) {
        window.decorView.findViewById<View>(android.R.id.content)?.parent as? ViewGroup
    }

    override val insetsListener: View.OnApplyWindowInsetsListener
        get() = View.OnApplyWindowInsetsListener { v, insets ->
            screenRot?.let { TransitionManager.beginDelayedTransition(it, ChangeBounds()) }
            v.onApplyWindowInsets(insets)
        }

}
