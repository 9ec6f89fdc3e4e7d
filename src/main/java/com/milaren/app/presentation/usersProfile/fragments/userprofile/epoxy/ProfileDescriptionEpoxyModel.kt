/*
 * Epoxy model that shows a profile's description and copies text into its single TextView on every
 * bind.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_profile_description)
abstract class ProfileDescriptionEpoxyModel : EpoxyModelWithHolder<ProfileDescriptionEpoxyModel.Holder>() {

    /**
     * This is lateinit, so it must be set before bind, or reading it throws.
     */
    @EpoxyAttribute
    lateinit var text: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvUserDescribeText.text = text
    }

    class Holder : KotlinEpoxyHolder() {
        val tvUserDescribeText by bind<TextView>(R.id.tvUserDescribeText)
    }
}
