/*
 * Shows a bitmap at the view's full width and scales its height to keep the aspect ratio.
 */
package com.milaren.app.utils.extensions

import android.graphics.Bitmap
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun ImageView.setImageWithFixedWidthScale(bitmap: Bitmap) {

    // Example: a 1080-px-wide view and a 540x300 bitmap give a scale of 2.0 and a height of 600.
    val scale = width.toFloat() / bitmap.width.toFloat()
    val finalHeight = (scale * bitmap.height).toInt()

    val params = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT, finalHeight
    )
    // Pinning to both the top and bottom of the parent centres the image vertically.
    params.apply {
        topToTop = ConstraintSet.PARENT_ID
        bottomToBottom = ConstraintSet.PARENT_ID
    }
    layoutParams = params

    setImageBitmap(bitmap)
}
