/*
 * Epoxy row model for one selected place tag. bind puts placeTypeName into the text view and sends
 * clicks on the delete image to listener. Both attributes are lateinit, so each must be set before
 * bind or reading it throws.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy.searchfavplacebytag

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import android.widget.ImageView
import android.widget.TextView

@EpoxyModelClass(layout = R.layout.item_search_place_type)
abstract class SearchPlaceTypeEpoxyModel : EpoxyModelWithHolder<SearchPlaceTypeEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var placeTypeName: String


    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.tvSearchPlaceType.text = placeTypeName

        // The controller's listener removes this tag and rebuilds the list.
        holder.imgDeletePlaceType.onClick { listener() }

    }

    class Holder : KotlinEpoxyHolder() {
        val tvSearchPlaceType by bind<TextView>(R.id.tvSearchPlaceType)
        val imgDeletePlaceType by bind<ImageView>(R.id.imgDeletePlaceType)
    }

}
