/*
 * Binds a cell that holds no data of its own, so bind only sends taps on the root view to
 * listener.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_search_story)
abstract class StorySearchEpoxyModel(
) : EpoxyModelWithHolder<StorySearchEpoxyModel.Holder>() {

    /**
     * This is the only attribute, and it must be set on the generated model before binding because
     * reading an unset lateinit throws.
     */
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {

        super.bind(holder)

        // set click listeners
        holder.itemView.onClick { listener() }
    }

    class Holder : KotlinEpoxyHolder() {
        val itemView by bind<View>(R.id.itemView)
    }
}
