/*
 * Static seen-marker row: it has no attributes and its holder binds no views, so item_message_seen
 * shows unchanged.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_message_seen)
abstract class SeenIndicatorEpoxyModel : EpoxyModelWithHolder<SeenIndicatorEpoxyModel.Holder>() {

    class Holder : KotlinEpoxyHolder()

}
