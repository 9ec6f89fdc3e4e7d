/*
 * Describes one place row as an Epoxy model: bind writes the title, the count text and the
 * selected state into the holder views, then wires the toggle and the row container to the two
 * callbacks.
 */
package com.milaren.app.presentation.search.epoxy

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_place_view)
abstract class PlaceEpoxyModel : EpoxyModelWithHolder<PlaceEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var dotsCountText: String

    @EpoxyAttribute
    var selected = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var listener: (selected: Boolean) -> Unit

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var placeListener: () -> Unit

    override fun bind(holder: Holder) {
        holder.run {
            super.bind(holder)
            tvShortTitle.text = title
            tvFullDescription.text = dotsCountText
            toggleSelect.isChecked = selected
            // The callback receives the opposite of the bound state, not the toggle's checked
            // state: a row bound with selected = false reports true.
            toggleSelect.onClick { listener(!selected) }
            itemView.onClick { placeListener() }
        }
    }

    class Holder : KotlinEpoxyHolder() {
        val tvShortTitle by bind<TextView>(R.id.tv_short_title)
        val tvFullDescription by bind<TextView>(R.id.tv_full_description)
        val toggleSelect by bind<ToggleButton>(R.id.toggleSelect)
        /**
         * The row click is attached to the topContainer view, not to the whole item layout.
         */
        val itemView by bind<View>(R.id.topContainer)
    }
}
