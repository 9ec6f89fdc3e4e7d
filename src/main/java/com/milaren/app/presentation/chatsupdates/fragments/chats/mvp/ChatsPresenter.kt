/*
 * Drives the chat list screen: network pages of chats are written to the local database, and a
 * LiveData observer on that database redraws the view. On resume the presenter subscribes to
 * socket events for typing and unread counts, and to debounced search text; an unread-count event
 * triggers a full reload. A full reload fetches offset 0 plus pinned chats, stores them and
 * deletes every other stored chat, while loadMore appends further pages of 50. The resubscribing
 * streams keep their own Disposable, so a repeated onResume replaces them rather than adding more.
 */
package com.milaren.app.presentation.chatsupdates.fragments.chats.mvp

import androidx.lifecycle.LifecycleOwner
import com.app.basemodule.extensions.mainThread
import com.milaren.app.MilaRenApplication
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.useCases.chat.DeleteAllChats
import com.milaren.app.data.db.useCases.chat.DeleteChat
import com.milaren.app.data.db.useCases.chat.InsertChats
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.entity.chats.initchat.ChatPageEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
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

class ChatsPresenter(
    private val view: ChatsScreen.View,
    private val deleteChat: DeleteChat = DeleteChat(),
    private val deleteAllChatsExcept: DeleteAllChats = DeleteAllChats(),
    private val insertChats: InsertChats = InsertChats(),
    private val interactor: IChatInteractor = IChatInteractor.instance,
    private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), ChatsScreen.Presenter {

    /**
     * Offset of the last requested page; getChats() resets it to 0 and loadMore adds 50, giving
     * offsets 0, 50, 100.
     */
    private var currentOffset = 0

    /**
     * Copied from each page response's hasNext, false when that is null; loadMore does nothing
     * while it is false.
     */
    private var hasNext = false

    /**
     * Last debounced search text; while it is non-empty, paging is suspended because loadMore
     * requires null or empty.
     */
    private var query: String? = null

    private var profileIdOfViewing: Long? = null

    /**
     * Owner the database observer was attached to, compared by identity so the same owner is never
     * observed twice.
     */
    private var chatsObserverOwner: LifecycleOwner? = null
    /**
     * Each of these is disposed before its observe method subscribes again, leaving one live
     * subscription per stream.
     */
    private var unreadCountDisposable: Disposable? = null
    private var typingDisposable: Disposable? = null
    private var textChangesDisposable: Disposable? = null

    override fun onResume() {
        observeOnChatsList()
        observeOnUserIsTyping()
        observeSearchTextChanges()
        observeOnUpdateUnreadCount()
    }

    override fun reloadData() {
        getChats()
    }

    private fun observeOnUpdateUnreadCount() {
        // With no socketService nothing is subscribed and the previous subscription is left
        // untouched.
        MilaRenApplication.instance.socketService?.observeUpdateUnreadCountChanges()?.also {
            unreadCountDisposable?.dispose()
            manageDisposable {
                it.subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({
                        // Any unread-count event reloads from offset 0, and that reload deletes
                        // stored chats outside the first page, so pages added by loadMore drop out
                        // of the list.
                        reloadData()
                    }, Throwable::printStackTrace)
                    .also { unreadCountDisposable = it }
            }
        }
    }

    private fun observeOnUserIsTyping() {
        MilaRenApplication.instance.socketService?.observeUserIsTyping()?.also {
            typingDisposable?.dispose()
            manageDisposable {
                it.subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({ response ->
                        view.showUserIsTyping(response)
                    }, Throwable::printStackTrace)
                    .also { typingDisposable = it }
            }
        }
    }

    private fun observeOnChatsList() {
        // The list shows only what the database holds; the network calls just write to it, and
        // this observer redraws.
        // One observer per view: a rebuilt view observes anew.
        if (chatsObserverOwner === view.lifecycleOwner) return
        chatsObserverOwner = view.lifecycleOwner
        // Null lists and null entries are dropped, so an empty table reaches showChatList as an
        // empty list and shows the empty state.
        AppDatabase.getInstance().chatsDao().getChatsLive()?.observe(view.lifecycleOwner) {
            showChatList(it.orEmpty().filterNotNull())
        }
    }

    private fun showChatList(chats: List<ChatEntity>) {
        view.showChats(chats)
        if (chats.isEmpty())
            view.showEmptyState()
    }

    private fun observeSearchTextChanges() {
        textChangesDisposable?.dispose()
        manageDisposable {
            // Only text that stays unchanged for DEBOUNCE_TIME_OUT_MILLIS is handled; an error
            // ends this stream until the next onResume.
            view.observeTextChanges()
                .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    handleTextChanges(it)
                }, ::onError)
                .also { textChangesDisposable = it }
        }
    }

    private fun handleTextChanges(query: String) {
        this.query = query
        // Blank text filters locally without a request. Other text first stores the server's
        // matches, then filters, so the local filter also sees server results.
        if (query.isBlank()) {
            view.filterChats(query)
        } else {
            searchChats(query)
        }
    }

    /**
     * Results are only inserted, never pruned, so they stay in the database until the next full
     * reload removes them.
     */
    private fun searchChats(query: String) {
        manageDisposable {
            interactor.getChats(query = query).flatMapCompletable {
                insertChats.run(it.chats ?: listOf())
            }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    view.filterChats(query)
                }, ::onError)
        }
    }

    override fun loadMore() {
        // Example: after offset 50 returns hasNext false, further calls leave currentOffset at 50
        // and send nothing.
        if (query.isNullOrEmpty() && hasNext) {
            currentOffset += 50
            getChats(offset = currentOffset)
        }
    }

    private fun getChats() {
        currentOffset = 0
        manageDisposable {
            // The zip waits for both requests; if either fails, nothing is inserted or deleted.
            interactor.getChats(0)
                // pinned chats are appended to the first page
                .zipWith(interactor.getPinnedChats()) { chats, pinnedChats ->
                    ChatPageEntity(chats.hasNext, chats.chats?.plus(pinnedChats.chats ?: emptyList()))
                }
                .flatMapCompletable { response ->
                    hasNext = response.hasNext ?: false

                    // stored chats missing from the loaded page are removed
                    return@flatMapCompletable insertChats.run(response.chats ?: listOf()).andThen(deleteAllChatsExcept.run(response.chats?.map { chat -> chat.id ?: -1 } ?: listOf()))
                }.subscribeOn(Schedulers.io()).mainThread()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe({}, {
                    onError(it)
                })
        }
    }

    /**
     * Unlike getChats(), a page here is only inserted, so earlier pages stay stored.
     */
    private fun getChats(offset: Int) {
        manageDisposable {
            interactor.getChats(offset = offset)
                .flatMapCompletable { response ->
                    hasNext = response.hasNext ?: false
                    insertChats.run(response.chats ?: listOf())
                }
                .attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe({}) {
                    onError(it)
                }
        }
    }

    override fun loadUsersStories(profile: ProfileEntity) {
        // Kept so updateStoryViewedProfile refetches this same profile.
        profileIdOfViewing = profile.id
        manageDisposable {
            profileInteractor.getProfileStories(profile.id)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    handleStoriesResponse(
                        profile,
                        it.list.stories.sortedBy { story -> story?.updatedDate })
                }, ::onError)
        }
    }

    private fun handleStoriesResponse(
        profile: ProfileEntity,
        stories: List<StoriesEntity?>
    ) {
        var storyList: ArrayList<StoryOfUserEntity> = arrayListOf()
        stories.map {
            storyList.add(StoryOfUserEntity(profile, it))
        }
        // If all stories are seen, all are shown; otherwise only those with seen == false remain.
        // Example: three stories with one unseen give a list of one.
        if (!stories.isAllSeen()) {
            storyList = ArrayList(storyList.filter { it.story?.seen == false })
        }
        view.showStories(storyList)
    }

    override fun updateStoryViewedProfile() {
        manageDisposable {
            profileInteractor.getProfile(profileIdOfViewing)
                .subscribeOn(Schedulers.io()).mainThread()
                .subscribe({
                    view.updateProfile(it)
                }, ::onError)
        }
    }

    override fun deleteChat(id: Long) {
        manageDisposable {
            // The server delete runs first; if it fails, the local row stays, and a local delete
            // reaches the list through the database observer.
            interactor.deleteChat(id).andThen(
                deleteChat.run(id)
            ).subscribeOn(Schedulers.io()).mainThread().subscribe({

            }, ::onError)
        }
    }

    init {
        // The first page is requested on construction; the database observer attached in onResume
        // then shows whatever has been stored.
        reloadData()
    }
}
