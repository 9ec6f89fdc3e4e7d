/*
 * Hosts the drafts screen: a two-page ViewPager2 for posts and stories, a tab control kept in step
 * with the pager both ways, and a header filled from the stored profile. The page shown first
 * comes from the boolean extra given to launch. Views and listeners are set up before the
 * presenter is attached. showDrafts hands draft lists to the tab control, and a draft chosen on
 * either page arrives through DraftsNavController to open the resume screen.
 */
package com.milaren.app.presentation.drafts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.drafts.mvp.DraftsPresenter
import com.milaren.app.presentation.drafts.mvp.DraftsScreen
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_drafts.*

class DraftsActivity : BaseCoreActivity(), DraftsNavController, DraftsScreen.View {

    companion object {

        private const val EXTRA_IS_POSTS = "is.posts"
        fun launch(context: Context, isPosts: Boolean) {
            Intent(context, DraftsActivity::class.java)
                .putExtra(EXTRA_IS_POSTS, isPosts)
                .let { context.startActivity(it) }
        }
    }

    private val pagerAdapter: PagerAdapter by lazy { PagerAdapter(this) }
    private val presenter: DraftsScreen.Presenter by lazy { DraftsPresenter(this) }
    private val provider: ProfileProvider by lazy { ProfileProvider(this, Gson()) }

    override val lifecycleOwner: DraftsActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drafts)
        initViews()
        initListeners()
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        // The name depends on the page the activity was launched with, not the page currently
        // selected.
        sendScreenAnalytics(
            screenName = if (extractIsPosts()) "My_Post_drafts" else "My_Story_drafts",
            screenClass = "Profile"
        )
    }

    private fun initListeners() {
        onClick(imgBack) { onBackPressed() }
        // The tab click is mapped to a page index: posts is 0 and stories is 1.
        tabDrafts.addOnTabsClickListener { isPostClick ->
            viewPager.currentItem =
                (if (isPostClick) PagerAdapter.PageType.POSTS else PagerAdapter.PageType.STORIES).index
        }
        // Keeps the tab highlight right when the user swipes. The flag is true only while page 0
        // is showing.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabDrafts.setSelectedState(PagerAdapter.PageType.POSTS.index == position)
            }
        })
    }

    override fun showResumeScreen(draft: DraftEntity) {
        router.showResumeScreen(this, draft)
    }

    private fun initViews() {
        viewPager.adapter = pagerAdapter
        // The adapter must be set first. ViewPager2 starts on page 0 (posts), so only stories
        // needs a jump.
        if (extractIsPosts().not()) viewPager.currentItem = PagerAdapter.PageType.STORIES.index
        // The page callback is registered later in initListeners and misses the jump above, so the
        // tab state is set here directly.
        tabDrafts.setSelectedState(extractIsPosts())
        showProfile()
    }

    private fun showProfile() {
        // The header is filled only when a stored profile exists. Otherwise the views keep their
        // layout defaults.
        provider.usersProfile?.let { user ->
            Glide.with(imgUser)
                .load(provider.usersAvatar)
                .circleCrop()
                .placeholder(R.drawable.ic_user_avatar_placeholder)
                .into(imgUser)
            imgCelebrity.manageVisibility(user.isCelebrity)
            tvUserName.text = user.username
            tvProfileDescription.text = user.name
        }
    }

    override fun showDrafts(drafts: List<DraftEntity>) {
        tabDrafts.setupInfo(drafts)
    }

    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    // Defaults to true, so a launch without the extra opens posts drafts.
    private fun extractIsPosts() =
        intent.getBooleanExtra(EXTRA_IS_POSTS, true)
}
