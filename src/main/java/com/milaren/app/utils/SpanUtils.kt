/*
 * Turns a plain string into a SpannableString in which each given substring is tinted and made
 * clickable, running its own callback when tapped.
 */
package com.milaren.app.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.app.basemodule.extensions.getInnerPosition

object SpanUtils {

    fun makeSpan(
        context: Context,
        fullText: String,
        spannableData: Map<String, () -> Unit>,
        spannableColor: Int,
        spanType: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        underLine: Boolean = false,
        fakeBold: Boolean = true,
    ): SpannableString {
        val spannableString = SpannableString(fullText)
        // spannableColor is a color resource id, resolved here once to a color value shared by
        // every marked substring.
        val color = context.resources.getColor(spannableColor)
        // Each map key is a substring to mark; its range comes from getInnerPosition, and both
        // spans below use that same range.
        spannableData.forEach { (text, runnable) ->
            val position = fullText.getInnerPosition(text)
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(textView: View) {
                        runnable()
                    }

                    // The flags are set after the default drawing state, so underline and
                    // fake-bold override it.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = underLine
                        ds.isFakeBoldText = fakeBold
                    }
                },
                position.first,
                position.second,
                spanType
            )
            spannableString.setSpan(
                ForegroundColorSpan(color),
                position.first,
                position.second,
                spanType
            )
        }
        return spannableString
    }
}
