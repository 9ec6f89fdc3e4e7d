package com.app.basemodule.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

fun AppCompatActivity.hideKeyboard(view: View) {
    val imm: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun AppCompatActivity.toggleKeyboard(view: View) {
    val imm: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED with the toggle shows the keyboard when hidden and hides it when shown.
    imm.toggleSoftInputFromWindow(view.applicationWindowToken,
        InputMethodManager.SHOW_FORCED, 0)
}

/**
 * The inflated view is attached to the parent handed back by the callback, so a non-null parent is
 * required; action runs only after attaching.
 */
fun Activity.loadAsync(@LayoutRes res: Int, parent: ViewGroup?=null, action: (view: View) -> Unit) {
    AsyncLayoutInflater(this).inflate(res, parent) { view, _, inFlated ->
        inFlated!!.addView(view)
        action.invoke(view)
    }
}
