/*
 * Concrete search box that inflates view_search_box into itself and finds its field and clear icon
 * by id on each access. Setup then applies the hint attribute, the clear-button click and the
 * clear-icon observer.
 */
package com.milaren.app.presentation.custom.search

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.app.basemodule.extensions.inflate
import com.milaren.app.R

class SimpleSearchBoxView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseSearchBox(context, attrs, defStyleAttr) {

    override val searchEditText: EditText
        get() = findViewById<AppCompatEditText>(R.id.edtSearch)

    override val imageClear: ImageView
        get() = findViewById<AppCompatImageView>(R.id.imgClear)

    init {
        // In the layout preview nothing is inflated or wired.
        if (!isInEditMode) {
            context.inflate(R.layout.view_search_box, this, true)
            setup(attrs)
        }
    }

    override fun setup(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SimpleSearchBoxView).run {
                // Reads index 0 of the SimpleSearchBoxView styleable and falls back to the default
                // hint when it is unset; with no attrs at all, the hint is left as the layout has
                // it.
                setSearchHint(getString(0) ?: defaultSearchHint)
                // TypedArray must be recycled after reading.
                recycle()
            }
        }

        initListeners()
        observeTextChangesForClearIcon()
    }
}
