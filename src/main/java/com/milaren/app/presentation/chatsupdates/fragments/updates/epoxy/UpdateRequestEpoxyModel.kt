/*
 * Renders a request-style update row that shows two avatars, each with its own celebrity badge,
 * along with a username, a description and a background color. bind sends each avatar slot through
 * setupAvatar, fills the two texts and sets one row-wide tap callback. The string and callback
 * attributes are lateinit, so they must be set before bind.
 */
package com.milaren.app.presentation.chatsupdates.fragments.updates.epoxy

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

@EpoxyModelClass(layout = R.layout.item_update_request)
abstract class UpdateRequestEpoxyModel : EpoxyModelWithHolder<UpdateRequestEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var userAvatar: String

    @EpoxyAttribute
    lateinit var description: String

    @EpoxyAttribute
    lateinit var secondUserAvatar: String

    @EpoxyAttribute
    open var isCelebrity = false

    @EpoxyAttribute
    open var isSecondCelebrity = false

    @EpoxyAttribute
    lateinit var username: String

    /**
     * The default of 0 is a fully transparent ARGB color, so a row that never receives a color
     * shows no background of its own.
     */
    @EpoxyAttribute
    open var bgColor: Int = 0

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        setupAvatar(holder.imgUser, userAvatar, holder.imgCelebrity, isCelebrity)
        // The second slot pairs imgUser2 with imgCelebrity2 and isSecondCelebrity, so each badge
        // stays on its own avatar.
        setupAvatar(holder.imgUser2, secondUserAvatar, holder.imgCelebrity2, isSecondCelebrity)

        holder.tvUserName.text = username
        holder.tvUserUpdateMessage.text = description
        holder.itemUpdatesView onClick { listener() }
        // The color is reset on every bind, so a recycled view cannot keep the previous row's
        // background.
        holder.itemUpdatesView.setBackgroundColor(bgColor)
    }

    /**
     * Loads one avatar circle-cropped, with a placeholder while it loads, and then sets that
     * avatar's badge visibility.
     */
    private fun setupAvatar(
        imgUser: ImageView,
        userAvatar: String,
        imgCelebrity: ImageView,
        celebrity: Boolean
    ) {
        Glide.with(imgUser)
            .load(userAvatar)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(imgUser)
        imgCelebrity.manageVisibility(celebrity)

    }

    class Holder : KotlinEpoxyHolder() {
        val imgUser: ImageView by bind(R.id.imgUser)
        val imgUser2: ImageView by bind(R.id.imgUser2)
        val imgCelebrity: ImageView by bind(R.id.imgCelebrity)
        val imgCelebrity2: ImageView by bind(R.id.imgCelebrity2)
        val tvUserName: TextView by bind(R.id.tvUserName)
        val tvUserUpdateMessage: TextView by bind(R.id.tvUserUpdateMessage)
        val itemUpdatesView: ConstraintLayout by bind(R.id.itemUpdatesView)
    }
}
