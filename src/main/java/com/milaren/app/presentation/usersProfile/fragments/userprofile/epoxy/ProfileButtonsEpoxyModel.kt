/*
 * Epoxy model for the row of four profile action buttons: follow, wait, chat and location. Epoxy
 * generates a concrete subclass from the @EpoxyAttribute fields, and bind copies those fields onto
 * the holder's buttons each time the row is bound. Follow and wait are driven by the same flag, so
 * one stands in for the other.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_profile_buttons)
abstract class ProfileButtonsEpoxyModel : EpoxyModelWithHolder<ProfileButtonsEpoxyModel.Holder>() {

    /**
     * Each listener is read only when its click lambda runs, so it must be set before the button
     * is tapped.
     */
    @EpoxyAttribute
    lateinit var bellsListener: () -> Unit

    @EpoxyAttribute
    lateinit var locationListener: () -> Unit

    @EpoxyAttribute
    lateinit var imageChatListener: () -> Unit

    @EpoxyAttribute
    lateinit var waitButtonListener: () -> Unit


    /**
     * A value of 0 means no left drawable for setCompoundDrawablesWithIntrinsicBounds.
     */
    @EpoxyAttribute
    @DrawableRes
    var locationResource:Int = 0

    @EpoxyAttribute
    @DrawableRes
    var followResource:Int = 0

    /**
     * This must be a real string resource before bind, because setText(int) resolves it.
     */
    @EpoxyAttribute
    @StringRes
    var  btnFollowTextRes: Int = 0
    @EpoxyAttribute
    open var  isFriendRequestSend: Boolean = false

    @EpoxyAttribute
    open var  isFollowButtonEnable: Boolean = true

    @EpoxyAttribute
    open var  isLocationButtonEnable: Boolean = true
    
    @EpoxyAttribute
    open var  isChatButtonEnable: Boolean = true

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.btnFollow.setCompoundDrawablesWithIntrinsicBounds(followResource,0,0,0)
        holder.btnLocation.setCompoundDrawablesWithIntrinsicBounds(locationResource,0,0,0)
        holder.btnFollow.setText(btnFollowTextRes)
        // A tap on the follow button calls bellsListener, not a listener named after follow.
        holder.btnFollow.onClick { bellsListener() }
        holder.btnWait.onClick { waitButtonListener() }
        holder.btnChat.onClick { imageChatListener() }
        holder.btnLocation.onClick { locationListener() }

        // Follow gets the negated flag and wait gets the flag itself, so true gives follow false
        // and wait true.
        holder.btnFollow.manageVisibility(!isFriendRequestSend)
        holder.btnWait.manageVisibility(isFriendRequestSend)

        // Every enabled state is reassigned on each bind, so a recycled view does not keep the
        // previous row's state.
        holder.btnLocation.isEnabled = isLocationButtonEnable
        holder.btnFollow.isEnabled = isFollowButtonEnable
        holder.btnChat.isEnabled = isChatButtonEnable

    }

    class Holder : KotlinEpoxyHolder() {
        val btnFollow by bind<Button>(R.id.btnFollow)
        val btnWait by bind<Button>(R.id.btnWait)
        val btnChat by bind<Button>(R.id.btnChat)
        val btnLocation by bind<Button>(R.id.btnLocation)
    }
}
