/*
 * Epoxy row for one user of a place, showing the username, an avatar that Glide loads with a
 * circle crop and a placeholder drawable, and a celebrity badge whose visibility follows
 * isCelebrity. Tapping the row calls the supplied listener.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide

@EpoxyModelClass(layout = R.layout.item_place_user)
abstract class PlaceUserEpoxyModel : EpoxyModelWithHolder<PlaceUserEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var username: String
    @EpoxyAttribute
    lateinit var avatar: String
    @EpoxyAttribute
    var placeholderResource: Int = 0
    @EpoxyAttribute
    open var isCelebrity: Boolean = false
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.tvUserName.text = username

        Glide.with(holder.imgUserAvatar)
            .load(avatar)
            .circleCrop()
            .placeholder(placeholderResource)
            .into(holder.imgUserAvatar)

        // The click handler is set again on every bind, so a recycled row calls the listener of
        // the model bound to it now, not an earlier one.
        holder.itemView.onClick {
            listener()
        }

        holder.imgCelebrity.manageVisibility(isCelebrity)
    }

    class Holder : KotlinEpoxyHolder() {
        val tvUserName by bind<TextView>(R.id.tvUserUserName)
        val imgCelebrity by bind<ImageView>(R.id.imgCelebrity)
        val imgUserAvatar by bind<ImageView>(R.id.imgUserAvatar)
        val itemView by bind<View>(R.id.itemView)
    }
}
