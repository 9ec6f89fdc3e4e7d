package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_profile_add_phone)
abstract class ProfileVerifyEpoxyModel : EpoxyModelWithHolder<ProfileVerifyEpoxyModel.Holder>() {

    /**
     * DoNotHash, so it takes no part in model equality. It is read only on click and
     * must be set before either link is tapped. Passes true for phone and false for email.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onVerifyClick: ((verifyPhone: Boolean) -> Unit)

    @EpoxyAttribute
    var showPhone = false

    @EpoxyAttribute
    var showEmail = false

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.tvVerifyPhone.manageVisibility(showPhone)
        holder.tvVerifyEmail.manageVisibility(showEmail)
        holder.tvVerifyPhone.onClick { onVerifyClick.invoke(true) }
        holder.tvVerifyEmail.onClick { onVerifyClick.invoke(false) }
    }

    /**
     * Holder for the phone and email verify links; views are looked up by ID from
     * item_profile_add_phone.
     */
    class Holder : KotlinEpoxyHolder() {

        val tvVerifyPhone by bind<TextView>(R.id.tvVerifyPhone)
        val tvVerifyEmail by bind<TextView>(R.id.tvVerifyEmail)
    }
}
