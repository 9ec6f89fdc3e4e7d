/*
 * Epoxy model for the profile statistics row, which shows the followers, following and dots
 * counts. Each count sits in its own container, whose tap goes to a matching listener. The
 * handlers stay attached whatever the flag's value and check isClickable only when tapped.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_profile_statistic)
abstract class ProfileStatisticEpoxyModel : EpoxyModelWithHolder<ProfileStatisticEpoxyModel.Holder>() {

    @EpoxyAttribute
    lateinit var followingsListener: () -> Unit

    @EpoxyAttribute
    lateinit var followersListener: () -> Unit

    @EpoxyAttribute
    lateinit var dotsListener: () -> Unit

    /**
     * Counts arrive already formatted as strings; an unset count shows blank text.
     */
    @EpoxyAttribute
    var  followersCount: String = ""

    @EpoxyAttribute
    var  followingCount: String = ""

    @EpoxyAttribute
    var  dotsCount: String = ""

    /**
     * While this is false, taps on any container do nothing, and the listeners are never read, so
     * leaving them unset does not throw.
     */
    @EpoxyAttribute
    open var isClickable: Boolean = true

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.tvUserFollowers.text = followersCount
        holder.tvUserFollowing.text = followingCount
        holder.tvUserDots.text = dotsCount

        // Handlers are reassigned on every bind, so a recycled container uses this model's flag
        // and listeners.
        holder.containerFollowers.onClick {
            if(isClickable){
                followersListener()
            }


        }
        holder.containerFollowings.onClick {
            if(isClickable){
                followingsListener()
            }
        }
        holder.containerDots.onClick {
            if(isClickable){
                dotsListener()
            }
        }

    }

    /**
     * Each text view and container is looked up by its id from item_profile_statistic.
     */
    class Holder : KotlinEpoxyHolder() {
        val tvUserFollowers by bind<TextView>(R.id.tvUserFollowersProfile)
        val tvUserFollowing by bind<TextView>(R.id.tvUserFollowingProfile)
        val tvUserDots by bind<TextView>(R.id.tvUserDotsProfile)
        val containerFollowers by bind<LinearLayout>(R.id.containerFollowersProfile)
        val containerFollowings by bind<LinearLayout>(R.id.containerFollowingProfile)
        val containerDots by bind<LinearLayout>(R.id.containerDotsProfile)
    }
}
