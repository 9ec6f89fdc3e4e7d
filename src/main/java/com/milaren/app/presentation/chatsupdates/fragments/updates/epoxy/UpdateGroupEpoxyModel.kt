/*
 * Binds a section header row in the updates list. Epoxy sets the title attribute, and bind writes
 * it into the header TextView that Holder finds.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_update_group)
abstract class UpdateGroupEpoxyModel : EpoxyModelWithHolder<UpdateGroupEpoxyModel.Holder>() {

    /**
     * Must be set before bind, or reading it throws.
     */
    @EpoxyAttribute
    lateinit var title: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvGroup.text = title
    }

    class Holder : KotlinEpoxyHolder() {
        val tvGroup: TextView by bind(R.id.tvGroup)
    }
}
