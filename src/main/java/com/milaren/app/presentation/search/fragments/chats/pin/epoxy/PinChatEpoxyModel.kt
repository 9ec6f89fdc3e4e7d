/*
 * Describes one pin-chat row: the controller sets its attributes through the generated builder,
 * and bind copies them into views that the Holder looks up by id. The avatar loads through Glide
 * as a circle with a placeholder, the celebrity and online icons follow their flags, and the
 * toggle shows the selected state. Tapping the row calls listener, which the controller uses to
 * flip the pin state and rebuild.
 */
package com.milaren.app.presentation.search.fragments.chats.pin.epoxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

@EpoxyModelClass(layout = R.layout.item_search_pin_chat)
abstract class PinChatEpoxyModel : EpoxyModelWithHolder<PinChatEpoxyModel.Holder>() {

    /**
     * These lateinit attributes must be set on every model before bind, or reading them throws.
     */
    @EpoxyAttribute
    lateinit var username: String
    @EpoxyAttribute
    lateinit var name: String
    @EpoxyAttribute
    lateinit var image: String
    @EpoxyAttribute
    open var isCelebrity: Boolean = false
    @EpoxyAttribute
    open var isOnline: Boolean = false
    @EpoxyAttribute
    open var selected: Boolean = false
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        // Glide.with(view) ties the load to that view's lifecycle, and into replaces any earlier
        // request on a reused view.
        Glide.with(holder.imgUser)
            .load(image)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(holder.imgUser)

        holder.imgCelebrity.manageVisibility(isCelebrity)
        holder.imgOnline.manageVisibility(isOnline)

        holder.tvUserName.text = username
        holder.tvName.text = name
        holder.toggleSelect.isChecked = selected

        // The click handler is set again on each bind, so a recycled view calls the current row's
        // listener.
        holder.itemView.onClick {
            listener()
        }
    }

    class Holder: KotlinEpoxyHolder() {

        val itemView: View by bind(R.id.itemView)
        val imgUser: ImageView by bind(R.id.imgUser)
        val imgCelebrity: ImageView by bind(R.id.imgCelebrity)
        val imgOnline: ImageView by bind(R.id.imgOnline)
        val tvUserName: TextView by bind(R.id.tvUserName)
        val tvName: TextView by bind(R.id.tvName)
        val toggleSelect: ToggleButton by bind(R.id.toggleSelect)
        val imgIndicator: ImageView by bind(R.id.imgIndicator)

    }
}
