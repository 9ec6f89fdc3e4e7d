/*
 * Describes one person row in search results as an Epoxy model with a view holder: the controller
 * sets its attributes, and bind copies them into the holder's views and wires two click callbacks.
 * Attributes marked DoNotHash (image, placeholder and both callbacks) are left out when Epoxy
 * compares models, so changing only those may not cause a rebind.
 */
package com.milaren.app.presentation.search.epoxy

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

@EpoxyModelClass(layout = R.layout.item_people_view)
abstract class PeopleEpoxyModel : EpoxyModelWithHolder<PeopleEpoxyModel.Holder>() {

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var placeholderResource: Int = R.drawable.ic_user_avatar_placeholder

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var image: String

    @EpoxyAttribute
    open var isCelebrity = false

    @EpoxyAttribute
    lateinit var username: String

    @EpoxyAttribute
    lateinit var dots: String

    @EpoxyAttribute
    var bellsResource: Int = 0

    @EpoxyAttribute
    var selected = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onUserClick: () -> Unit

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var avatarListener: () -> Unit

    @EpoxyAttribute
    var indicatorResource: Int = 0

    /**
     * bind reads every lateinit attribute (image, username, dots and both callbacks), so each must
     * be set in the builder before binding, or reading it throws.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        Glide.with(holder.imgUser).load(image).apply(RequestOptions.circleCropTransform())
            .placeholder(placeholderResource).into(holder.imgUser)
        holder.imgCelebrity.manageVisibility(isCelebrity)
        holder.tvUserName.text = username
        holder.tvUserRealName.text = dots
        // bellsResource goes in the right-hand drawable slot of the name, and 0 leaves that slot
        // empty.
        holder.tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, bellsResource, 0)
        // Only the checked state is set here; no click handler is attached to the toggle in this
        // model.
        holder.toggleSelect.isChecked = selected
        // The listener is set again on every bind, so a recycled row calls the callback of the
        // model it currently shows.
        holder.itemView.onClick { onUserClick() }

        // An indicatorResource of 0 disables the indicator and passes false to manageVisibility,
        // so avatarListener is reachable only when a nonzero resource is set.
        holder.imgIndicator.apply {
            onClick { avatarListener() }
            setImageResource(indicatorResource)
            manageVisibility(indicatorResource != 0)
            isEnabled = indicatorResource != 0
        }
    }

    class Holder : KotlinEpoxyHolder() {
        val imgUser by bind<ImageView>(R.id.img_user)
        val itemView by bind<View>(R.id.itemView)
        val imgCelebrity by bind<ImageView>(R.id.img_celebrity)
        val tvUserName by bind<TextView>(R.id.tv_user_name)
        val tvUserRealName by bind<TextView>(R.id.tv_user_real_name)
        val toggleSelect by bind<ToggleButton>(R.id.toggleSelect)
        val imgIndicator by bind<ImageView>(R.id.imgIndicator)
    }
}
