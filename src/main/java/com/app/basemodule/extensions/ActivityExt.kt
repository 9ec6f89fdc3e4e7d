package com.app.basemodule.extensions

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import java.io.File
import java.util.Calendar
import java.util.Date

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
 * The inflated view is attached to the parent handed back by the callback when there is one;
 * action runs after that.
 */
fun Activity.loadAsync(@LayoutRes res: Int, parent: ViewGroup?=null, action: (view: View) -> Unit) {
    AsyncLayoutInflater(this).inflate(res, parent) { view, _, inFlated ->
        inFlated?.addView(view)
        action.invoke(view)
    }
}

fun Activity.hideKeyBoard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}

// Plain-function form, as some callers write it.
@JvmName("hideKeyBoardOf")
fun hideKeyBoard(activity: Activity) = activity.hideKeyBoard()

fun Activity.showKeyBoardForView(view: View) {
    view.requestFocus()
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyBoardForViewOf")
fun showKeyBoardForView(activity: Activity, view: View) = activity.showKeyBoardForView(view)

/**
 * Runs [action] on a new transaction of the support fragment manager and commits it.
 */
inline fun FragmentActivity.supportFragmentTransaction(action: FragmentTransaction.() -> Unit) =
    supportFragmentManager.beginTransaction().apply(action).commit()

/**
 * A date picker opened on [date] (today when null); [onDateSet] gets the picked day at midnight.
 */
fun Activity.showDatesPicker(date: Date?, @StyleRes theme: Int, onDateSet: (Date) -> Unit) {
    val calendar = Calendar.getInstance().apply { if (date != null) time = date }
    DatePickerDialog(this, theme, { _, year, month, day ->
        onDateSet(Calendar.getInstance().apply { clear(); set(year, month, day) }.time)
    }, calendar.year(), calendar.month(), calendar.dayOfMonth()).show()
}

/**
 * Glide must not start loads for an activity that is finishing or destroyed.
 */
fun Activity.isValidGlideContext() = !isFinishing && !isDestroyed

/**
 * Shares [file] with another app. Needs a FileProvider with the authority
 * "<application id>.fileprovider" that covers the file's directory.
 */
fun Activity.send(file: File) {
    val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
    val intent = Intent(Intent.ACTION_SEND)
        .setType(type)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, null))
}
