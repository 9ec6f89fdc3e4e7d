/*
 * Epoxy row model that puts one website string into a TextView and then calls removeLinksUnderline
 * on it. Its layout comes from getDefaultLayout instead of the annotation.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.removeLinksUnderline
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass
abstract class ProfileWebsiteEpoxyModel : EpoxyModelWithHolder<ProfileWebsiteEpoxyModel.Holder>() {

    /**
     * Must be set before bind, or reading the unset lateinit throws.
     */
    @EpoxyAttribute
    lateinit var text: String

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.tvUserWebsite.text = text
        holder.tvUserWebsite.removeLinksUnderline()
    }

    override fun getDefaultLayout(): Int = R.layout.item_profile_website

    class Holder : KotlinEpoxyHolder() {

        val tvUserWebsite by bind<TextView>(R.id.tvUserWebsite)
    }
}
