package com.milaren.app.presentation.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.app.basemodule.extensions.convertDpToPx
import com.app.basemodule.extensions.manageVisibility
import com.milaren.app.R
import com.milaren.app.domain.entity.StickerOptionsEntity
import com.bumptech.glide.Glide
import java.io.File
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * The layer of animated (GIF) stickers over a photo or video being edited. One finger drags the
 * sticker under it, two fingers scale and rotate it, and its close button removes it. The stickers'
 * places are handed to FFmpeg as [StickerOptionsEntity], in this view's pixels.
 */
class StickersEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private class Sticker(val path: String, val frame: FrameLayout, val image: ImageView, val btnClose: ImageView)

    private val stickers = mutableListOf<Sticker>()

    private var activeSticker: Sticker? = null
    private var lastX = 0f
    private var lastY = 0f
    private var startDistance = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startRotation = 0f

    /**
     * Adds the GIF at [path] in the middle of the view.
     */
    fun addSticker(path: String) {
        val image = ImageView(context).apply { adjustViewBounds = true }
        val btnClose = ImageView(context).apply { setImageResource(R.drawable.ic_close) }
        val closeSize = context.convertDpToPx(24f)
        val frame = FrameLayout(context).apply {
            addView(image, LayoutParams(context.convertDpToPx(STICKER_WIDTH_DP), LayoutParams.WRAP_CONTENT))
            addView(btnClose, LayoutParams(closeSize, closeSize, Gravity.TOP or Gravity.END))
        }
        val sticker = Sticker(path, frame, image, btnClose)
        btnClose.setOnClickListener {
            removeView(frame)
            stickers.remove(sticker)
        }
        addView(frame, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        stickers.add(sticker)
        Glide.with(this).load(File(path)).into(image)
    }

    fun isStickersAdded(): Boolean = stickers.isNotEmpty()

    /**
     * Close buttons are hidden while the layer is drawn into a snapshot.
     */
    fun manageVisibilityOfCloseButtons(isVisible: Boolean) {
        stickers.forEach { it.btnClose.manageVisibility(isVisible) }
    }

    /**
     * x and y are the top-left corner of the scaled and rotated sticker's bounding box, which is
     * where FFmpeg's overlay puts the rotated GIF.
     */
    fun getStickerOptions(): List<StickerOptionsEntity> = stickers.map { sticker ->
        val frame = sticker.frame
        val width = sticker.image.width * frame.scaleX
        val height = sticker.image.height * frame.scaleY
        val radian = Math.toRadians(frame.rotation.toDouble())
        val boxWidth = abs(width * cos(radian)) + abs(height * sin(radian))
        val boxHeight = abs(width * sin(radian)) + abs(height * cos(radian))
        // Scaling and rotation keep the frame's center in place.
        val centerX = frame.x + frame.width / 2f
        val centerY = frame.y + frame.height / 2f
        StickerOptionsEntity(
            frame.rotation,
            sticker.image.width,
            frame.scaleX,
            (centerX - boxWidth / 2).toInt(),
            (centerY - boxHeight / 2).toInt(),
            sticker.path
        )
    }

    // Touches that no sticker is under go on to the views below.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activeSticker = findStickerAt(event.x.toInt(), event.y.toInt()) ?: return false
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> activeSticker?.let { sticker ->
                startDistance = distance(event)
                startAngle = angle(event)
                startScale = sticker.frame.scaleX
                startRotation = sticker.frame.rotation
            }
            MotionEvent.ACTION_MOVE -> activeSticker?.frame?.let { frame ->
                if (event.pointerCount > 1 && startDistance > 0) {
                    val scale = startScale * distance(event) / startDistance
                    frame.scaleX = scale
                    frame.scaleY = scale
                    frame.rotation = startRotation + angle(event) - startAngle
                } else {
                    frame.translationX += event.x - lastX
                    frame.translationY += event.y - lastY
                }
                lastX = event.x
                lastY = event.y
            }
            // The finger left on the screen goes on dragging from where it is.
            MotionEvent.ACTION_POINTER_UP -> {
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(index)
                lastY = event.getY(index)
                startDistance = 0f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activeSticker = null
        }
        return true
    }

    // The topmost sticker wins; the hit rect follows the sticker's scale and rotation.
    private fun findStickerAt(x: Int, y: Int): Sticker? {
        val rect = Rect()
        return stickers.lastOrNull { it.frame.getHitRect(rect); rect.contains(x, y) }
    }

    private fun distance(event: MotionEvent) = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    private fun angle(event: MotionEvent) =
        Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()

    companion object {
        private const val STICKER_WIDTH_DP = 150f
    }
}
