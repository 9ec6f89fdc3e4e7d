/*
 * Shows a full-screen viewer for user stories. The launchers pass three extras: a list of stories,
 * a user id and a flag for place-detail navigation. On first creation the activity adds one
 * StoriesViewerFragment built from these extras, and it passes the fragment's navigation requests
 * on to router. A swipe to the top opens the viewers list for the story on screen, but only when
 * that story belongs to the stored profile. Enter and exit transitions slide the screen in from
 * and out to the bottom.
 */
package com.milaren.app.presentation.storiesView

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseSwipeToCloseActivity
import com.milaren.app.presentation.storiesView.fragments.storiesview.StoriesViewerFragment
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import com.google.gson.Gson

/**
 * Stories activity
 *
 * @see [BaseSwipeToCloseActivity]
 */
class StoriesViewActivity : BaseSwipeToCloseActivity(), StoriesNavController {

    /**
     * Holds the one viewer fragment. It is set when the fragment is first added or found again
     * after recreation, and the swipe listener reads it. It stays null if the intent carried no
     * stories.
     */
    private var storiesFragment: StoriesViewerFragment? = null
    private val profileProvider: ProfileProvider by lazy {
        ProfileProvider(this, Gson())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        initViews()
        // The fragment manager restores added fragments after recreation, so adding again would
        // stack a second viewer; in that case only the reference is recovered.
        if (savedInstanceState == null) {
            showFirstScreen()
        } else {
            storiesFragment = supportFragmentManager.fragments.filterIsInstance<StoriesViewerFragment>().firstOrNull()
        }
    }

    private fun showFirstScreen() {
        val stories = extractStories()
        // With no stories extra nothing is added, and the container stays empty.
        stories?.let {
            StoriesViewerFragment
                .instance(it, extractUserId(), extractCanRouteToPlaceDetails())
                .also {
                    storiesFragment = it
                }
                .changeFragment()
        }
    }

    private fun initViews() {
        setSwipeValues(SWIPE_MIN_DISTANCE, SWIPE_MAX_OFF_PATH)
        setOnSwipeToTopListener {
            // The gesture needs a story on screen; with no fragment or no current item the id is
            // null and the swipe is ignored.
            val id = storiesFragment?.currentItem?.story?.id
            if (id != null) {
                val myProfileId = profileProvider.usersProfileId
                // Ownership is decided by comparing the stored profile id with the user attached
                // to the current item.
                val isMyStory = myProfileId == storiesFragment?.currentItem?.user?.id
                if (isMyStory) {
                    showStoryViewersScreen(id)
                } else {
                    // For a story that is not the user's own, the fragment's onResume is called
                    // directly instead of opening the viewers screen.
                    storiesFragment?.onResume()
                }
            }
        }
    }

    /**
     * Adds rather than replaces the fragment in fragmentContainer, and uses the fragment's own tag
     * for the back stack. Here it is only called with defaults, so neither the back stack nor the
     * animations apply.
     */
    private fun Fragment.changeFragment(addToBackStack: Boolean = false, withAnimation: Boolean = false) {
        supportFragmentTransaction {
            if (addToBackStack) addToBackStack(tag)
            if (withAnimation) setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
            add(findViewById<FrameLayout>(R.id.fragmentContainer).id, this@changeFragment)
        }
    }

    override fun showPlaceDetailsScreen(id: Long) {
        router.showPlaceInfoScreen(this@StoriesViewActivity, id)
    }

    override fun showUserProfileScreen(userId: Long) {
        router.showUserProfileScreen(this@StoriesViewActivity, userId)
    }

    override fun showChatScreen(chatId: Long, userId: Long, shareItem: ShareToChatEntity?) {
        router.showDialogScreen(this@StoriesViewActivity, chatId, userId, shareItem)
    }

    override fun showSearchUsersScreen(fragment: Fragment) {
        router.showSearchFollowingsScreen(fragment)
    }

    override fun showStoryViewersScreen(storyId: Long) {
        router.showViewersScreen(this@StoriesViewActivity, storyId, false)
    }

    /**
     * Show animation, when activity opening
     *
     * @see [BaseSwipeToCloseActivity.enterPendingTransition]
     */
    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out)
    }

    /**
     * Show animation, when activity closing
     *
     * @see [BaseSwipeToCloseActivity.exitPendingTransition]
     */
    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out)
    }

    private fun extractStories(): ArrayList<StoryOfUserEntity>? =
        intent?.getParcelableArrayListExtra(EXTRA_STORIES)

    /**
     * getLongExtra returns 0 when the extra is absent; the result is null only when the activity
     * has no intent.
     */
    private fun extractUserId(): Long? =
        intent?.getLongExtra(EXTRA_USER_ID, 0)

    /**
     * Falls back to true both when the extra is absent and when there is no intent, so the
     * fragment launcher, which never sets it, allows place navigation.
     */
    private fun extractCanRouteToPlaceDetails() : Boolean =
        intent?.getBooleanExtra(EXTRA_PLACE_DETAILS_SCREEN, true) ?: true

    companion object {

        private const val EXTRA_STORIES = "extra.stories"
        private const val EXTRA_USER_ID = "extra.user.id"
        private const val EXTRA_PLACE_DETAILS_SCREEN = "extra.place.details"

        private const val SWIPE_MIN_DISTANCE = 200
        private const val SWIPE_MAX_OFF_PATH = 0

        /**
         * Launch activity stories with stories data, where user photo clicked
         *
         * @param activity activity
         * @param stories stories
         * @param userId id of user to open his story, when clicked in user photo
         * @param canRouteToPlaceDetails can route to place details, when place geotag clicked
         */
        fun launchForResult(
            activity: Activity,
            stories: ArrayList<StoryOfUserEntity>,
            userId: Long?,
            canRouteToPlaceDetails: Boolean = true
        ) {
            val intent = Intent(activity, StoriesViewActivity::class.java)
                .putExtra(EXTRA_STORIES, stories)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_PLACE_DETAILS_SCREEN, canRouteToPlaceDetails)
            // The shared request code lets the calling activity recognise this screen's result in
            // onActivityResult.
            activity.startActivityForResult(intent, STORY_VIEWER_REQUEST_CODE)
        }

        /**
         * Launch activity stories with stories data, where user photo clicked
         *
         * @param fragment fragment opening this screen
         * @param stories stories
         * @param userId id of user to open his story, when clicked in user photo
         */
        fun launchForResult(fragment: Fragment, stories: ArrayList<StoryOfUserEntity>, userId: Long?) {
            val intent = Intent(fragment.context, StoriesViewActivity::class.java)
                .putExtra(EXTRA_STORIES, stories)
                .putExtra(EXTRA_USER_ID, userId)
            // Started through the fragment, so the result is delivered to that fragment rather
            // than to its activity.
            fragment.startActivityForResult(intent, STORY_VIEWER_REQUEST_CODE)
        }
    }

}
