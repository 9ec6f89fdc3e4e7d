/*
 * Hosts the radar screens in one fragment container and opens RadarMapFragment there on a fresh
 * start. Activity transitions use the same slide animations that fragment changes use.
 */
package com.milaren.app.presentation.radar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.radar.fragments.map.RadarMapFragment

/**
 * Activity contains a navigation between fragments.
 */
class RadarActivity : BaseCoreActivity(), RadarNavController {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        // Only on a fresh start: after recreation the fragment manager restores the map fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) showFirstFragment()
    }

    private fun showFirstFragment() {
        changeFragment(RadarMapFragment.instance())
    }

    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)

    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    /**
     * Adds the fragment on top of the container's current content; back-stack entry and animations
     * are both off unless requested.
     */
    private fun changeFragment(fragment: Fragment, addToBackStack: Boolean = false, withAnimation: Boolean = false) {
        supportFragmentTransaction {
            if (addToBackStack) addToBackStack(fragment.tag)
            // Order is enter, exit, pop-enter, pop-exit, so going back plays the mirror of the
            // forward slide.
            if (withAnimation) setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
            add(findViewById<FrameLayout>(R.id.fragmentContainer).id, fragment)
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, RadarActivity::class.java))
        }
    }

}
