/*
 * Hosts the search-related screens in one fragment container, choosing the first screen from the
 * SearchType extra that each companion launcher puts into the Intent. onCreate shows that first
 * fragment only on a fresh start. Later screens are added on top through changeFragment when
 * hosted fragments call the SearchNavController methods. Navigation that leaves this activity is
 * handed to router, passing either the calling fragment or this activity as the origin. The
 * extract helpers read the same Intent keys that the launchers write.
 */
package com.milaren.app.presentation.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.data.enums.SearchType
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.post.PostsPageType
import com.milaren.app.presentation.search.fragments.blockedUsers.BlockedUsersFragment
import com.milaren.app.presentation.search.fragments.chats.create.NewChatFragment
import com.milaren.app.presentation.search.fragments.chats.pin.PinChatFragment
import com.milaren.app.presentation.search.fragments.discover.DiscoverSearchFragment
import com.milaren.app.presentation.search.fragments.findFriends.FindFriendsFragment
import com.milaren.app.presentation.search.fragments.global.SearchGlobalFragment
import com.milaren.app.presentation.search.fragments.location.LocationRequestFragment
import com.milaren.app.presentation.search.fragments.map.SearchMapFragment
import com.milaren.app.presentation.search.fragments.requests.paged.RequestsPagesFragment
import com.milaren.app.presentation.search.fragments.requests.single.RequestsFragment
import com.milaren.app.presentation.search.fragments.sendto.SendDotToFragment
import com.milaren.app.utils.PIN_CHATS_REQUEST_CODE
import com.milaren.app.utils.SEARCHING_FILTERS_REQUEST_CODE

class SearchActivity : BaseCoreActivity(), SearchNavController {
    companion object {
        private const val EXTRA_SELECTED_IDS = "selected.ids"
        private const val EXTRA_SEARCH_TYPE = "search"

        /**
         * Starts for a result delivered to the fragment under SEARCHING_FILTERS_REQUEST_CODE.
         * sendToIds can be null, in which case SendDotToFragment receives null from
         * extractSelectedIds.
         */
        fun launchForResult(fragment: Fragment, searchType: SearchType = SearchType.GLOBAL, sendToIds: LongArray? = null) {
            val intent = Intent(fragment.context, SearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TYPE, searchType)
            intent.putExtra(EXTRA_SELECTED_IDS, sendToIds)
            fragment.startActivityForResult(intent, SEARCHING_FILTERS_REQUEST_CODE)
        }

        /**
         * Unlike the fragment overload, this never writes EXTRA_SELECTED_IDS, so a FOLLOWINGS
         * screen opened this way gets null ids.
         */
        fun launchForResult(activity: Activity, searchType: SearchType = SearchType.GLOBAL) {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TYPE, searchType)
            activity.startActivityForResult(intent, SEARCHING_FILTERS_REQUEST_CODE)
        }

        fun launch(context: Context, searchType: SearchType, showRequestsPage: Boolean = false) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TYPE, searchType)
            // The flag is stored under "loc_request.id", which extractIsLocationRequest reads for
            // MANAGE_LOCATION_REQUEST.
            intent.putExtra("loc_request.id", showRequestsPage)
            context.startActivity(intent)
        }

        fun launchPinChat(fragment: Fragment) {
            val intent = Intent(fragment.context, SearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TYPE, SearchType.CHAT_PIN)
            fragment.startActivityForResult(intent, PIN_CHATS_REQUEST_CODE)
        }

        fun launchPagedRequest(context: Context, hasFollowRequests: Boolean) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TYPE, SearchType.PAGED_REQUESTS)
            intent.putExtra("HAS_FOLLOW_REQUEST", hasFollowRequests)
            context.startActivity(intent)
        }
    }

    /**
     * The fragment manager restores its own fragments on recreation, so adding the first fragment
     * again when savedInstanceState is non-null would stack a duplicate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        if (savedInstanceState == null) showFirstFragment()
    }

    /**
     * The first screen is added without back stack or animation, so pressing back from it finishes
     * the activity.
     */
    private fun showFirstFragment() {
        when (extractSearchType()) {
            SearchType.GLOBAL -> changeFragment(DiscoverSearchFragment.instance())
            SearchType.FOLLOWINGS -> changeFragment(
                SendDotToFragment.instance(
                    extractSelectedIds()
                )
            )
            SearchType.FIND_FRIENDS -> changeFragment(FindFriendsFragment.instance())
            SearchType.BLOCKED_USERS -> changeFragment(BlockedUsersFragment.instance())
            SearchType.MANAGE_LOCATION_REQUEST -> changeFragment(
                LocationRequestFragment.instance(
                    extractIsLocationRequest()
                )
            )
            SearchType.FRIEND_REQUEST -> changeFragment(RequestsFragment.instance(RequestType.FRIEND))
            SearchType.PENDING_FRIEND_REQUEST -> changeFragment(RequestsFragment.instance(RequestType.FRIEND_PENDING))
            SearchType.LOCATION_REQUEST -> changeFragment(RequestsFragment.instance(RequestType.LOCATION))
            SearchType.PAGED_REQUESTS -> changeFragment(
                RequestsPagesFragment.instance(
                    extractHasFollowRequests()
                )
            )
            SearchType.CHAT_NEW -> changeFragment(NewChatFragment.instance())
            SearchType.CHAT_PIN -> changeFragment(PinChatFragment.instance())
        }
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container under the new one.
     * With addToBack, back pops only the added fragment.
     */
    private fun changeFragment(
        fragment: Fragment, addToBack: Boolean = false, withAnimation: Boolean = false,
        rightTransition: Boolean = false
    ) {
        supportFragmentTransaction {
            if (addToBack) addToBackStack(fragment.tag)

            // The else binds to the inner if, so neither animation set applies when withAnimation
            // is false. For example, showGlobalSearchScreen passes rightTransition = true but gets
            // no animation.
            if (withAnimation)
                if (rightTransition) {
                    // Arguments are enter, exit, popEnter and popExit, so popping reverses the
                    // slide direction.
                    setCustomAnimations(
                        R.anim.right_in,
                        R.anim.left_out,
                        R.anim.left_in,
                        R.anim.right_out
                    )
                } else {
                    setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                }

            // The fragment is added to the container whose id is resolved from the inflated
            // activity_fragments_container layout.
            add(findViewById<FrameLayout>(R.id.fragmentContainer).id, fragment)
        }
    }


    override fun showMapScreen(stories: List<UserStoryEntityNew>, suggestionsCount: Int) {
        // With back stack and animation but rightTransition false, this screen fades in and out.
        changeFragment(SearchMapFragment.instance(stories, suggestionsCount), true, true)
    }

    override fun showPublicProfiles() {
        // Adds a second DiscoverSearchFragment with the flag set, on top of the GLOBAL one when
        // that was the first screen.
        changeFragment(DiscoverSearchFragment.instance(true), true)
    }

    override fun showGlobalSearchScreen() {
        changeFragment(SearchGlobalFragment.instance(), true, rightTransition = true)
    }

    override fun showPostsScreen(
        fragment: Fragment,
        posts: ArrayList<PostPreviewEntity>,
        index: Int
    ) {
        router.showPostViewerScreen(fragment, posts, index, PostsPageType.POPULAR)
    }

    override fun showUsersScreen(fragment: Fragment, id: Long) {
        router.showUserProfileScreen(fragment, id)
    }

    override fun showPlaceDetailsScreen(id: Long) {
        router.showPlaceInfoScreen(this, id)
    }

    override fun showPlacesTypesScreen(
        fragment: Fragment,
        query: String,
        tags: List<PlaceTagEntity>
    ) {
        router.showPlacesTypesScreen(fragment, query, tags)
    }

    override fun showChatScreen(chatId: Long, companionId: Long) {
        router.showDialogScreen(this, chatId, companionId)
    }

    /**
     * Behaves exactly like showUserProfileScreen, opening the profile from this activity rather
     * than from a fragment.
     */
    override fun showProfileScreen(id: Long) {
        router.showUserProfileScreen(this, id)
    }

    override fun showUserProfileScreen(id: Long) {
        router.showUserProfileScreen(this, id)
    }

    override fun showEditLocationScreen() {
        router.showEditAllowLocation(this)
    }

    override fun showClusterStoriesScreen(
        fragment: Fragment,
        stories: List<StoryOfUserEntity>
    ) {
        router.showClusterStoryScreen(fragment, stories)
    }

    override fun showStoriesViewerScreen(
        fragment: Fragment,
        stories: ArrayList<StoryOfUserEntity>,
        userId: Long?
    ) {
        router.showStoriesViewerScreen(fragment, stories, userId)
    }

    /**
     * overridePendingTransition affects the activity transition just started or finished, so
     * callers invoke this right after startActivity and exitPendingTransition right after finish.
     */
    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    /**
     * The cast throws if the extra is absent, so every launch path must put a SearchType under
     * EXTRA_SEARCH_TYPE, as each companion launcher does.
     */
    private fun extractSearchType(): SearchType {
        return intent.getSerializableExtra(EXTRA_SEARCH_TYPE) as SearchType
    }

    private fun extractSelectedIds(): LongArray? {
        return intent.getLongArrayExtra(EXTRA_SELECTED_IDS)
    }

    private fun extractIsLocationRequest(): Boolean {
        return intent.getBooleanExtra("loc_request.id", false)
    }

    /**
     * Written only by launchPagedRequest and defaults to false otherwise.
     */
    private fun extractHasFollowRequests(): Boolean {
        return intent.getBooleanExtra("HAS_FOLLOW_REQUEST", false)
    }
}
