/*
 * Epoxy chat row showing one day label: bind copies the text attribute into tvDayOfChat from the
 * item_message_day layout.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_message_day)
abstract class DayOfChatEpoxyModel: EpoxyModelWithHolder<DayOfChatEpoxyModel.Holder>() {

    /**
     * Must be set before binding, since bind reads this lateinit value and would throw if it is
     * unset.
     */
    @EpoxyAttribute lateinit var text: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvDayOfChat.text = text
    }

    class Holder : KotlinEpoxyHolder() {
        val tvDayOfChat by bind<TextView>(R.id.tvDayOfChat)
    }

}
