/*
 * Incoming message row on the shared message model, adding a heart checkbox that animates and
 * reports its checked state when tapped.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.app.basemodule.extensions.onClick
import com.milaren.app.R

@EpoxyModelClass
abstract class InMessageEpoxyModel: BaseMessageEpoxyModel() {

    override fun getDefaultLayout(): Int  = R.layout.item_message_in

    override fun bind(holder: BaseMessageEpoxyModel.Holder) {
        super.bind(holder)
        val checkBoxHeart = holder.checkBoxHeart

        checkBoxHeart.onClick {
            checkBoxHeart.startAnimation(heartAnim)
            likeChanged?.invoke(checkBoxHeart.isChecked)
        }

        // Restores the stored like state on every bind, so a recycled view does not keep another
        // row's check.
        checkBoxHeart.isChecked = this.isLiked
    }

}
