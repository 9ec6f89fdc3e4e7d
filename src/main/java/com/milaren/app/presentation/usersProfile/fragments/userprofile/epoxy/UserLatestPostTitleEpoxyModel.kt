/*
 * Epoxy row model whose only bound view is an edit icon: its visibility follows
 * isEditButtonVisible and each tap calls onEditClickListener.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_user_latest_post_title_profile)
abstract class UserLatestPostTitleEpoxyModel : EpoxyModelWithHolder<UserLatestPostTitleEpoxyModel.Holder>() {

    @EpoxyAttribute
    open var isEditButtonVisible = false

    /**
     * Not an EpoxyAttribute, so Epoxy generates no setter for it and it takes no part in model
     * equality; it must be assigned before the icon is tapped.
     */
    lateinit var onEditClickListener: (() -> Unit)

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.imgEdit.onClick { onEditClickListener.invoke() }

        holder.imgEdit.manageVisibility(isEditButtonVisible)
    }

    class Holder : KotlinEpoxyHolder() {

        val imgEdit by bind<ImageView>(R.id.imgEdit)
    }
}
