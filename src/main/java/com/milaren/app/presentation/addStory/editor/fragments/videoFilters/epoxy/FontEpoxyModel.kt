/*
 * Epoxy model for one font row in the picker. Binding applies the row's typeface to its TextView
 * and sends taps to the listener. It disables the row when that font is the selected one, so the
 * selected row looks different from the rest.
 */
package com.milaren.app.presentation.addStory.editor.fragments.videoFilters.epoxy

import android.graphics.Typeface
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_font_selector)
abstract class FontEpoxyModel : EpoxyModelWithHolder<FontEpoxyModel.Holder>() {
    @EpoxyAttribute
    var font: Typeface? = null

    @EpoxyAttribute
    open var isSelected: Boolean = false

    /**
     * Left out of the model hash, so a new lambda on each rebuild does not count as a change. It
     * must be assigned before bind runs.
     */
    @EpoxyAttribute(DoNotHash)
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvFont.onClick {
            listener()
        }
        holder.tvFont.typeface = font
        holder.tvFont.isEnabled = !isSelected
    }

    class Holder : KotlinEpoxyHolder() {
        val tvFont by bind<TextView>(R.id.tvFont)
    }
}
