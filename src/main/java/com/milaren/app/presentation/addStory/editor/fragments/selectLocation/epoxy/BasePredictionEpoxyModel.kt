/*
 * Abstract Epoxy model for a place-prediction row: bind copies title and description into the
 * holder's two text views and makes the topContainer view call listener on click. It declares no
 * layout, so each annotated subclass supplies one.
 */
package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

abstract class BasePredictionEpoxyModel : EpoxyModelWithHolder<BasePredictionEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var description: String

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    /**
     * Title, description and listener are lateinit, so each must be set before binding or Kotlin
     * throws on access.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.tvShortTitle.text = title
        holder.tvFullDescription.text = description

        holder.topContainer.onClick { listener() }
    }

    class Holder : KotlinEpoxyHolder() {

        val tvShortTitle by bind<TextView>(R.id.tvShortTitle)
        val tvFullDescription by bind<TextView>(R.id.tvFullDescription)
        val topContainer by bind<View>(R.id.topContainer)
    }
}
