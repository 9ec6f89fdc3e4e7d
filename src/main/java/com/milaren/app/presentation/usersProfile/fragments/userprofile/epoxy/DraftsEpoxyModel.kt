/*
 * Epoxy model that binds the drafts list into a DraftsTabBar inside the epoxy_item_drafts layout.
 * It forwards the bar's Boolean tab-click events to the listener lambda.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.presentation.custom.tabbar.DraftsTabBar
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.epoxy_item_drafts)
abstract class DraftsEpoxyModel : EpoxyModelWithHolder<DraftsEpoxyModel.Holder>() {
    @EpoxyAttribute
    lateinit var drafts: List<DraftEntity>

    @EpoxyAttribute
    lateinit var listener: (Boolean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        // The callback passes the Boolean from the tab bar straight through to listener.
        holder.tabDrafts.addOnTabsClickListener { listener(it) }
        holder.tabDrafts.setupInfo(drafts)
    }

    class Holder : KotlinEpoxyHolder() {
        /**
         * Delegated property that looks up R.id.tabDrafts through KotlinEpoxyHolder's bind.
         */
        val tabDrafts by bind<DraftsTabBar>(R.id.tabDrafts)
    }
}
