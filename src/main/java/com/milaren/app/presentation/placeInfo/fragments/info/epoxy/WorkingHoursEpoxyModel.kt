/*
 * Epoxy row that shows one working-hours string in either bold or normal weight, following isBold.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.epoxy

import android.graphics.Typeface
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_place_working_hours)
abstract class WorkingHoursEpoxyModel : EpoxyModelWithHolder<WorkingHoursEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var workingHour: String
    @EpoxyAttribute
    open var isBold: Boolean = false

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The style is set on every bind in both branches, so a recycled view that was bold goes
        // back to normal. Passing a null typeface keeps the default family.
        holder.tvWorkingHours.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
        holder.tvWorkingHours.text = workingHour
    }

    class Holder : KotlinEpoxyHolder() {

        val tvWorkingHours by bind<TextView>(R.id.tvWorkingHours)
    }

}
