/*
 * Shows a call entry in the chat list by writing the date and label strings into the two text
 * views of item_message_call.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

/**
 * Epoxy generates a concrete subclass for this abstract class, and the two EpoxyAttribute fields
 * take part in that subclass's model comparison.
 */
@EpoxyModelClass
abstract class CallChatEpoxyModel : EpoxyModelWithHolder<CallChatEpoxyModel.Holder>() {
    @EpoxyAttribute lateinit var date: String
    @EpoxyAttribute lateinit var label: String

    override fun getDefaultLayout() = R.layout.item_message_call

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvCallDate.text = date
        holder.tvCallLabel.text = label
    }


    class Holder : KotlinEpoxyHolder() {
        val tvCallLabel: TextView by bind(R.id.tvCallLabel)
        val tvCallDate: TextView by bind(R.id.tvCallDate)
    }
}
