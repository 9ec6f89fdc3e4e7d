/*
 * Lists every navigation target reachable from the profile area. Methods that take a Fragment let
 * the implementer start the target screen from that fragment. The others carry only the data the
 * target needs. There are two showPostsViewerScreen overloads: one opens a single PostEntity, the
 * other opens a list of previews at a start index.
 */
package com.milaren.app.presentation.usersProfile.interfaces

import androidx.fragment.app.Fragment

import com.milaren.app.data.enums.TabItemType
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.WebViewActivity

import java.util.ArrayList

interface UserProfileNavController {

    fun showLoginScreen()

    fun showDialogScreen(chatId: Long, userId: Long?)

    fun showFollowRequestsScreen(type: RequestType)

    fun showWebViewScreen(params: WebViewActivity.Params)

    fun showPostsViewerScreen(fragment: Fragment, item: PostEntity)

    /**
     * Index defaults to 0, so the viewer opens at the first item. Because userId comes after index
     * and has no default, a caller that skips index must pass userId by name.
     */
    fun showPostsViewerScreen(
        fragment: Fragment,
        items: ArrayList<PostPreviewEntity>,
        index: Int = 0,
        userId: Long
    )

    fun showStoriesViewerScreen(fragment: Fragment, stories: ArrayList<StoryOfUserEntity>)

    fun showEditPostsScreen(fragment: Fragment)

    fun showEditProfile(fragment: Fragment)

    fun showDraftsScreen(isPosts: Boolean)

    fun showBlockedUsersScreen()

    fun showFindFriendsScreen(fragment: Fragment)

    fun showCreateStoryScreen()

    /**
     * The profile may be null, and position picks which TabItemType tab the screen starts on.
     */
    fun showSubscribersScreen(profileEntity: ProfileEntity?, position: TabItemType)

    /**
     * City defaults to null, so callers may pass only the id.
     */
    fun showDotsScreen(id: Long?, city : String? = null)

    fun showChangePasswordScreen()

    fun showSelectCategoryFragment(fragment: Fragment)

    fun showPrivacySettingsScreen(fragment: Fragment)

    fun showPagedRequestsScreen(hasFollowRequests: Boolean)

    fun showVerifyScreen(isPhone: Boolean)

    fun showVerifyPhoneScreen(fragment: Fragment)

    fun showUsersScreen(fragment: Fragment, id: Long)

    fun showAllowLocationScreen()

    fun showEditDefaultLocationScreen()
}
