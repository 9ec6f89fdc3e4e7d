/*
 * A small Kotlin DSL for building `android.app.AlertDialog`. `alert` creates a builder with the
 * app dialog theme, makes it non-cancelable, runs the caller's lambda on it and returns the
 * unshown dialog; `showAlert` adds a default title, then builds and shows. The Fragment variants
 * go through the host Activity. Each Builder extension wraps one setter and returns the builder so
 * calls can be chained.
 */
package com.app.basemodule.extensions

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import com.app.basemodule.R

fun Activity.alert(init: AlertDialog.Builder.() -> Unit): AlertDialog {
    val builder = AlertDialog.Builder(this, R.style.AppAlertDialogTheme)
    // This is set before `init` runs, so the lambda can still make the dialog cancelable.
    builder.setCancelable(false)
    builder.init()
    return builder.create()
}

fun Activity.showAlert(title: Int = R.string.error_title, init: AlertDialog.Builder.() -> Unit) {
    alert {
        // The default title is set before `init`, so a title set inside the lambda replaces it.
        setTitle(title)
        init()
    }.show()
}

fun Fragment.alert(init:AlertDialog.Builder.()->Unit): AlertDialog? {
    // This gives null instead of a dialog when the fragment has no host activity.
    activity?.let { return it.alert(init) }
    return null
}

fun android.app.Fragment.alert(init:AlertDialog.Builder.()->Unit) = activity.alert(init)

fun AlertDialog.Builder.title(title: String): AlertDialog.Builder {
    setTitle(title)
    return this
}

fun AlertDialog.Builder.title(title: Int): AlertDialog.Builder {
    setTitle(title)
    return this
}

fun AlertDialog.Builder.message(message: String): AlertDialog.Builder {
    setMessage(message)
    return this
}

fun AlertDialog.Builder.message(message: Int): AlertDialog.Builder {
    setMessage(message)
    return this
}

fun AlertDialog.Builder.okButton(ok: String, action: (() -> Unit)?=null): AlertDialog.Builder {
    // The `dialog` and `which` arguments are ignored, and a null action makes the button do
    // nothing beyond the usual dismiss.
    this.setPositiveButton(ok) { dialog: DialogInterface?, which: Int -> action?.invoke() }
    return this
}

fun AlertDialog.Builder.okButton(ok: Int = android.R.string.ok,action: (() -> Unit)?=null): AlertDialog.Builder {
    this.setPositiveButton(ok) { dialog: DialogInterface?, which: Int -> action?.invoke() }
    return this
}

/**
 * The neutral button also takes the platform "OK" string as its default label.
 */
fun AlertDialog.Builder.neutralButton(ok: Int = android.R.string.ok,action: (() -> Unit)?=null): AlertDialog.Builder {
    this.setNeutralButton(ok) { dialog: DialogInterface?, which: Int -> action?.invoke() }
    return this
}


fun AlertDialog.Builder.cancelButton(cancel: String, action: (() -> Unit)?=null): AlertDialog.Builder {
    this.setNegativeButton(cancel) { dialog: DialogInterface?, which: Int -> action?.invoke() }
    return this
}

fun AlertDialog.Builder.cancelButton(cancel: Int = android.R.string.cancel, action: (() -> Unit)?=null): AlertDialog.Builder {
    this.setNegativeButton(cancel) { dialog: DialogInterface?, which: Int -> action?.invoke() }
    return this
}

fun AlertDialog.Builder.icon(icon: Int): AlertDialog.Builder {
    setIcon(icon)
    return this
}

fun AlertDialog.Builder.icon(icon: Drawable): AlertDialog.Builder {
    setIcon(icon)
    return this
}

fun AlertDialog.Builder.iconVector(icon: Int): AlertDialog.Builder {
    // This uses the builder's themed context to turn the vector resource into a Drawable.
    setIcon(this.context.getDrawableFromVector(icon))
    return this
}

fun AlertDialog.Builder.contentView(view: View): AlertDialog.Builder {
    setView(view)
    return this
}

fun AlertDialog.Builder.contentView(view: Int): AlertDialog.Builder {
    // The `setView(int)` overload exists from API 21 on. On older versions the layout id is
    // ignored and the builder comes back unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        setView(view)
    }
    return this
}
