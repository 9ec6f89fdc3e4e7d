/*
 * Declares a title row for recent searches: the model has no attributes, and its holder binds no
 * views, so binding only shows the inflated layout.
 */
package com.milaren.app.presentation.search.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_recent_searches_title_view)
abstract class RecentSearchesTitleEpoxyModel: EpoxyModelWithHolder<RecentSearchesTitleEpoxyModel.Holder>() {
    class Holder : KotlinEpoxyHolder()
}
