/*
 * Builds the profile header row for Epoxy: bind pushes the model's attributes into the views that
 * Holder looks up by id, loads the avatar through Glide as a circle-cropped image with a
 * placeholder, and attaches four tap callbacks. Every String and lambda attribute is lateinit, so
 * bind throws if a string is unset and a tap throws if its callback is unset. Four views are shown
 * or hidden from boolean flags or from whether accountType is empty.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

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

@EpoxyModelClass(layout = R.layout.item_profile_header)
abstract class UserProfileHeaderEpoxyModel : EpoxyModelWithHolder<UserProfileHeaderEpoxyModel.Holder>() {

    /**
     * Drawable for imgIndicator; when it is 0, bind also disables imgUser.
     */
    @EpoxyAttribute
    var storyIndicatorResource: Int = 0

    @EpoxyAttribute
    var placeholderResource: Int = 0

    @EpoxyAttribute
    var menuImageResource: Int = 0

    @EpoxyAttribute
    open var isShowCreateStoryButton: Boolean = false

    @EpoxyAttribute
    open var isShowBackButton: Boolean = false

    @EpoxyAttribute
    open var isCelebrity: Boolean = false

    @EpoxyAttribute
    lateinit var userAvatar: String

    @EpoxyAttribute
    lateinit var userRealName: String

    @EpoxyAttribute
    lateinit var userNickName: String

    @EpoxyAttribute
    lateinit var accountType: String

    @EpoxyAttribute
    lateinit var createStoryListener: () -> Unit

    @EpoxyAttribute
    lateinit var avatarListener: () -> Unit

    @EpoxyAttribute
    lateinit var backListener: () -> Unit

    @EpoxyAttribute
    lateinit var menuListener: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.imgCelebrityIndicator.manageVisibility(isCelebrity)
        holder.imgBack.manageVisibility(isShowBackButton)
        holder.imgCreate.manageVisibility(isShowCreateStoryButton)
        // An empty accountType hides the label, though its text is still set below.
        holder.tvUserProfileType.manageVisibility(accountType.isNotEmpty())

        holder.imgMenu.setImageResource(menuImageResource)
        holder.imgIndicator.setImageResource(storyIndicatorResource)
        // Example: storyIndicatorResource 0 gives isEnabled false, so a tap on the disabled avatar
        // does not reach avatarListener; any nonzero id enables it.
        holder.imgUser.isEnabled = (storyIndicatorResource != 0)

        // Glide binds the request to the view, and into() replaces any earlier request on it, so a
        // recycled holder does not keep loading the previous user's avatar.
        Glide.with(holder.imgUser)
                .load(userAvatar)
                .circleCrop()
                .placeholder(placeholderResource)
                .into(holder.imgUser)

        holder.tvUserName.text = userNickName
        holder.tvUserRealName.text = userRealName
        holder.tvUserProfileType.text = accountType

        // Each callback is read when tapped, not at bind.
        holder.imgBack.onClick { backListener.invoke() }
        holder.imgMenu.onClick { menuListener.invoke() }
        holder.imgUser.onClick { avatarListener.invoke() }
        holder.imgCreate.onClick { createStoryListener.invoke() }
    }

    class Holder : KotlinEpoxyHolder() {

        val imgBack by bind<ImageView>(R.id.imgBackFromProfile)
        val imgMenu by bind<ImageView>(R.id.imgProfileMenu)
        val imgCelebrityIndicator by bind<ImageView>(R.id.imgCelebrityIndicator)
        val tvUserProfileType by bind<TextView>(R.id.tvUserProfileType)
        val imgIndicator by bind<ImageView>(R.id.imgStoryIndicator)
        val imgCreate by bind<ImageView>(R.id.imgCreate)
        val imgUser by bind<ImageView>(R.id.imgUserProfile)
        val tvUserName by bind<TextView>(R.id.tvUserNameProfile)
        val tvUserRealName by bind<TextView>(R.id.tvUserRealNameProfile)
    }
}
