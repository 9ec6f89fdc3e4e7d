/*
 * Hosts the all-users screen. On first creation it adds the map fragment into the shared fragment
 * container. It meets the navigation controller by handing the stories viewer to the router and by
 * applying slide animations to activity transitions. Fragments are added rather than replaced, so
 * each call to changeFragment stacks its fragment over the earlier ones.
 */
package com.milaren.app.presentation.allUsers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreActivity

/**
 * "All usersStory" screen HolderActivity
 */
class AllUsersActivity: BaseCoreActivity(), AllUsersNavController {

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, AllUsersActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        // Skipped on recreation because the fragment manager restores the fragment added before,
        // and adding it again would stack a duplicate map.
        if (savedInstanceState == null) showFirstFragment()
    }

    private fun showFirstFragment() {
        changeFragment(AllUsersMapFragment.instance())
    }

    override fun showStoriesViewerScreen(
        openedFromFragment: Fragment,
        storiesList: ArrayList<StoryOfUserEntity>
    ) {
        router.showStoriesViewerScreen(openedFromFragment, storiesList)
    }

    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    private fun changeFragment(
        fragment: Fragment, addToBackStack: Boolean = false, withAnimation: Boolean = false
    ) {
        supportFragmentTransaction {
            if (addToBackStack) {
                // Uses the fragment's tag as the back stack name, which may be null for a fragment
                // that has not yet been added.
                addToBackStack(fragment.tag)
            }
            if (withAnimation) {
                setCustomAnimations(
                    R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out
                )
            }
            add(findViewById<FrameLayout>(R.id.fragmentContainer).id, fragment)
        }
    }


}
