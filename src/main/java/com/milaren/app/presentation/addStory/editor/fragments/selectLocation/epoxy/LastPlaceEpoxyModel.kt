/*
 * Epoxy model for one recent place in item_last_place: bind puts title into the TextView with id
 * tvShortTitle and runs listener when the view with id itemView is clicked.
 */
package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_last_place)
abstract class LastPlaceEpoxyModel : EpoxyModelWithHolder<LastPlaceEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    /**
     * Title and listener are lateinit, so the controller must set both before the row is bound.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.tvLocationTitle.text = title

        holder.itemView.onClick {
            listener()
        }
    }

    class Holder : KotlinEpoxyHolder() {

        val tvLocationTitle by bind<TextView>(R.id.tvShortTitle)
        val itemView by bind<View>(R.id.itemView)
    }
}
