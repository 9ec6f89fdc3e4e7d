/*
 * Hosts a tabbed ViewPager2 for the story or post id passed in its launching intent. The launch
 * helper writes the id and post flag as extras, and the lazily built PagerAdapter reads them back.
 * In onCreate, initViews attaches that adapter and links a TabLayout through TabLayoutMediator,
 * taking each tab's label and icon from PageType. The StoryViewersNavController methods pass
 * navigation to the router or apply enter and exit animations.
 */
package com.milaren.app.presentation.storyViewers

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ContentViewersActivity : BaseCoreActivity(), StoryViewersNavController {
    /**
     * Lazy, so the intent extras are read on first use, which happens in initViews during
     * onCreate, after the activity already has its intent.
     */
    private val pagerAdapter by lazy {
        PagerAdapter(
            activity = this,
            storyId = extractStoryId(),
            isPost = extractIsPost()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewers_of_story)
        initViews()
        initClickListeners()
    }

    override fun onResume() {
        super.onResume()

        sendScreenAnalytics(
            screenName = "My_story_views",
            screenClass = "Profile"
        )

    }

    private fun initClickListeners() {
        findViewById<AppCompatImageView>(R.id.imgBack).onClick { onBackPressed() }
    }

    override fun showChatScreen(chatId: Long, userId: Long, shareItem: ShareToChatEntity?) {
        router.showDialogScreen(this, chatId, userId, shareItem)
    }

    override fun showStoriesViewerScreen(
        fragment: Fragment,
        list: ArrayList<StoryOfUserEntity>
    ) {
        router.showStoriesViewerScreen(fragment, list)
    }

    override fun showUserProfileScreen(fragment: Fragment, userId: Long) {
        router.showUserProfileScreen(fragment, userId)
    }

    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out)
    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out)
    }

    private fun initViews() {
        findViewById<ViewPager2>(R.id.viewPager).adapter = pagerAdapter

        // The mediator calls the lambda once per tab index; the PageType whose index matches
        // supplies the text and icon, and a tab with no match stays blank.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, index ->
            PagerAdapter.PageType.values().find { it.index == index }?.let {
                tab.setText(it.textRes)
                tab.setIcon(it.iconRes)
            }
        }.attach()
    }

    private fun extractStoryId(): Long {
        // Gives -1 when the extra is absent, the same value launch stores for a null id.
        return intent.getLongExtra(STORY_ID_EXTRA, -1)
    }

    private fun extractIsPost(): Boolean {
        return intent.getBooleanExtra(IS_POST_EXTRA, false)
    }

    companion object {
        private const val STORY_ID_EXTRA = "story.id"
        const val IS_POST_EXTRA = "is.post"

        /**
         * A null storyId is written as -1L, so extractStoryId sees the same marker whether the id
         * was null or never passed.
         */
        fun launch(context: Context, storyId: Long?, isPost: Boolean) {
            val intent = Intent(context, ContentViewersActivity::class.java)
                .putExtra(STORY_ID_EXTRA, storyId ?: -1L)
                .putExtra(IS_POST_EXTRA, isPost)

            context.startActivity(intent)
        }
    }
}
