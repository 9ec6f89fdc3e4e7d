/*
 * An AppCompatEditText that reads four compound drawables from the VectorableTextView styleable
 * and shows them on its left, top, right and bottom sides. The constructors that receive an
 * AttributeSet pass it to initAttrs. On API 21 and above, initAttrs inflates the drawables
 * directly; on older versions it resolves resource ids through getDrawableFromVector. It then
 * applies all four at once and recycles the TypedArray.
 */
package com.app.basemodule.presentation.custom_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.app.basemodule.R
import com.app.basemodule.extensions.getDrawableFromVector

class VectorableEditText : AppCompatEditText  {

    /**
     * Code-created instances skip initAttrs, so no compound drawables are set here.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        initAttrs(context, attrs)
    }


    /**
     * A null attrs does nothing and leaves the current compound drawables in place.
     */
    fun initAttrs(context: Context, attrs: AttributeSet?){
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.VectorableTextView)
            val drawableLeft: Drawable?
            val drawableRight: Drawable?
            val drawableBottom: Drawable?
            val drawableTop: Drawable?

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                drawableLeft = ta.getDrawable(R.styleable.VectorableTextView_drawableLeftCompat)
                drawableRight = ta.getDrawable(R.styleable.VectorableTextView_drawableRightCompat)
                drawableBottom = ta.getDrawable(R.styleable.VectorableTextView_drawableBottomCompat)
                drawableTop = ta.getDrawable(R.styleable.VectorableTextView_drawableTopCompat)
            }else{
                // A missing attribute yields the -1 default, which maps to a null drawable below.
                val drawableLeftId = ta.getResourceId(R.styleable.VectorableTextView_drawableLeftCompat, -1)
                val drawableRightId = ta.getResourceId(R.styleable.VectorableTextView_drawableRightCompat, -1)
                val drawableBottomId = ta.getResourceId(R.styleable.VectorableTextView_drawableBottomCompat, -1)
                val drawableTopId = ta.getResourceId(R.styleable.VectorableTextView_drawableTopCompat, -1)

                drawableLeft = if (drawableLeftId != -1)
                    context.getDrawableFromVector(drawableLeftId)
                else
                    null
                drawableRight = if (drawableRightId != -1)
                    context.getDrawableFromVector(drawableRightId)
                else
                    null
                drawableBottom = if (drawableBottomId != -1)
                    context.getDrawableFromVector(drawableBottomId)
                else
                    null
                drawableTop = if (drawableTopId != -1)
                    context.getDrawableFromVector(drawableTopId)
                else
                    null
            }
            // Arguments go in left, top, right, bottom order, and every side is replaced, so with
            // only drawableLeftCompat set the other three become null.
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom)
            // Recycled only after all four reads, as a recycled TypedArray can no longer be read.
            ta.recycle()
        }
    }
}
