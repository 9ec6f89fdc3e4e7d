/*
 * Defines an Epoxy list item for the collapsed story layout, which forwards taps on its root view
 * to a listener supplied by the caller.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_story_collapse)
abstract class StoryCollapseEpoxyModel : EpoxyModelWithHolder<StoryCollapseEpoxyModel.Holder>() {
    /**
     * This is read only when the view is clicked; if it was never set, reading this lateinit field
     * throws at that moment.
     */
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.itemView.onClick { listener.invoke() }
    }

    class Holder : KotlinEpoxyHolder() {
        val itemView by bind<View>(R.id.itemView)
    }
}
