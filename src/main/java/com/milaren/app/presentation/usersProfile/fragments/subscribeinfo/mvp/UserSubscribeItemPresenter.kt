/*
 * Drives a list tab of a profile's followers or followings: it loads pages with a search filter,
 * starts chats, unfollows users, cancels friend requests and loads a profile's stories. Typing in
 * the search field goes through a debounce into handleTextChanges, which resets paging and calls
 * loadData. loadData picks the followers or followings request based on the view's tab type. The
 * fields query, currentOffset and hasNext are shared by every page request, and each response
 * updates hasNext for the next loadMore call. Each request is registered through manageDisposable
 * and reports its result back to the view.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.R
import com.milaren.app.data.enums.TabItemType
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.DEBOUNCE_TIME_OUT_MILLIS
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class UserSubscribeItemPresenter(
        private val view: UserSubscribeItemScreen.View,
        private val profileProvider: ProfileProvider,
        private val interactor: IProfileInteractor = IProfileInteractor.getInstance(),
        private val chatInteractor: IChatInteractor = IChatInteractor.instance) : BaseNetworkPresenter(view), UserSubscribeItemScreen.Presenter {
    override fun getView() = view

    private var textChangesDisposable: Disposable? = null

    /**
     * Offset of the next page request. It is reset to 0 by a new query or by reloadData, and it
     * grows by 20 for each loadMore, so two loadMore calls starting from 0 request offset 40.
     */
    private var currentOffset: Int = 0
    /**
     * Copied from the last page response, with null read as false; while it is false, loadMore
     * sends nothing.
     */
    private var hasNext: Boolean = false
    private var query = ""

    private var companionId = -1L
    private var chatInitializing = false

    /**
     * The subscription starts during construction, so view.observeTextChanges must already work
     * when the presenter is created.
     */
    init {
        observeSearchTextChanges()
    }

    private fun observeSearchTextChanges(){
        manageDisposable {
            // Only text that stays unchanged for DEBOUNCE_TIME_OUT_MILLIS is passed on, and it is
            // handled on the main thread; an error ends this subscription after onError runs.
            view.observeTextChanges()
                    .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                    .map { it.toString() }
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe(::handleTextChanges, ::onError)
                    .also { textChangesDisposable = it }
        }
    }

    private fun handleTextChanges(query: String){
        // Single-character queries are ignored
        if(query.length == 1){
            return
        }

        // An empty query gets past the length check, so clearing the field reloads the unfiltered
        // list.
        this.query = query
        currentOffset = 0
        // The list is cleared before the new load so rows from the previous query do not stay in
        // the new result.
        view.clearList()
        loadData()
    }

    override fun loadMore() {
        if(hasNext){
            // The offset moves in fixed steps of 20, so the current offset points at the first
            // item of the next page.
            currentOffset += 20
            loadData()
        }
    }

    override fun reloadData() {
        currentOffset = 0
        // Unlike a search change, this keeps the current query and does not clear the list.
        hasNext = false
        loadData()
    }

    override fun initChat(id: Long){
        // Stored before the guard, so a call made while a chat is already starting is not sent
        // again. The running request reports its own id to onChatInit.
        companionId = id

        if(!chatInitializing){
            manageDisposable {
                // The flag is set when the request is subscribed and is cleared after it succeeds
                // or fails, so a failed start does not block later calls.
                chatInteractor.initChat(id)
                        .doOnSubscribe { chatInitializing = true }
                        .doAfterTerminate { chatInitializing = false }
                        .attachTransformer()
                        .subscribe({ view.onChatInit(it, id) }, ::onError)
            }
        }
    }

    override fun loadData() {
        // Any other tab type loads nothing and leaves the loading state as it is.
        when (view.extractType()){
            TabItemType.FOLLOWING -> getProfileFollowings()
            TabItemType.FOLLOWERS -> getProfileFollowers()
            else -> Unit
        }
    }

    private fun getProfileFollowers(){
        manageDisposable {
            interactor.getFollowers(view.extractProfileId(), currentOffset, query)
                    .attachTransformer()
                    .doOnSubscribe { view.setLoading(true) }
                    .doAfterTerminate { view.setLoading(false) }
                    .subscribe(::handleProfileListResponse, ::onError)
        }
    }

    private fun getProfileFollowings(){
        manageDisposable {
            interactor.getFollowings(view.extractProfileId(), currentOffset, query)
                    .attachTransformer()
                    .doOnSubscribe { view.setLoading(true) }
                    .doAfterTerminate { view.setLoading(false) }
                    .subscribe(::handleProfileListResponse, ::onError)
        }
    }

    private fun handleProfileListResponse(entity: ProfilePageEntity){
        // A null profile list leaves the list and the empty view unchanged, but hasNext is still
        // updated below.
        entity.profiles?.let {
            view.showProfile(it)

            if(it.isEmpty()){
                showEmptyView()
            }else{
                view.hideEmptyView()
            }
        }

        this.hasNext = entity.hasNext ?: false
    }

    private fun showEmptyView(){
        val isCurrentUser = profileProvider.isUsersId(view.extractProfileId())
        // Only the user's own profile with no search text gets the tab-specific empty text and
        // image.
        if(isCurrentUser && query.isEmpty()){
            when(view.extractType()){
                TabItemType.FOLLOWING -> view.showEmptyView(R.string.empty_followings_text, R.drawable.ic_no_followers)
                TabItemType.FOLLOWERS -> view.showEmptyView(R.string.empty_followers_text, R.drawable.ic_no_followers)
                else -> Unit
            }
        }else{
            // The flag is true when there is no search text, which covers another user's profile
            // with an empty list.
            view.showSearchEmptyView(query.isEmpty())
        }
    }

    override fun removeFromSubscribers(id: Long) {
        manageDisposable {
            interactor.removeUserFromFollowings(id)
                    .attachTransformer()
                    .subscribe({ view.removeUser(id) }, ::onError)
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
        manageDisposable {
            // Stories are sorted by updatedDate in ascending order, and Kotlin's sortedBy puts
            // stories with a null date first.
            interactor.getProfileStories(profile.id)
                    .attachTransformer()
                    .subscribe({ handleStoriesResponse(profile, it.list.stories.sortedBy { it?.updatedDate }) }, ::onError)
        }
    }

    /**
     * If every story is seen, all of them are shown; otherwise only stories whose seen flag is
     * false are kept. For example, three stories with one unseen show just that one.
     */
    private fun handleStoriesResponse(profile: ProfileEntity, stories: List<StoriesEntity>){
        view.showStories(
                ArrayList(stories.map { StoryOfUserEntity(profile, it) }).let {
                    if(stories.isAllSeen()){
                        it
                    }else{
                        ArrayList(it.filter { it.story?.seen == false })
                    }
                })
    }
}
