/*
 * Runs the new-chat screen. Debounced search text resets paging and loads the first page, and
 * loadMore fetches later pages in steps of PAGE_SIZE. An empty query lists followers, and any
 * other query searches users. Starting a chat takes a request plus a socket event: initChat sends
 * the request, and the socket service's init-chat stream delivers the chat id, which goes to the
 * view with the stored companionId. onResume sets up both subscriptions, disposing any earlier
 * ones first.
 */
package com.milaren.app.presentation.search.fragments.chats.create.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.MilaRenApplication
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NewChatPresenter(
    private val view: NewChatScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance(),
    private val chatInteractor: IChatInteractor = IChatInteractor.instance
) : BaseNetworkPresenter(view), NewChatScreen.Presenter {

    private companion object {
        /**
         * The text must stay unchanged for 500 ms before a search runs.
         */
        const val DEBOUNCE_DURATION = 500L
        const val PAGE_SIZE = 20
    }

    private var query = ""
    /**
     * Starts false, so loadMore does nothing until a response reports a further page.
     */
    private var hasNext = false
    private var currentOffset = 0
    private var companionId: Long = -1
    /**
     * Stops a second initChat request while one is pending. The socket event or a failure clears it.
     */
    private var chatInitializing = false
    private var textChangesDisposable: Disposable? = null
    private var initChatDisposable: Disposable? = null
    private var loadDisposable: Disposable? = null

    override fun onResume() {
        observeSearchTextChanges()
        observeOnInitChat()
    }

    override fun getView(): NewChatScreen.View {
        return view
    }

    private fun observeSearchTextChanges() {
        // Drops the earlier subscription so that repeated onResume calls do not handle each change
        // twice.
        textChangesDisposable?.dispose()
        manageDisposable {
            view.observeTextChanges()
                .debounce(DEBOUNCE_DURATION, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({ handleTextChanges(it) }, ::onError)
                .also { textChangesDisposable = it }
        }
    }

    private fun handleTextChanges(query: String) {
        // One-character text is ignored and the current results stay. For example, 'a' loads
        // nothing, 'ab' searches users, and clearing the field to '' lists followers again.
        if (query.length != 1) {
            this.query = query
            currentOffset = 0
            // Cancels a load for the previous query, so its page is not appended after the list is
            // cleared.
            loadDisposable?.dispose()
            view.clearList()
            loadData()
        }
    }

    override fun loadMore() {
        if (hasNext) {
            // Offsets go 0, 20, 40 while hasNext stays true.
            currentOffset += PAGE_SIZE
            loadData()
        }
    }

    private fun loadData() {
        val request = if (query.isEmpty()) {
            interactor.getFollowers(offset = currentOffset, query = query)
        } else {
            interactor.getUsers(currentOffset, query)
        }
        manageDisposable {
            request.attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe({ handleProfileListResponse(it) }, ::onError)
                .also { loadDisposable = it }
        }
    }

    private fun handleProfileListResponse(response: ProfilePageEntity) {
        response.profiles?.apply {
            view.showProfiles(this)
            // The empty view shows only when the first page is empty. A null profiles list leaves
            // the list and the empty view untouched.
            view.manageVisibilityToEmptyView(currentOffset == 0 && isEmpty())
        }
        // A missing flag stops paging.
        hasNext = response.hasNext ?: false
    }

    override fun initChat(id: Long) {
        // Set with the request, so the socket event is reported with the id that was sent.
        if (!chatInitializing) {
            companionId = id
            chatInitializing = true
            manageDisposable {
                chatInteractor.initChat(id)
                    .attachTransformer()
                    .subscribe({
                        // Without a socket service, no init-chat stream was subscribed, so the
                        // flag is cleared here instead.
                        if (MilaRenApplication.instance.socketService == null) chatInitializing = false
                    }, {
                        chatInitializing = false
                        onError(it)
                    })
            }
        }
    }

    private fun observeOnInitChat() {
        val socketService = MilaRenApplication.instance.socketService
        // Without a socket service, nothing is subscribed.
        val obs = socketService?.observeInitChatChanges() ?: return
        initChatDisposable?.dispose()
        manageDisposable {
            obs
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    chatInitializing = false
                    // The chat id comes from the event, and the companion is the id last sent by
                    // initChat.
                    view.onChatInit(it, companionId)
                }, {
                    chatInitializing = false
                    it.printStackTrace()
                })
                .also { initChatDisposable = it }
        }
    }


}
