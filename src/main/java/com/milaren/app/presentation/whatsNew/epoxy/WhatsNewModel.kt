/*
 * Defines the Epoxy row model: both attributes hold string resource ids, and bind writes them into
 * the title and description TextViews that the holder finds in item_whats_new. Epoxy's annotation
 * processor generates WhatsNewModel_ from this class, and the controller's helper creates that
 * generated model.
 */
package com.milaren.app.presentation.whatsNew.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass
abstract class WhatsNewModel : EpoxyModelWithHolder<WhatsNewModel.Holder>() {

    /**
     * Default 0 is not a valid resource id, so setText would throw if this is never set.
     */
    @EpoxyAttribute
    var titleRes: Int = 0

    @EpoxyAttribute
    var descriptionRes: Int = 0

    override fun bind(holder: Holder) {
        super.bind(holder)

        with(holder) {
            tvTitle.setText(titleRes)
            tvDescription.setText(descriptionRes)
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_whats_new

    class Holder : KotlinEpoxyHolder() {
        val tvTitle by bind<TextView>(R.id.tvTitle)
        val tvDescription by bind<TextView>(R.id.tvDescription)
    }
}
