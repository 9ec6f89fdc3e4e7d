/*
 * Epoxy row model that shows the add-more button and runs the listener attribute when it is
 * clicked. The listener is lateinit, so it must be set before bind or reading it throws. The
 * Holder finds the button in the row's view.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy.searchfavplacebytag

import androidx.appcompat.widget.AppCompatButton
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_add_more_place_type)
abstract class AddMorePlaceTypeEpoxyModel : EpoxyModelWithHolder<AddMorePlaceTypeEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.btnMore.onClick { listener() }
    }

    class Holder : KotlinEpoxyHolder() {
        val btnMore by bind<AppCompatButton>(R.id.btnMore)
    }

}
