/*
 * Loads popular users one page at a time through the profile interactor, and handles following,
 * unfollowing, cancelling friend requests and opening stories, sending every result to the view.
 * Each request runs inside manageDisposable with attachTransformer, and every failure goes to
 * onError. Paging state lives in hasNext and currentOffset. loadStories records the viewed profile
 * id, which updateStoryViewedProfile later uses to fetch that profile again, so loadStories must
 * run first.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities.mvp

import com.milaren.app.data.enums.isFollowed
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class DiscoverCelebritiesPresenter(
    private val view: DiscoverCelebritiesScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), DiscoverCelebritiesScreen.Presenter {

    /**
     * Starts false and is set only from a page response, where a null hasNext also counts as
     * false; while it is false, loadMore does nothing.
     */
    private var hasNext = false
    /**
     * Grows by 20 on each accepted loadMore, giving 0, 20, 40, and is never reset.
     */
    private var currentOffset = 0
    /**
     * Null until loadStories runs, and it then keeps the last viewed profile id.
     */
    private var profileIdOfViewing: Long? = null

    init {
        // The first page, at offset 0, is requested as soon as the presenter is built.
        loadProfiles()
    }

    private fun loadProfiles() {
        manageDisposable {
            interactor.getPopularUsers(currentOffset)
                .attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe(
                    ::handleProfilesResponse,
                    ::onError
                )
        }
    }

    private fun handleProfilesResponse(entity: ProfilePageEntity) {
        // A null profile list skips the view call, but hasNext is still updated below.
        entity.profiles?.let { view.showProfiles(it) }
        hasNext = entity.hasNext ?: false
    }

    override fun loadMore() {
        if (hasNext) {
            // The offset moves before the request is made, so the second page asks for offset 20.
            currentOffset += 20
            loadProfiles()
        }
    }

    override fun handleSubscribeButtonClick(profile: ProfileEntity) {
        // A profile without an id is ignored and no request is made.
        val id = profile.id ?: return
        manageDisposable {
            (if (profile.followingFollowed.isFollowed())
                interactor.removeUserFromFollowers(id)
            else
                interactor.addUserToFollowers(id, profile.isPrivate()))
                .attachTransformer()
                .subscribe(
                    {
                        // The same profile object is changed in place and then passed to the view.
                        profile.updateProfileAfterFollowRequest()
                        view.updateProfile(profile)
                    },
                    { onError(it) }
                )
        }
    }

    override fun removeFriendRequest(id: Long) {
        manageDisposable {
            interactor.removeFriendRequest(id)
                .attachTransformer()
                .subscribe({ view.onFriendRequestCanceled(id) }, ::onError)
        }
    }

    override fun loadStories(profile: ProfileEntity) {
        // The id is stored before the request, so it is set even if the fetch fails.
        profileIdOfViewing = profile.id
        manageDisposable {
            interactor.getProfileStories(profile.id)
                .attachTransformer()
                .subscribe({ entity ->
                    val sorted = entity.list.stories.sortedBy { it?.updatedDate }
                    handleStoriesResponse(profile, sorted)
                }, ::onError)
        }
    }

    private fun handleStoriesResponse(profile: ProfileEntity, stories: List<StoriesEntity?>) {
        // Every story is paired with the profile that was tapped.
        var list = ArrayList(stories.map { StoryOfUserEntity(profile, it) })
        // Unless everything is already seen, show only the unseen stories
        if (!stories.isAllSeen()) list =
            ArrayList(list.filter { it.story?.seen == false })
        view.showStories(list)
    }

    override fun updateStoryViewedProfile() {
        manageDisposable {
            interactor.getProfile(profileIdOfViewing)
                .attachTransformer()
                .subscribe({ view.updateProfile(it) }, ::onError)
        }
    }

    override fun getView(): DiscoverCelebritiesScreen.View {
        return view
    }
}
