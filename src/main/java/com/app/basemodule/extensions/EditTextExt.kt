package com.app.basemodule.extensions

import android.graphics.PorterDuff
import android.widget.EditText

//Update the bottom line color of edittext

fun EditText.setBottomLineColor(color: Int) {
    // mutate() so the filter doesn't tint other views sharing this drawable's state.
    val drawable = this.background.mutate()
    drawable.setColorFilter(
        getColorCompat(context, color),
        PorterDuff.Mode.SRC_ATOP
    )
}
