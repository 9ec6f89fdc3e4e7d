/*
 * Binds a count cell by setting the count text and sending taps on the whole cell to listener.
 * Both fields are Epoxy attributes, so they are set through the generated model and must be
 * assigned before bind reads them.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_more_story)
abstract class StoryMoreEpoxyModel(
) : EpoxyModelWithHolder<StoryMoreEpoxyModel.Holder>() {

    /**
     * Shown exactly as given, with no formatting applied here.
     */
    @EpoxyAttribute
    lateinit var count: String
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {

        super.bind(holder)

        // set click listeners
        holder.itemView.onClick { listener() }

        // set count
        holder.tvCount.text = count
    }

    class Holder : KotlinEpoxyHolder() {
        val itemView by bind<View>(R.id.itemView)
        val tvCount by bind<TextView>(R.id.tvCount)
    }
}
