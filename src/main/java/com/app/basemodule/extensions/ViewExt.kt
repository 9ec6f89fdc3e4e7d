package com.app.basemodule.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

const val DEFAULT_ANIM_DURATION = 300L

infix fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible() = visibility == View.VISIBLE

/**
 * A hidden view is GONE, or INVISIBLE when [keepSpace] is set, so it keeps its place in the layout.
 */
fun View.manageVisibility(visible: Boolean, keepSpace: Boolean = false) = when {
    visible -> show()
    keepSpace -> invisible()
    else -> hide()
}

fun View.manageVisibilityAnim(visible: Boolean) = if (visible) showAnim() else hideAnim()

/**
 * Fades the view in from its current alpha; an already visible, opaque view is left as it is.
 */
fun View.showAnim(duration: Long = DEFAULT_ANIM_DURATION) {
    if (isVisible() && alpha == 1f) return
    animate().cancel()
    if (!isVisible()) alpha = 0f
    show()
    animate().alpha(1f).setDuration(duration).setListener(null)
}

/**
 * Fades the view out and makes it GONE at the end; a cancelled fade leaves it visible.
 */
fun View.hideAnim(duration: Long = DEFAULT_ANIM_DURATION) {
    if (!isVisible()) return
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        hide()
        alpha = 1f
    }
}

fun View.showAnimWithSlideUp(duration: Long = DEFAULT_ANIM_DURATION) {
    animate().cancel()
    show()
    // Before the first layout the height is 0, so the view then only fades in.
    translationY = height.toFloat()
    alpha = 0f
    animate().translationY(0f).alpha(1f).setDuration(duration).setListener(null)
}

fun View.hideAnimWithSlideDown(duration: Long = DEFAULT_ANIM_DURATION) {
    animate().cancel()
    animate().translationY(height.toFloat()).alpha(0f).setDuration(duration).withEndAction {
        hide()
        translationY = 0f
        alpha = 1f
    }
}

/**
 * Stops the view from taking taps, e.g. while a request it started runs.
 */
fun View.lock() {
    isEnabled = false
    isClickable = false
}

fun View.unlock() {
    isEnabled = true
    isClickable = true
}

/**
 * The view as drawn at its current size; null before it has been laid out.
 */
fun View.getBitmapFromView(): Bitmap? {
    if (width <= 0 || height <= 0) return null
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
}

/**
 * The view drawn at its measured size, for views that are measured and laid out by hand and never
 * attached (map markers). The measured size must not be 0.
 */
val View.drawerBitmap: Bitmap
    get() = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888).also {
        layout(0, 0, measuredWidth, measuredHeight)
        draw(Canvas(it))
    }

private val View.inputMethodManager
    get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun View.showKeyBoard() {
    requestFocus()
    @Suppress("DEPRECATION")
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun View.showKeyBoardImplicit() {
    requestFocus()
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyBord() {
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun TextView.clearText() {
    text = ""
}

fun TextView.getString() = text.toString()

fun EditText.moveCursorToEnd() = setSelection(length())

/**
 * Keeps the links of the text clickable but draws them without an underline.
 */
fun TextView.removeLinksUnderline() {
    val spannable = SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, 0)
    }
    text = spannable
}

// Plain-function forms of the extensions above, as some callers write them (JVM names differ from
// the extensions', whose static signatures are the same).
@JvmName("onClickOf") fun onClick(view: View, action: (View) -> Unit) = view.onClick(action)
@JvmName("showView") fun show(view: View) = view.show()
@JvmName("hideView") fun hide(view: View) = view.hide()
fun manageVisibility(view: View, visible: Boolean) = view.manageVisibility(visible)
fun showKeyBoard(activity: Activity) = activity.showKeyBoardForView(activity.currentFocus ?: activity.window.decorView)

/**
 * Java-facade style calls (ViewExt.onClick(view) { }) of the extensions above.
 */
object ViewExt {
    fun onClick(view: View, action: (View) -> Unit) = view.onClick(action)
    fun show(view: View) = view.show()
    fun hide(view: View) = view.hide()
    fun showAnim(view: View) = view.showAnim()
    fun hideAnim(view: View) = view.hideAnim()
    fun manageVisibility(view: View, visible: Boolean) = view.manageVisibility(visible)
    fun showKeyBoard(view: View) = view.showKeyBoard()
    fun getString(view: TextView) = view.getString()
    fun stringText(view: TextView) = view.getString()
}
