/*
 * Hosts the tutorial as a ViewPager2 of pages from TutorialPagerAdapter. Each page selection swaps
 * the button set and sends an analytics event named after that page's screen. Skip and Got it both
 * close the screen, but only Got it first records through HomeProvider that the tutorial was
 * finished.
 */
package com.milaren.app.presentation.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.presentation.base.BaseCoreActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_tutorial.*

class TutorialActivity : BaseCoreActivity() {

  companion object {
    /**
     * Keeps two pages on each side of the current one alive in the pager.
     */
    private const val PAGER_OFFSCREEN_LIMIT = 2

    fun launch(context: Context) {
      context.startActivity(Intent(context, TutorialActivity::class.java))
    }
  }

  private val provider: HomeProvider by lazy { HomeProvider(this, Gson()) }
  private val pagerAdapter: TutorialPagerAdapter by lazy { TutorialPagerAdapter(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_tutorial)

    setupUi()
    setupClickListener()
  }

  private fun setupUi() {
    viewPager.offscreenPageLimit = PAGER_OFFSCREEN_LIMIT
    viewPager.adapter = pagerAdapter
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // With eight pages, only position 7 counts as the last page.
        updateUi(pagerAdapter.itemCount - 1 == position)
        // Indexes the enum by pager position, which works because the adapter builds its pages in
        // the same enum order.
        sendScreenAnalytics(TutorialPagerAdapter.TutorialScreen.values()[position].analyticScreenName, "Home")
      }
    })
  }

  private fun updateUi(isLastPage: Boolean) {
    // Skip and Next are hidden on the last page, and Got it is shown there instead.
    layoutControlButtons.manageVisibility(!isLastPage)
    btnGotIt.manageVisibility(isLastPage)
  }

  private fun setupClickListener() {
    btnSkip.onClick { finish() }
    // Next sits in the layout that is hidden on the last page, so it only advances from earlier
    // pages.
    btnNext.onClick { viewPager.setCurrentItem(viewPager.currentItem + 1) }
    btnGotIt.onClick {
      provider.setTutorialFinished()
      finish()
    }
  }
}
