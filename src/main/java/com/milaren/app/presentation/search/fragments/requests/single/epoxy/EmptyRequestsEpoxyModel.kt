/*
 * A list row for Epoxy that shows one message string in an empty-state layout. The message
 * defaults to the no-follow-requests text and can be replaced for each model through the generated
 * builder.
 */
package com.milaren.app.presentation.search.fragments.requests.single.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass
abstract class EmptyRequestsEpoxyModel : EpoxyModelWithHolder<EmptyRequestsEpoxyModel.Holder>() {

    @EpoxyAttribute
    var messageRes = R.string.no_follow_requests_yet

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The attribute holds a string resource id, so it is set with setText(Int) rather than as
        // literal text.
        holder.tvEmpty.setText(messageRes)
    }

    override fun getDefaultLayout() = R.layout.item_empty_requests

    class Holder : KotlinEpoxyHolder() {
        val tvEmpty by bind<TextView>(R.id.tvEmpty)
    }
}
