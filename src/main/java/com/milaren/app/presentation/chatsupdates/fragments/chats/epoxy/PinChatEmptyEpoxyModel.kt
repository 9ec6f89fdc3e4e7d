/*
 * Epoxy model for the placeholder that `ChatsController` puts in the carousel when no chat is
 * pinned. Binding attaches a click handler to the view with id `itemView`. The handler calls
 * `listener`, which is `lateinit` and so must be set before the model is bound.
 */
package com.milaren.app.presentation.chatsupdates.fragments.chats.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_pin_chat_empty)
abstract class PinChatEmptyEpoxyModel : EpoxyModelWithHolder<PinChatEmptyEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.itemView.onClick {
            listener.invoke()
        }
    }

    class Holder : KotlinEpoxyHolder() {

        val itemView by bind<View>(R.id.itemView)
    }
}
