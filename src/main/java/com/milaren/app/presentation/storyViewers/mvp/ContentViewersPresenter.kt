/*
 * Presents the paged list of profiles that viewed a story or a post, and lets the user act on each
 * viewer. Pages are fetched by offset in steps of 20, and `hasNext` and `loadingMore` control when
 * `loadMore` may ask for another page. Starting a chat is a two-step exchange: `initChat` sends
 * the request, then the socket stream watched from `onResume` delivers the chat id and clears
 * `chatInitializing`. `loadStories` remembers the profile it loads so `updateStoryViewedProfile`
 * can later refetch that same profile.
 */
package com.milaren.app.presentation.storyViewers.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.MilaRenApplication
import com.milaren.app.data.enums.isFollowed
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.schedulers.Schedulers

class ContentViewersPresenter(private val presenterView: ContentViewersScreen.View,
                           private val interactor: IStoryInteractor = IStoryInteractor.getInstance(),
                           private val postInteractor: IPostInteractor = IPostInteractor.getInstance(),
                           val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
                           private val chatInteractor: IChatInteractor = IChatInteractor.instance)
    : BaseNetworkPresenter(presenterView), ContentViewersScreen.Presenter {

    override fun getView() = presenterView
    init {
        // Runs as soon as the presenter is built, so the view passed in must already answer
        // extractIsPost, extractStoryId and extractIsSubscribers at that point.
        loadData()
    }
    /**
     * PRIVATE
     */
    private var hasNext: Boolean = false
    /**
     * Offset of the first item of the latest requested page, e.g. 40 for the third page.
     */
    private var currentOffset: Int = 0
    /**
     * True while a next-page request is running; it blocks duplicate loadMore calls and tells the
     * error handler to roll the offset back.
     */
    private var loadingMore: Boolean = false

    var companionId: Long? = null
    var chatInitializing = false


    /**
     * Null until loadStories is called; updateStoryViewedProfile refetches this id.
     */
    private var profileIdOfViewing : Long ?= null

    /**
     * PUBLIC
     */
    override fun onResume() {
        // Subscribes again on every resume; if the socket service or its stream is null, nothing
        // is observed.
        observeOnInitChat()
    }

    override fun loadMore() {
        if (hasNext && !loadingMore) {
            loadingMore = true
            // Example: with hasNext true and offset 0, the offset becomes 20 and loadData requests
            // the second page.
            currentOffset += 20
            loadData()
        }
    }

    /**
     * Create chat.
     * @param id opponent id
     */
    override fun initChat(id: Long) {
        // Only one init request runs at a time; the flag clears when the socket reports a chat
        // init in observeOnInitChat, or on failure. companionId is the id of the running request.
        if(!chatInitializing) {
            companionId = id
            chatInitializing = true
            manageDisposable {
                chatInteractor.initChat(id)
                        .attachTransformer()
                        .subscribe({
                            // Without a socket service no init event can arrive, so the flag is
                            // cleared here; otherwise it stays set until observeOnInitChat
                            // receives a chat id.
                            if (MilaRenApplication.instance.socketService == null) chatInitializing = false
                        }, {
                            chatInitializing = false
                            onError(it)
                        })
            }
        }
    }

    override fun changeFollowingState(profile: ProfileEntity) {
        profile.id?.let { id ->
            manageDisposable {
                (if (profile.followingFollowed.isFollowed()) {
                    profileInteractor.removeUserFromFollowers(id)
                } else {
                    profileInteractor.addUserToFollowers(id, profile.isPrivate())
                })
                        .attachTransformer()
                        .subscribe({ getView().onFollowingStateChanged(profile) }, { onError(it) })
            }
        }
    }

    override fun removeFriendRequest(id: Long) {
        manageDisposable {
            profileInteractor.removeFriendRequest(id)
                    .attachTransformer()
                    .subscribe({ getView().onFriendRequestCanceled(id) }, this::onError)
        }
    }

    private fun observeOnInitChat() {
        MilaRenApplication.instance.socketService?.observeInitChatChanges()?.let {
            manageDisposable {
                it.subscribeOn(Schedulers.io())
                        .mainThread()
                        .subscribe({ chatId ->
                            chatInitializing = false
                            // companionId is whatever the last initChat stored, and it is null if
                            // no initChat ran in this presenter.
                            getView().onChatInit(chatId, companionId)
                        }, Throwable::printStackTrace)
            }
        }
    }

    override fun loadData() {
        manageDisposable {
            (if(getView().extractIsPost()){
                postInteractor.getPostViewers(getView().extractStoryId(),
                        getView().extractIsSubscribers(),
                        currentOffset)
            }else{
                interactor.getStoryViewers(getView().extractStoryId(),
                        getView().extractIsSubscribers(),
                        currentOffset)
            })
                    .attachTransformer()
                    .doOnSubscribe { getView().setLoading(true) }
                    .doAfterTerminate { getView().setLoading(false) }
                    .subscribe({
                        // Clearing the flag lets the next loadMore call through.
                        loadingMore = false
                        handleProfileListResponse(it)
                    }, {
                        // Only a failed next page rolls back: a failed request at offset 40 resets
                        // the offset to 20, so a retry asks for 40 again. A failed first load
                        // leaves the offset unchanged.
                        if (loadingMore) {
                            loadingMore = false
                            currentOffset -= 20
                        }
                        onError(it)
                    })
        }
    }

    private fun handleProfileListResponse(entity: ProfilePageEntity) {
        /**
         * Set page of viewer profiles to view.
         */
        entity.profiles?.let {
            // Every page is handed to the view, even an empty one, but the empty view is shown
            // only when the first page is empty.
            getView().showProfile(it)
            if (it.isEmpty() && currentOffset == 0) {
                getView().showEmptyView()
            }
        }
        // A missing hasNext counts as no more pages, which stops loadMore.
        hasNext = entity.hasNext ?: false
    }

    override fun loadStories(profile: ProfileEntity)
    {
        profileIdOfViewing = profile.id
        manageDisposable {
           profileInteractor.getProfileStories(profile.id)
               .attachTransformer()
               .subscribe({ handleStoriesResponse(profile,it.list.stories.sortedBy{it.updatedDate}) },this::onError)
        }
    }

    private fun handleStoriesResponse(user: ProfileEntity,stories: List<StoriesEntity>){
        var listEntity : ArrayList<StoryOfUserEntity> = stories.mapTo(ArrayList()) { StoryOfUserEntity(user,it) }

        // If all stories are seen, all of them are shown; otherwise only those with seen == false
        // remain, so a null seen value is dropped. With three stories where one is unseen, only
        // that one is shown.
        if(!stories.isAllSeen()) {
            // keep only stories explicitly marked as not seen
            listEntity = ArrayList(listEntity.filter {
                it.story?.seen == false
            })
        }

        getView().showStories(listEntity)
    }

    override fun updateStoryViewedProfile() {
        manageDisposable {
            // Uses the id stored by loadStories, which is still null if loadStories was never
            // called.
            profileInteractor.getProfile(profileIdOfViewing)
                    .attachTransformer()
                    .subscribe({ getView().updateProfile(it) },this::onError)
        }
    }

}
