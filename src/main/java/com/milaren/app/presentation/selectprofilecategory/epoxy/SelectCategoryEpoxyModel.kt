/*
 * Describes one category row in the Epoxy list. bind writes the name, sets the radio button from
 * selected, and sends taps on the whole row to listener. Holder looks up its three views by id in
 * item_select_business_category.
 */
package com.milaren.app.presentation.selectprofilecategory.epoxy

import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_select_business_category)
abstract class SelectCategoryEpoxyModel : EpoxyModelWithHolder<SelectCategoryEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var tvBusinessCategoryName: String

    @EpoxyAttribute
    open var selected: Boolean = false

    /**
     * Must be set before bind runs, because reading an unset lateinit throws.
     */
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvBusinessAccountType.text = tvBusinessCategoryName
        holder.toggleSelectCategory.isChecked = selected
        // The check mark comes from selected on each bind. A row click only reports the tap, and
        // the controller rebuilds to move the check.
        holder.itemBusinessCategory.onClick { listener() }
    }

    class Holder : KotlinEpoxyHolder() {
        val itemBusinessCategory by bind<ConstraintLayout>(R.id.itemBusinessCategory)
        val tvBusinessAccountType by bind<TextView>(R.id.tvBusinessAccountType)
        val toggleSelectCategory by bind<RadioButton>(R.id.toggleSelectCategory)
    }
}
