/*
 * Epoxy model for item_place_type: Epoxy generates PlaceTypeEpoxyModel_ with a setter for type,
 * and bind writes that string into the holder's tvPlaceType view.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_place_type)
abstract class PlaceTypeEpoxyModel : EpoxyModelWithHolder<PlaceTypeEpoxyModel.Holder>() {

    /**
     * This is lateinit, so the builder must set type before the model is bound.
     */
    @EpoxyAttribute
    lateinit var type: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.placeType.text = type
    }

    class Holder : KotlinEpoxyHolder() {
        val placeType by bind<TextView>(R.id.tvPlaceType)
    }
}
