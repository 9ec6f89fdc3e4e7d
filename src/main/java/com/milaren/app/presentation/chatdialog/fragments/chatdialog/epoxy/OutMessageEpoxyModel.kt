/*
 * Outgoing message row that reuses the shared message binding with its own layout.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.app.basemodule.extensions.manageVisibility
import com.milaren.app.R

@EpoxyModelClass
abstract class OutMessageEpoxyModel: BaseMessageEpoxyModel()  {

    override fun getDefaultLayout(): Int  = R.layout.item_message_out


    override fun bind(holder: BaseMessageEpoxyModel.Holder) {
        super.bind(holder)
        // Heart visibility follows likesCount: 0 hides it, 1 or more shows it. No tap handler is
        // attached.
        holder.checkBoxHeart.manageVisibility(likesCount > 0)
    }


}
