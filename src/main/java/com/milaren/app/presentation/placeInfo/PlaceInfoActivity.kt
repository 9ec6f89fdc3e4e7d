/*
 * Hosts the place-info flow in one container layout: it reads a place id from its launching
 * intent, shows the info fragment first, and lets its fragments drive navigation through the
 * PlaceInfoController methods it implements. The add-note screen is stacked on top of the info
 * fragment with a back-stack entry. Story viewers and a fresh place-info screen are opened through
 * the router, and the two pending-transition methods give matching slide animations in and out.
 */
package com.milaren.app.presentation.placeInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.placeInfo.fragments.addnote.AddNoteFragment
import com.milaren.app.presentation.placeInfo.fragments.info.PlaceInfoFragment
import com.milaren.app.presentation.placeInfo.interfaces.PlaceInfoController
import com.milaren.app.utils.PLACE_INFO_REQUEST_CODE
import kotlinx.android.synthetic.main.activity_fragments_container.*

class PlaceInfoActivity : BaseCoreActivity(), PlaceInfoController {

    companion object {
        /**
         * Both launchers and extractPlaceId use this key, so they must agree or the id reads back
         * as -1.
         */
        private const val EXTRA_PLACE = "place"

        fun launch(context: Context, placeId: Long) {
            val intent = Intent(context, PlaceInfoActivity::class.java)
                    .putExtra(EXTRA_PLACE, placeId)
            context.startActivity(intent)
        }

        fun launchForResult(fragment: Fragment, placeId: Long) {
            val intent = Intent(fragment.context, PlaceInfoActivity::class.java)
                    .putExtra(EXTRA_PLACE, placeId)
            // The result is delivered to the given fragment's onActivityResult under
            // PLACE_INFO_REQUEST_CODE, not to the caller's activity.
            fragment.startActivityForResult(intent, PLACE_INFO_REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        // On recreation the FragmentManager restores the fragment already added, so adding only on
        // first creation keeps a second info fragment from stacking up.
        if (savedInstanceState == null) changeFragment(PlaceInfoFragment.instance(extractPlaceId()))
    }


    override fun showAddNoteScreen(placeId: Long, placeEntity: PlaceDetailsEntity?) {
        // The back-stack entry lets Back pop the note screen and reveal the info fragment, which
        // stays underneath because changeFragment adds rather than replaces.
        changeFragment(AddNoteFragment.instance(placeId, placeEntity), addToBackStack = true, withAnimation = true)
    }

    override fun showPlaceInfoFragment() {
        // Opens a new place-info screen for the same id through the router instead of popping this
        // back stack.
        router.showPlaceInfoScreen(this, extractPlaceId())
    }

    override fun showStoryViewScreen(stories: ArrayList<StoryOfUserEntity>, userId: Long?) {
        router.showStoriesViewerScreen(this, stories, userId, false)
    }

    override fun showClusterStoriesScreen(fragment: Fragment?, items: ArrayList<StoryOfUserEntity>?) {
        // Does nothing unless both the fragment and the list are present.
        if (fragment != null && items != null) router.showClusterStoryScreen(fragment, items, false)
    }

    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun exitPendingTransition() {
        // Mirrors enterPendingTransition, so a screen leaves in the reverse direction of the slide
        // it came in with.
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    private fun changeFragment(fragment: Fragment, addToBackStack: Boolean = false, withAnimation: Boolean = false) {
        supportFragmentTransaction {
            if (addToBackStack) {
                addToBackStack(fragment.tag)
            }
            if (withAnimation) {
                // The order is enter, exit, popEnter, popExit, so popping the entry plays the
                // reverse of the push slide.
                setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
            }
            add(fragmentContainer.id, fragment)
        }
    }

    // Returns -1 when the extra is absent, for example when the activity is started without either
    // launcher.
    private fun extractPlaceId(): Long = intent.getLongExtra(EXTRA_PLACE, -1L)
}
