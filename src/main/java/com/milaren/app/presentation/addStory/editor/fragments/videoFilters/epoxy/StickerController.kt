/*
 * Epoxy controller for the sticker picker. It builds one model per drawable, with animated
 * stickers placed before static ones. It sends each tap to the registered Listener through the
 * method that matches the sticker's kind. The lists are filled once at construction, and
 * buildModels reads them on each build.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R

class StickerController : EpoxyController() {
    interface Listener {
        fun onStickerClicked(resId: Int)
        fun onAnimationStickerClicked(resId: Int)
    }

    private var listener: Listener? = null

    private val stickers = ArrayList<Int>()
    private val stickersAnim = ArrayList<Int>()

    init {
        setItems()
    }

    override fun buildModels() {
        stickersAnim.forEach { resId ->
            buildStickerModel(resId, true)
        }
        stickers.forEach { resId ->
            buildStickerModel(resId, false)
        }
    }

    private fun buildStickerModel(resId: Int, isAnim: Boolean) {
        sticker {
            // The drawable id is also the model id, so listing one resource twice, or in both
            // lists, would produce duplicate ids.
            id(resId)
            resId(resId)
            isAnimation(isAnim)
            listener {
                // The isAnim value captured at build time picks the callback. If no listener is
                // registered yet, the tap is dropped.
                if (isAnim)
                    listener?.onAnimationStickerClicked(resId)
                else
                    listener?.onStickerClicked(resId)
            }
        }
    }

    fun setOnClickListener(listener: Listener) {
        this.listener = listener
    }

    private fun setItems() {
        stickersAnim.addAll(
            listOf(
                R.drawable.sticker_cold_dm_ing_anim,
                R.drawable.sticker_cold_dm_me_anim,
                R.drawable.sticker_dot_the_spot_anim,
                R.drawable.sticker_dot_the_spot_2_anim,
                R.drawable.sticker_lit_anim,
                R.drawable.sticker_mood_anim,
                R.drawable.sticker_new_spot_anim,
                R.drawable.sticker_savage_anim,
                R.drawable.sticker_wow_anim,
                R.drawable.sticker_yolo_anim
            )
        )
        requestModelBuild()
    }
}
