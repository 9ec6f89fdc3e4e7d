/*
 * Wraps a search field in a ConstraintLayout: subclasses supply the edit text and clear icon views
 * and call setup once their layout is inflated. Each text change in the field is turned into a
 * visibility toggle for the clear icon. That subscription is held in a shared CompositeDisposable,
 * which is cleared when the view leaves the window. Tapping the clear icon empties the field,
 * which in turn hides the icon through the same stream.
 */
package com.milaren.app.presentation.custom.search

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.basemodule.extensions.clearText
import com.app.basemodule.extensions.hideKeyBord
import com.app.basemodule.extensions.manageVisibilityAnim
import com.app.basemodule.extensions.moveCursorToEnd
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.plus
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.showKeyBoardImplicit
import com.milaren.app.R
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable

abstract class BaseSearchBox
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Subclasses resolve this from their own layout, and every helper below reads it on each
    // access, so the view must already exist when any of them runs.
    abstract val searchEditText: EditText
    abstract val imageClear: ImageView

    private val compoDisposable by lazy { CompositeDisposable() }

    // Each read builds a new observable, and on subscribe it first emits the field's current text,
    // so the clear icon's state is set right away.
    val textChanges
        get() = RxTextView.textChanges(searchEditText)

    val searchText
        get() = searchEditText.text.toString()

    protected val defaultSearchHint
        get() = context.getString(R.string.hint_search)

    abstract fun setup(attrs: AttributeSet? = null)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing here stops the clear-icon observer from touching views after detach.
        dispose()
    }

    open fun setSearchHint(hint: String) {
        searchEditText.hint = hint
    }

    fun dispose() {
        compoDisposable.clear()
    }

    open fun initListeners() {
        imageClear.onClick { searchEditText.clearText() }
    }

    protected fun observeTextChangesForClearIcon() {
        // For example, empty text maps to false and hides the icon, while "a" maps to true and
        // shows it; an error is only printed, and it ends the subscription.
        compoDisposable + textChanges
            .map { it.isNotEmpty() }
            .doOnNext { imageClear.manageVisibilityAnim(it) }
            .subscribe({}, Throwable::printStackTrace)
    }

    fun clear() {
        searchEditText.clearText()
    }

    fun showKeyBoard() {
        searchEditText.showKeyBoardImplicit()
    }

    fun hideKeyboard() {
        searchEditText.hideKeyBord()
    }

    fun setText(text: String) {
        searchEditText.run {
            setText(text)
            // Puts the cursor after the inserted text so typing continues at its end.
            moveCursorToEnd()
        }
    }

    fun showCounter(count: Int) {
        // Relies on the inflated layout containing tvCount; the view is made visible before the
        // number is written into it.
        findViewById<AppCompatTextView>(R.id.tvCount).show()
        findViewById<AppCompatTextView>(R.id.tvCount).text = "$count"
    }
}
