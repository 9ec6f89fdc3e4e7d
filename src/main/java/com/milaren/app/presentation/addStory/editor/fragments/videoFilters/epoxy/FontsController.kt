/*
 * Epoxy controller for the font picker. It loads a fixed list of bundled fonts once at
 * construction and shows one row for each font that loaded. It also tracks the selected font.
 * Tapping a row stores that font as selected, reports it to the registered callback and rebuilds,
 * so the previously selected row is enabled again and the tapped one is disabled.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyController
import com.milaren.app.R

class FontsController(
    private val context: Context
) : EpoxyController() {
    private var listener: ((Typeface) -> Unit)? = null
    private var selectedFont: Typeface? = null
    /**
     * A font that fails to load stays in the list as null, so positions keep matching the resource
     * order.
     */
    private val fonts = ArrayList<Typeface?>()

    init {
        setItems()
    }

    override fun buildModels() {
        fonts.forEachIndexed { index, typeface ->
            if (typeface != null) {
                font {
                    // Uses the index in the full list, nulls included, so each row keeps the same
                    // id even when other fonts fail to load.
                    id(index)
                    font(typeface)
                    // The stored font is compared by equality, so a font passed to setSelectedFont
                    // only marks a row if it equals one of these typefaces.
                    isSelected(selectedFont == typeface)
                    listener {
                        selectedFont = typeface
                        listener?.invoke(typeface)
                        this@FontsController.requestModelBuild()
                    }
                }
            }
        }
    }

    /**
     * Any exception while loading turns into null, and buildModels skips null entries instead of
     * crashing.
     */
    private fun getFontSafely(fontRes: Int): Typeface? {
        return try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (e: Exception) {
            null
        }
    }

    fun setOnClickListener(listener: (Typeface) -> Unit) {
        this.listener = listener
    }

    /**
     * A null argument is ignored, so the current selection and models stay unchanged.
     */
    fun setSelectedFont(font: Typeface?) {
        if (font != null) {
            selectedFont = font
            requestModelBuild()
        }
    }

    fun getSelectedFont(): Typeface? {
        return selectedFont
    }

    private fun setItems() {
        fonts.addAll(
            listOf(
                getFontSafely(R.font.editor_abril_fatface_regular),
                getFontSafely(R.font.editor_amatic_regular),
                getFontSafely(R.font.editor_bangers_regular),
                getFontSafely(R.font.editor_anton_regular),
                getFontSafely(R.font.editor_carter_one_regular),
                getFontSafely(R.font.editor_caveat),
                getFontSafely(R.font.editor_cinzel),
                getFontSafely(R.font.editor_dancing_script),
                getFontSafely(R.font.editor_fredoka_one_regular),
                getFontSafely(R.font.editor_indie_flower_regular),
                getFontSafely(R.font.editor_kanit_regular),
                getFontSafely(R.font.editor_lobster_two_regular),
                getFontSafely(R.font.editor_pacifico_regular),
                getFontSafely(R.font.editor_press_start_regular),
                getFontSafely(R.font.editor_racing_sans_regular),
                getFontSafely(R.font.editor_roboto_slab),
                getFontSafely(R.font.editor_sansita_swashed),
                getFontSafely(R.font.editor_shadows_into_light_regular),
                getFontSafely(R.font.editor_source_sans_regular),
                getFontSafely(R.font.editor_special_elite_regular),
                getFontSafely(R.font.editor_varela_round_regular),
                getFontSafely(R.font.editor_yellowtail_regular)
            )
        )
        // The list is never empty here, so first() does not throw. If the first font failed to
        // load, the selection is null and no row is shown as selected.
        selectedFont = fonts.first()
        requestModelBuild()
    }
}
