/*
 * Sends each navigation request to a static entry point on the matching Activity class, and each
 * method makes at most one such call. Router has no fields, so any instance can serve any caller
 * and calls need no set order. Several screens are reached through one Activity with a fixed mode
 * constant, such as an EditType or SearchType value, so the constant chosen here decides which
 * mode opens. Methods that take a Fragment or Activity hand it on, mostly to launchForResult
 * variants, while methods that take a Context use launch-style entry points.
 */
package com.milaren.app.presentation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.milaren.app.data.enums.EditType
import com.milaren.app.data.enums.SearchType
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.RequestType
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersPost.PostsEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.addStory.camera.CameraActivity
import com.milaren.app.presentation.addStory.editor.EditorActivity
import com.milaren.app.presentation.addStory.resume.ResumeActivity
import com.milaren.app.presentation.allUsers.AllUsersActivity
import com.milaren.app.presentation.auth.AuthActivity
import com.milaren.app.presentation.availableoptions.AvailableOptionsActivity
import com.milaren.app.presentation.base.WebViewActivity
import com.milaren.app.presentation.calls.CallsActivity
import com.milaren.app.presentation.chatdialog.ChatDialogActivity
import com.milaren.app.presentation.chatmediadetail.ChatMediaDetailActivity
import com.milaren.app.presentation.clusterStories.ClusterStoriesActivity
import com.milaren.app.presentation.drafts.DraftsActivity
import com.milaren.app.presentation.edit.EditProfileActivity
import com.milaren.app.presentation.home.HomeActivity
import com.milaren.app.presentation.jitsy.JitsiActivity
import com.milaren.app.presentation.placeInfo.PlaceInfoActivity
import com.milaren.app.presentation.post.PostsPageType
import com.milaren.app.presentation.post.PostsViewerActivity
import com.milaren.app.presentation.search.SearchActivity
import com.milaren.app.presentation.selectprofilecategory.SelectProfileCategoryActivity
import com.milaren.app.presentation.soundcloud.SoundCloudActivity
import com.milaren.app.presentation.storiesView.StoriesViewActivity
import com.milaren.app.presentation.storyViewers.ContentViewersActivity
import com.milaren.app.presentation.tutorial.TutorialActivity
import com.milaren.app.presentation.usersProfile.UserProfileActivity
import com.milaren.app.presentation.verify.VerifyActivity
import com.milaren.app.presentation.videoTrim.VideoTrimActivity
import com.milaren.app.presentation.whatsNew.WhatsNewActivity

class Router {
    fun showAddStoryScreen(context: Context) {
        CameraActivity.launch(context)
    }

    /**
     * Opens the same camera screen as showAddStoryScreen. The only difference is the extra true
     * argument.
     */
    fun showAddPostScreen(context: Context) {
        CameraActivity.launch(context, true)
    }

    /**
     * Every argument passes through unchanged and in the same order, and audioTrackTitle may be
     * null.
     */
    fun showFiltersScreen(context: Context, mediaUri: String, isVideo: Boolean, isPost: Boolean, audioTrackTitle: String?) {
        EditorActivity.launch(context, mediaUri, isVideo, isPost, audioTrackTitle)
    }

    fun showResumeScreen(context: Context, content: ContentEntity) {
        ResumeActivity.launch(context, content)
    }

    /**
     * The compiler picks this overload or the ContentEntity one from the static type of the second
     * argument. Both overloads hand that argument to ResumeActivity.launch.
     */
    fun showResumeScreen(context: Context, draft: DraftEntity) {
        ResumeActivity.launch(context, draft)
    }

    fun showHomeScreen(context: Context, pageId: Int, content: ContentEntity?) {
        HomeActivity.launch(context, pageId, content)
    }

    /**
     * With every default left in place, showHomeScreen(context) resolves to this overload, because
     * the other overload requires pageId and content.
     */
    fun showHomeScreen(context: Context, chatId: Long? = null, userId: Long? = null, isUpdate: Boolean = false) {
        HomeActivity.launch(context, chatId, userId, isUpdate)
    }

    fun showClusterStoryScreen(fragment: Fragment, list: List<StoryOfUserEntity>, canRouteToPlaceDetails: Boolean = true) {
        ClusterStoriesActivity.launchForResult(fragment, list, canRouteToPlaceDetails)
    }

    /**
     * This Activity overload forwards canRouteToPlaceDetails. The Fragment overload below takes no
     * such flag, so the flag is not passed when starting from a fragment.
     */
    fun showStoriesViewerScreen(activity: Activity, stories: ArrayList<StoryOfUserEntity>, userId: Long?, canRouteToPlaceDetails: Boolean = true) {
        StoriesViewActivity.launchForResult(activity, stories, userId, canRouteToPlaceDetails)
    }

    fun showStoriesViewerScreen(fragment: Fragment, stories: ArrayList<StoryOfUserEntity>, userId: Long? = null) {
        StoriesViewActivity.launchForResult(fragment, stories, userId)
    }

    fun showPlaceInfoScreen(context: Context, id: Long) {
        PlaceInfoActivity.launch(context, id)
    }

    fun showUserProfileScreen(context: Context, id:Long, showBackButton: Boolean = true) {
        UserProfileActivity.launch(context, id, showBackButton)
    }

    /**
     * The Fragment overload uses launchForResult and offers no showBackButton flag, unlike the
     * Context overload above.
     */
    fun showUserProfileScreen(fragment: Fragment, userId: Long) {
        UserProfileActivity.launchForResult(fragment, userId)
    }

    /**
     * Opens UserProfileActivity rather than a separate screen. It passes the possibly null profile
     * and the TabItemType position.
     */
    fun showSubscribersScreen(context: Context, profileEntity: ProfileEntity?, position: TabItemType) {
        UserProfileActivity.launch(context, profileEntity, position)
    }

    fun showWebViewScreen(context: Context, params: WebViewActivity.Params) {
        WebViewActivity.launch(context, params)
    }

    fun showLoginScreen(context: Context) {
        AuthActivity.launch(context)
    }

    /**
     * showEditProfile and showEditProfilePrivacy both use launchForResult and differ only in the
     * EditType constant they pass.
     */
    fun showEditProfile(fragment: Fragment) {
        EditProfileActivity.launchForResult(fragment, EditType.PROFILE)
    }

    fun showEditProfilePrivacy(fragment: Fragment) {
        EditProfileActivity.launchForResult(fragment, EditType.PRIVACY)
    }

    /**
     * Uses plain launch with a Context, unlike the fragment-based profile edits above, which use
     * launchForResult.
     */
    fun showEditAllowLocation(context: Context) {
        EditProfileActivity.launch(context, EditType.ALLOW_LOCATION)
    }

    fun showSearchScreen(fragment: Fragment) {
        SearchActivity.launchForResult(fragment)
    }

    /**
     * Both query and placesTags have defaults, so a call with only the fragment works, and
     * placesTags stays null when it is left out.
     */
    fun showPlacesTypesScreen(fragment: Fragment, query: String = "", placesTags: List<PlaceTagEntity>? = null) {
        AvailableOptionsActivity.launch(fragment, query, placesTags)
    }

    fun showDialogScreen(context: Context, chatId: Long, userId: Long?, shareItem: ShareToChatEntity? = null) {
        ChatDialogActivity.launch(context, chatId, userId, shareItem)
    }

    fun showChatDialogMediaDetail(context: Context, mediaUri: String, isVideo: Boolean) {
        ChatMediaDetailActivity.launch(context, mediaUri, isVideo)
    }

    /**
     * sendToIds defaults to null. The Activity overload below passes only the FOLLOWINGS type and
     * no ids.
     */
    fun showSearchFollowingsScreen(fragment: Fragment, sendToIds: LongArray? = null) {
        SearchActivity.launchForResult(fragment, SearchType.FOLLOWINGS, sendToIds)
    }

    fun showSearchFollowingsScreen(activity: Activity) {
        SearchActivity.launchForResult(activity, SearchType.FOLLOWINGS)
    }

    /**
     * The Context overload wraps the list in PostsEntity and uses plain launch, with no index,
     * page type or profile id.
     */
    fun showPostViewerScreen(context: Context, items: List<PostPreviewEntity>) {
        PostsViewerActivity.launch(context, PostsEntity(items))
    }

    fun showPostViewerScreen(fragment: Fragment, post: PostEntity) {
        PostsViewerActivity.launchForResult(fragment, post)
    }

    /**
     * index defaults to 0 and profileId to -1, but type has no default. Because type comes after a
     * defaulted parameter, a caller that skips index must pass type by name.
     */
    fun showPostViewerScreen(fragment: Fragment, items: ArrayList<PostPreviewEntity>, index: Int = 0, type: PostsPageType, profileId: Long = -1) {
        PostsViewerActivity.launchForResult(fragment, PostsEntity(items), index, type, profileId)
    }

    fun showSelectCategoryScreen(fragment: Fragment) {
        SelectProfileCategoryActivity.launch(fragment)
    }

    fun showSoundCloudScreen(fragment: Fragment) {
        SoundCloudActivity.launch(fragment)
    }

    fun showViewersScreen(context: Context, id: Long, isPost: Boolean) {
        ContentViewersActivity.launch(context, id, isPost)
    }

    fun showVerifyScreen(context: Context, isPhoneVerify: Boolean) {
        VerifyActivity.launch(context, isPhoneVerify)
    }

    fun showVerifyPhoneScreen(fragment: Fragment) {
        VerifyActivity.launchForResult(fragment)
    }

    fun showFindFriendsScreen(fragment: Fragment) {
        SearchActivity.launchForResult(fragment, SearchType.FIND_FRIENDS)
    }

    /**
     * A null type launches nothing. The when has no else branch, so a new RequestType value must
     * get a SearchType mapping here before this compiles. For example, RequestType.FRIEND opens
     * SearchActivity with SearchType.FRIEND_REQUEST.
     */
    fun showRequestsScreen(context: Context, type: RequestType?) {

        type?.let {
            SearchActivity.launch(context, when (it) {
                RequestType.FRIEND_PENDING -> SearchType.PENDING_FRIEND_REQUEST
                RequestType.FRIEND -> SearchType.FRIEND_REQUEST
                RequestType.LOCATION -> SearchType.LOCATION_REQUEST
            })
        }
    }

    fun showPagedRequestsScreen(context: Context, hasFollowRequests: Boolean) {
        SearchActivity.launchPagedRequest(context, hasFollowRequests)
    }

    /**
     * showRequestsPage defaults to false and is forwarded together with the
     * MANAGE_LOCATION_REQUEST type.
     */
    fun showRequestLocationScreen(context: Context, showRequestsPage: Boolean = false) {
        SearchActivity.launch(context, SearchType.MANAGE_LOCATION_REQUEST, showRequestsPage)
    }

    fun showHomeRequestScreen(context: Context) {
        HomeActivity.launchRequestsScreen(context)
    }

    fun showTutorialScreen(context: Context) {
        TutorialActivity.launch(context)
    }

    /**
     * Trimming and cover selection share VideoTrimActivity and receive the same path. They differ
     * only in the entry point called.
     */
    fun showVideoTrimScreen(fragment: Fragment, path: String) {
         VideoTrimActivity.launchForTrimResult(fragment, path)
    }

    fun showSelectCoverScreen(fragment: Fragment, path: String) {
        VideoTrimActivity.launchForCoverResult(fragment, path)
    }

    fun showDraftsScreen(context: Context, isPosts: Boolean) {
        DraftsActivity.launch(context, isPosts)
    }

    /**
     * Editing posts has its own entry point on EditProfileActivity, unlike the other
     * EditProfileActivity routes, which pass an EditType constant.
     */
    fun showEditPostsScreen(fragment: Fragment) {
        EditProfileActivity.launchPostsEdit(fragment)
    }

    fun showEditDefaultLocationScreen(context: Context) {
        EditProfileActivity.launch(context, EditType.DEFAULT_LOCATION)
    }

    /**
     * Creating a new chat and viewing blocked users both reuse SearchActivity, with a SearchType
     * constant choosing the mode.
     */
    fun showNewChatScreen(context: Context) {
        SearchActivity.launch(context, SearchType.CHAT_NEW)
    }

    fun showPinChatScreen(fragment: Fragment) {
        SearchActivity.launchPinChat(fragment)
    }

    fun showChangePasswordScreen(context: Context) {
        EditProfileActivity.launch(context, EditType.PASSWORD)
    }

    fun showBlockedUsersScreen(context: Context) {
        SearchActivity.launch(context, SearchType.BLOCKED_USERS)
    }

    fun showAllUsersScreen(context: Context) {
        AllUsersActivity.launch(context)
    }

    fun showWhatsNewScreen(context: Context) {
        WhatsNewActivity.launch(context)
    }

    fun showOutgoingCallScreen(
        context: Context,
        roomId: String,
        username: String?,
        avatarUrl: String?,
        chatId: Long?,
        participantId: Long?
    ) {
        // CallsActivity.launch takes participantId before chatId, the reverse of this method's
        // parameter order. Both are Long?, so swapping them here would still compile without any
        // error.
        CallsActivity.launch(context, roomId, username, avatarUrl, participantId, chatId)
    }

    /**
     * participantId has a default but comes before isInitiator, which has none. A caller that
     * leaves out participantId must therefore pass isInitiator by name.
     */
    fun showJitsiCallScreen(
        context: Context,
        roomId: String,
        chatId: Long?,
        participantId: Long? = null,
        isInitiator: Boolean
    ) {
        JitsiActivity.launch(context, roomId, chatId, participantId, isInitiator)
    }
}
