/*
 * Epoxy row model whose bind attaches the listener attribute to the row's explore button, so a tap
 * runs that callback. The listener is lateinit and must be set on the model before binding, or
 * reading it throws. The Holder looks the button up by id.
 */
package com.milaren.app.presentation.search.fragments.findFriends.epoxy

import android.widget.Button
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_cant_find_friends)
abstract class CantFindFriendsEpoxyModel : EpoxyModelWithHolder<CantFindFriendsEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.btnExplore.onClick {
            listener.invoke()
        }
    }


    class Holder: KotlinEpoxyHolder() {
        val btnExplore: Button by bind(R.id.btnExplore)

    }
}
