/*
 * Turns the TutorialScreen constants into pager pages, where each constant's declaration order is
 * its page position. The activity uses the same position to pick an analytics name, so each page
 * and its event stay paired.
 */
package com.milaren.app.presentation.tutorial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity

class TutorialPagerAdapter(activity: BaseCoreActivity) : FragmentStateAdapter(activity) {

  /**
   * Constant order sets the page order. Reordering it moves both the images and texts and the
   * analytics names.
   */
  enum class TutorialScreen(val imageRes: Int, val textRes: Int, val analyticScreenName: String) {
    STORY_CREATE(R.drawable.img_tutorial_1, R.string.tutorial_create_story, "Tutorial_1"),
    MAP(R.drawable.img_tutorial_2, R.string.tutorial_map, "Tutorial_2"),
    STORIES(R.drawable.img_tutorial_3, R.string.tutorial_stories, "Tutorial_3"),
    POSTS(R.drawable.img_tutorial_4, R.string.tutorial_posts, "Tutorial_4"),
    POSTS_VIEW(R.drawable.img_tutorial_5, R.string.tutorial_posts_view, "Tutorial_5"),
    CREATE_CONTENT(R.drawable.img_tutorial_6, R.string.tutorial_create_post, "Tutorial_6"),
    LOCATION(R.drawable.img_tutorial_7, R.string.tutorial_location, "Tutorial_7"),
    SEARCH(R.drawable.img_tutorial_8, R.string.tutorial_search, "Tutorial_8")
  }

  /**
   * One page per screen, eight; each page gets a new fragment whenever the pager asks for one.
   */
  override fun getItemCount() = TutorialScreen.values().size
  /**
   * For example, position 2 is STORIES, which gives img_tutorial_3 and tutorial_stories.
   */
  override fun createFragment(position: Int): Fragment =
      TutorialScreen.values()[position].let { TutorialFragment.instance(it.imageRes, it.textRes) }
}
