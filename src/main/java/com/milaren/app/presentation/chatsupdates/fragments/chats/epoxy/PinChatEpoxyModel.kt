/*
 * Epoxy model for a list row built from the item_pin_chat layout; when it is bound, a click on the
 * holder's pin image calls the listener lambda the caller supplied.
 */
package com.milaren.app.presentation.chatsupdates.fragments.chats.epoxy

import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_pin_chat)
abstract class PinChatEpoxyModel : EpoxyModelWithHolder<PinChatEpoxyModel.Holder>() {

    /**
     * Must be set before bind runs, because reading an unset lateinit property throws.
     */
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.imgPin.onClick { listener() }
    }


    class Holder : KotlinEpoxyHolder() {

        val imgPin: ImageView by bind(R.id.imgPin)

    }

}
