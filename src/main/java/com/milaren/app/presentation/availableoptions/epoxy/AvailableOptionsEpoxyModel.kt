/*
 * Binds one tag row. The name goes into the text view and the toggle is checked from the selected
 * attribute. A click anywhere on the row calls the listener that the controller supplied.
 */
package com.milaren.app.presentation.availableoptions.epoxy

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.available_options_item)
abstract class AvailableOptionsEpoxyModel : EpoxyModelWithHolder<AvailableOptionsEpoxyModel.Holder>() {

    /**
     * Both lateinit attributes must be set before bind, or reading them throws.
     */
    @EpoxyAttribute lateinit var listener: () -> Unit
    @EpoxyAttribute lateinit var placeName: String
        @EpoxyAttribute
        open var selected: Boolean = false

        class Holder : KotlinEpoxyHolder() {
        val tvPlaceName by bind<TextView>(R.id.tvPlaceNameAvailableOption)
        val toggleSelectPlace by bind<ToggleButton>(R.id.toggleSelectPlace)
        val itemView by bind<View>(R.id.itemView)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.apply {
            tvPlaceName.text = placeName
            // This is set on every bind, so the toggle follows the tag's flag after each rebuild.
            toggleSelectPlace.isChecked = selected
            itemView.onClick { listener() }
        }
    }
}
