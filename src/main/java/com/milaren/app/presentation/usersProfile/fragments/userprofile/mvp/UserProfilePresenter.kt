/*
 * Drives another user's profile screen. It loads the profile, that user's stories and pages of
 * post previews, sends follow, block, location, chat, category and logout actions to the
 * interactors, and pushes each result to the view. loadUsersProfile is the hub: on success it
 * resets paging, caches the profile, then either fetches the first page of posts or shows an empty
 * state. Blocking, unblocking, following, unfollowing and category changes all call it again
 * afterwards. Each request is wrapped in manageDisposable and attachTransformer, and every failure
 * goes to onError.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.mvp

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.useCases.ClearAllTables
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.data.storage.providers.IProfileProvider
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.posts.PostPreviewPageEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.interactor.ITokenInteractor
import com.milaren.app.domain.usecases.none
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.schedulers.Schedulers

class UserProfilePresenter(private val view: UserProfileScreen.View,
                           private val profileProvider: IProfileProvider,
                           private val clearAllTables: ClearAllTables = ClearAllTables(),
                           private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
                           private val postInteractor: IPostInteractor = IPostInteractor.getInstance(),
                           private val tokenInteractor: ITokenInteractor = ITokenInteractor.getInstance(),
                           private val chatInteractor: IChatInteractor = IChatInteractor.instance) : BaseNetworkPresenter(view), UserProfileScreen.Presenter {

    /**
     * Post previews keyed by id in first-seen order. Writing an existing id replaces the value but
     * keeps its position, so a page fetched again updates posts in place instead of repeating
     * them. All posts with a null id share one key, so only the last of them is kept.
     */
    private var userPost: LinkedHashMap<Long?, PostPreviewEntity> = LinkedHashMap()
    private var userProfile: ProfileEntity? = null
    private var hasNext = false
    private var currentOffset = 0
    /**
     * Set while a chat request is running, so repeated taps start only one.
     */
    private var chatInitializing = false
    /**
     * The drafts query is built once, on first use, and reused on every resume.
     */
    private val drafts by lazy { AppDatabase.getInstance().draftsDao().getAll() }

    override fun getView() = view

    override fun onResume() {
        observeOnDrafts()
    }

    private fun observeOnDrafts() {
        // onResume runs on every return to the screen. Removing the old observer first stops
        // observers from piling up and showDrafts from firing once per resume.
        drafts.removeObservers(view.lifecycleOwner)
        drafts
                .observe(view.lifecycleOwner) {
                    // Drafts whose media file is gone are hidden, not deleted.
                    this.view.showDrafts(it.filter { draft -> draft.isDraftMediaExists })
                }
    }

    override fun getUserEntity() = userProfile

    override fun sendRequestLocation(id: Long) {
        manageDisposable {
            profileInteractor
                    .sendLocationRequest(id)
                    .attachTransformer()
                    .subscribe({
                        view.onLocationRequested()
                    }, {
                        onError(it)
                    })
        }
    }

    override fun stopTrackingLocation(id: Long) {
        manageDisposable {
            profileInteractor
                    .stopTrackingLocation(id)
                    .attachTransformer()
                    .subscribe({
                        view.onLocationTrackingStopped()
                    }, {
                        onError(it)
                    })
        }
    }

    /**
     * A null array removes nothing, but the view is still redrawn from the current map.
     */
    override fun removePosts(deletedPosts: LongArray?) {
        deletedPosts?.forEach {
            userPost.remove(it)
        }
        view.showUserLatestPosts(userPost.values.toList())
        view.manageEmptyState(false, userPost.values.toList().isEmpty())
    }

    override fun removeFriendRequest(userId: Long) {
        manageDisposable {
            profileInteractor.removeFriendRequest(userId)
                    .attachTransformer()
                    .subscribe({
                        view.onFriendRequestCanceled()
                    }, {
                        onError(it)
                    })
        }
    }

    override fun loadProfilePosts() {
        // The offset is taken before the request so the error handler can tell whether paging
        // moved meanwhile. Example: loadMore moves the offset from 0 to 20 and that request fails.
        // currentOffset is still 20, so it drops back to 0 with hasNext true. If loadUsersProfile
        // had reset it to 0 first, no rollback happens.
        val offset = currentOffset
        manageDisposable {
            postInteractor
                    .getPreviewProfilePosts(view.extraUserId(), offset)
                    .attachTransformer()
                    .doOnSubscribe { view.setLoading(true) }
                    .doAfterTerminate { view.setLoading(false) }
                    .subscribe({
                        handleProfilePostsResponse(it)
                    }, {
                        // A failed later page moves the offset back so loadMore asks for it again.
                        if (offset > 0 && currentOffset == offset) {
                            currentOffset -= 20
                            hasNext = true
                        }
                        onError(it)
                    })
        }
    }


    /**
     * A null post list leaves the map and the view untouched, but hasNext is still updated. A null
     * hasNext counts as no further page.
     */
    private fun handleProfilePostsResponse(entity: PostPreviewPageEntity) {
        val posts = entity.posts
        if (posts != null) {
            posts.forEach {
                userPost[it?.id] = it
            }
            view.showUserLatestPosts(userPost.values.toList())
            view.manageEmptyState(false, userPost.values.toList().isEmpty())
        }
        hasNext = entity.hasNext ?: false
    }

    override fun loadMore() {
        if (hasNext) {
            // Pages are fixed at 20 items: the first request uses offset 0, the next 20, then 40.
            currentOffset += 20
            // No further page is requested until this one returns.
            hasNext = false
            loadProfilePosts()
        }
    }


    override fun loadUsersProfile(id: Long) {
        manageDisposable {
            profileInteractor
                    .getProfile(id)
                    .attachTransformer()
                    .subscribe({
                        // Only the paging counters are reset here. The post map keeps its entries,
                        // and the new first page merges into them.
                        clearPagination()
                        userProfile = it
                        view.showUsersProfile(it)
                        // The profile is saved locally only when it is the stored user's own
                        // profile.
                        if (profileProvider.usersProfileId == id) {
                            profileProvider.saveUsersProfile(it)
                        }
                        loadPostsIfNeed(it)
                    }, {
                        onError(it)
                    })
        }
    }


    override fun loadProfileStories() {
        manageDisposable {
            profileInteractor
                    .getProfileStories(view.extraUserId())
                    .attachTransformer()
                    .subscribe({
                        // Stories are shown oldest update first. Stories with a null updatedDate
                        // sort before all others.
                        handleStoriesResponse(it.list.stories.sortedBy { it?.updatedDate })
                    }, {
                        onError(it)
                    })
        }
    }

    override fun blockUser() {
        // Does nothing until a profile has loaded, since the id comes from the cached profile.
        if (userProfile != null) {
            userProfile?.id?.let {
                manageDisposable {
                    profileInteractor
                            .blockProfile(it)
                            .attachTransformer()
                            .subscribe({
                                // Cached previews are dropped before the reload, so none of the
                                // blocked user's posts survive in the list.
                                userPost.clear()
                                loadUsersProfile(it)
                            }, {
                                onError(it)
                            })
                }
            }
        }
    }


    override fun unBlockUser() {
        if (userProfile != null) {
            userProfile?.id?.let {
                manageDisposable {
                    profileInteractor
                            .unblockProfiles(listOf(it))
                            .attachTransformer()
                            .subscribe({
                                loadUsersProfile(it)
                            }, {
                                onError(it)
                            })
                }
            }
        }
    }

    /**
     * Each story is paired with the cached profile, which is null if the profile has not loaded
     * yet. If every story is seen, all are shown. Otherwise only the unseen ones are: three
     * stories with one unseen shows just that one.
     */
    private fun handleStoriesResponse(stories: List<StoriesEntity?>) {
        val list = mutableListOf<StoryOfUserEntity>()
        stories.forEach {
            list.add(StoryOfUserEntity(userProfile, it))
        }
        view.showStories(ArrayList(if (stories.isAllSeen()) {
            list
        } else {
            list.filter { it.story?.seen == false }
        }))
    }

    // Private profiles of other users that are not followed show an empty state instead of posts.
    private fun loadPostsIfNeed(profile: ProfileEntity) {
        // The user's own profile always loads posts. Otherwise posts are loaded for public
        // profiles and for followed private ones.
        if (profileProvider.usersProfileId != profile.id && !profile.followingFollowed.isFollowed() && profile.isPrivate()) {
            // The first flag is false when the viewer is blocked by this user.
            view.manageEmptyState(!profile.iAmBlocked, true)
        } else {
            loadProfilePosts()
        }
    }

    private fun clearPagination() {
        currentOffset = 0
        hasNext = false
    }

    override fun addUserToFollowers(id: Long) {
        manageDisposable {
            // Whether the follow becomes a request depends on the cached profile being private.
            profileInteractor.addUserToFollowers(id, userProfile?.isPrivate() == true)
                    .attachTransformer()
                    .subscribe({
                        // The requested flag comes from the profile loaded before this call. When
                        // it is set, only the view is told; otherwise the whole profile is
                        // reloaded.
                        if (userProfile?.isRequested == true) view.onFriendRequestSent()
                        else loadUsersProfile(id)

                    }, {
                        onError(it)
                    })
        }
    }

    override fun removeUserFromFollowers(id: Long) {
        manageDisposable {
            profileInteractor.removeUserFromFollowers(id)
                    .attachTransformer()
                    .subscribe({
                        // The view's list is cleared, but the presenter's post map is not.
                        view.clearPosts()
                        loadUsersProfile(id)
                    }, {
                        onError(it)
                    })
        }
    }

    override fun initChat() {
        if (!chatInitializing)
            userProfile?.id?.let {
                manageDisposable {
                    chatInteractor
                            .initChat(it)
                            .doOnSubscribe { chatInitializing = true }
                            .doAfterTerminate { chatInitializing = false }
                            .attachTransformer()
                            .subscribe({
                                view.onChatInit(it, userProfile?.id)
                            }, {
                                onError(it)
                            })
                }
            }
    }

    override fun updateProfileCategory(category: String?) {
        manageDisposable {
            profileInteractor.updateProfileType(category)
                    .attachTransformer()
                    .subscribe({
                        // Reloads the stored user's own profile, not necessarily the one on
                        // screen.
                        loadUsersProfile(profileProvider.usersProfileId)
                    }, {
                        onError(it)
                    })
        }
    }

    override fun deleteProfileInformation() {
        manageDisposable {
            tokenInteractor
                    .deleteToken(profileProvider.savedPushToken)
                    .mergeWith(clearAllTables.run(none()))
                    .subscribeOn(Schedulers.io())
                    .attachTransformer()
                    .doAfterTerminate {
                        view.onLoggedOut()
                    }
                    .subscribe({
                        // The saved push token is cleared only when both steps succeed. On failure
                        // it stays stored.
                        profileProvider.savePushToken("")
                    }, {
                        onError(it)
                    })
        }
    }
}
