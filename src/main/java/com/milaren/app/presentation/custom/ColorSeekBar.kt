package com.milaren.app.presentation.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.milaren.app.R

/**
 * Horizontal gradient bar whose thumb colour is interpolated from colorSeeds by its x position
 * between the two paddings.
 */
class ColorSeekBar(context: Context, attributeSet: AttributeSet): View(context, attributeSet){

    private val minThumbRadius = 16f

    private lateinit var colorSeeds: IntArray //array of colors from which all other colors
    //would be picked
    private var colorChangeListener: OnColorChangeListener? = null
    private var canvasHeight = 60 //height of the slider, might be less than the view's height
    private var barHeight = 20 //height of the colored bar
    private var rectf = RectF()
    private var colorGradient: LinearGradient? = null
    private var rectPaint = Paint()
    private var thumbBorderPaint = Paint()
    private var thumbPaint = Paint()
    private var thumbBorder = 4f
    private var thumbRadius = minThumbRadius //radius of the inner slider
    private var thumbBorderRadius = thumbRadius + thumbBorder //radius of the outer
    //slider
    private var thumbBorderColor = Color.BLACK //the color of the outer slider

    private var paddingStart= 36f
    private var paddingEnd = 36f
    /**
     * Int.MIN_VALUE is clamped to paddingStart on the first draw with a nonzero width, so the
     * thumb starts on the first colour.
     */
    private var thumbX = Int.MIN_VALUE // x-coord of slider
    private var thumbY = (canvasHeight/2).toFloat() //ycoord of slider
    private var barCornerRadius = 8f //radius to make rounded edges for the bar.
    private var oldThumbRadius = thumbRadius
    private var oldThumbBorderRadius = thumbBorderRadius

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val left = paddingStart
        val right = width - paddingEnd

        //to draw the slider bar
        val top = (canvasHeight/2 - barHeight/2).toFloat()
        val bottom = (canvasHeight/2 + barHeight/2).toFloat()

        rectf.set(left, top, right, bottom)
        canvas?.drawRoundRect(rectf, barCornerRadius, barCornerRadius, rectPaint)

        //thumbX = thumbX shouldn't be more than (width - paddingEnd) or less than paddingStart
        if(width >0){
            when {
                thumbX  > (width - paddingEnd) -> thumbX = (width - paddingEnd).toInt()
                thumbX < paddingStart -> thumbX = paddingStart.toInt()
            }
        }

        //color will be picked according to the value of thumbX
        thumbPaint.color = pickColor(thumbX, width)

        //to draw the slider's thumb (and its border)
        canvas?.drawCircle(thumbX.toFloat(), thumbY, thumbBorderRadius, thumbBorderPaint)
        canvas?.drawCircle(thumbX.toFloat(), thumbY, thumbRadius, thumbPaint)

    }

    /**
     * @param position value in the range of paddingStart(left) and width -paddingEnd(right)
     * on which a certain color should be picked from colorSeeds
     *
     * @param wholeWidth total width of the view to calculate the ratio in which a color would be picked
     *
     * @return a new color that is composition of two or more colors in the color seeds
     */
    private fun pickColor(position: Int, wholeWidth: Int): Int{
        // Example: width 372 and paddings of 36 give a track of 300, so position 204 yields (204 -
        // 36) / 300 = 0.56.
        val ratio: Float = (position.toFloat() - paddingStart)/((wholeWidth)-(paddingStart+paddingEnd))

        //if ratio is equal or less than 0, return the first color
        if(ratio <= 0.0f){
            return colorSeeds[0]
        }

        //if ratio is equal or more than 1, return the last color
        if(ratio >=  1.0f){
            return colorSeeds[colorSeeds.size - 1]
        }

        //else calc what this ratio means in terms of index of the color array
        val colorPosition = ratio * (colorSeeds.size-1)//value between 0 and colorSeeds.size - 1

        val p = colorPosition - colorPosition.toInt()

        // a new color would be produced according to the value of the ratio
        //we get this color from the color seeds which is a gradient range of the colors

        val c0 = colorSeeds[colorPosition.toInt()]
        val c1 = colorSeeds[colorPosition.toInt() + 1]
        // Alpha is not blended; Color.rgb always returns an opaque colour.
        val r = mix(Color.red(c0), Color.red(c1), p)
        val g = mix(Color.green(c0), Color.green(c1), p)
        val b = mix(Color.blue(c0), Color.blue(c1), p)

        return Color.rgb(r, g, b) //return the new color
    }

    fun setThumbPosition(color: Int){
        // Scans every pixel of the track. Only an exact match moves the thumb and notifies;
        // otherwise nothing changes.
        for(i in paddingStart.toInt()..(width - paddingEnd).toInt()){
           val pickedColor =  pickColor(i, width)
            if(pickedColor == color){
                thumbX = i
                thumbPaint.color = pickedColor
                invalidate()
                colorChangeListener?.onColorChangeListener(getColor())
                break
            }
        }
    }

    /**
     * Mixes c0 with c1.
     * @param c0 first color.
     * @param c1 second color.
     * @param p The percentage of c1 that will be blended with c0. Must be in range [0..1].
     * @return The mix of both colors.
     */
    private fun mix(c0: Int, c1: Int, p: Float): Int {
        // Example: c0 200, c1 100, p 0.24 gives 200 + round(-24) = 176.
        return c0 + Math.round(p * (c1 - c0))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        colorGradient =
                LinearGradient(0f, 0f, w.toFloat(), 0f, colorSeeds, null, Shader.TileMode.CLAMP)
        rectPaint.shader = colorGradient
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is always canvasHeight, whatever the parent asks for.
        setMeasuredDimension(widthMeasureSpec, canvasHeight)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when(event?.action){
            // The pressed thumb is 1.5 times the normal size. Because canvasHeight is 3 times
            // thumbBorderRadius, the enlarged border just reaches the top and bottom edges.
            MotionEvent.ACTION_DOWN -> {thumbBorderRadius = (oldThumbBorderRadius * 1.5).toFloat() //increase radii of
            //the thumb in  down event
            thumbRadius = (oldThumbRadius * 1.5).toFloat()
            }
            MotionEvent.ACTION_MOVE -> {
                //parent should not intercept the touch event
                parent.requestDisallowInterceptTouchEvent(true)
                // The raw x may lie outside the track; onDraw clamps it. The colour is picked
                // here as well, so the value reported here matches this move.
                thumbX = event.x.toInt()
                thumbPaint.color = pickColor(thumbX, width)
                invalidate()
                colorChangeListener?.onColorChangeListener(getColor())
            }
            MotionEvent.ACTION_UP ->{
                //change back the thumb radii in the up event back to original
                thumbBorderRadius = oldThumbBorderRadius
                thumbRadius = oldThumbRadius
                invalidate()

                thumbX = event.x.toInt()
                thumbPaint.color = pickColor(thumbX, width)
                invalidate()
                colorChangeListener?.onColorChangeListener(getColor())
            }
        }
        return true
    }

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ColorSeekBar)

        //get the colors array
        val colorsId = typedArray.getResourceId(1, 0)
        if(colorsId != 0){ //if a colors array is set
            colorSeeds = getColorsById(colorsId)
        }else{ //if no colors array is set use the default colors array
            colorSeeds = getColorsById(R.array.colors)
        }

        //get the corner radius and convert from dp to pixels
        barCornerRadius = typedArray.getDimension(2, 8f)
        barHeight = typedArray.getDimension(0, 20f).toInt()
        thumbBorder = typedArray.getDimension(3, 4f)
        thumbBorderColor = typedArray.getColor(4, Color.BLACK)

        typedArray.recycle()

        rectPaint.isAntiAlias = true

        thumbBorderPaint.isAntiAlias = true
        thumbBorderPaint.color = thumbBorderColor

        thumbPaint.isAntiAlias = true

        // The thumb radius is half the bar height, but never below 16. For example, bar 40 and
        // border 4 give radius 20, border radius 24, canvasHeight 72 and thumbY 36.
        thumbRadius = if((barHeight/2).toFloat() < 16f){
            16f
        }else{
           (barHeight/2).toFloat()
        }

        thumbBorderRadius = (thumbRadius + thumbBorder)
        canvasHeight = (3 * thumbBorderRadius).toInt()
        thumbY = (canvasHeight/2).toFloat()

        oldThumbRadius = thumbRadius
        oldThumbBorderRadius = thumbBorderRadius
    }


    /**
     * gets a colors array from the resources
     * and converts them into color ints
     */
    private fun getColorsById(resId: Int): IntArray{
        val colorsStrArr =  context.resources.getStringArray(resId)
        val colorsValuesInt = IntArray(colorsStrArr.size)
        for (i in colorsStrArr.indices){
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            colorsValuesInt[i] = Color.parseColor(colorsStrArr[i])
        }
        return colorsValuesInt
    }

    fun getColor(): Int{
        return thumbPaint.color
    }

    fun setOnColorChangeListener(onColorChangeListener: OnColorChangeListener){
        colorChangeListener = onColorChangeListener
    }

    interface OnColorChangeListener {
        fun onColorChangeListener(color: Int)
    }
}
