/*
 * Runs a paged chat search for pinning and saves pin changes. Text from the view is debounced and
 * becomes the query. Each accepted query resets the offset, cancels the pending load, clears the
 * list and fetches the first page. loadMore fetches later pages only while the last response
 * reported more. updatePinnedChats closes the screen after the interactor succeeds, and onResume
 * starts the text subscription.
 */
package com.milaren.app.presentation.search.fragments.chats.pin.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.domain.entity.chats.initchat.ChatPageEntity
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.DEBOUNCE_TIME_OUT_MILLIS
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class PinChatPresenter(
        private val view: PinChatScreen.View,
        private val interactor: IChatInteractor = IChatInteractor.instance
) : BaseNetworkPresenter(view), PinChatScreen.Presenter {
    /**
     * Set from each page response; a null flag counts as false, which stops loadMore.
     */
    private var hasNext: Boolean = false
    private var currentOffset = 0
    private var query = ""
    private var textChangesDisposable: Disposable? = null
    private var loadDisposable: Disposable? = null

    override fun onResume() {
        observeSearchTextChanges()
    }

    private fun observeSearchTextChanges() {
        // Dropping the old subscription keeps repeated onResume calls from running two search
        // streams at once.
        textChangesDisposable?.dispose()
        manageDisposable {
            view.observeTextChanges()
                    .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                    .map(CharSequence::toString)
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe(this::handleTextChanges, this::onError)
                    .also { textChangesDisposable = it }
        }
    }

    private fun handleTextChanges(query: String) {
        // Single-character queries are ignored
        if(query.length != 1) {
            // An empty string also passes the length check and starts a load with a blank query.
            this.query = query
            currentOffset = 0
            // Stops a page for the previous query from arriving after the list has been cleared.
            loadDisposable?.dispose()
            view.clearList()
            loadData()
        }
    }

    override fun loadMore() {
        if (hasNext) {
            // Pages step by 20, so the first three pages use offsets 0, 20 and 40.
            currentOffset += 20
            loadData()
        }
    }

    override fun updatePinnedChats(changedItems: HashMap<Long, Boolean>) {
        manageDisposable {
            interactor.pinChats(changedItems)
                    .attachTransformer()
                    .subscribe({ view.closeActivity() }, this::onError)
        }
    }

    private fun loadData() {
        manageDisposable {
            interactor.searchPinnedChats(currentOffset, query)
                    .attachTransformer()
                    .doOnSubscribe { view.setLoading(true) }
                    .doAfterTerminate { view.setLoading(false) }
                    .subscribe(this::handleChatPageResponse, this::onError)
                    .also { loadDisposable = it }
        }
    }

    private fun handleChatPageResponse(entity: ChatPageEntity) {
        entity.chats?.let {
            view.showChats(it)
            // The empty view shows only when the first page is empty; an empty later page leaves
            // it hidden.
            view.manageVisibilityToEmptyView(currentOffset == 0 && it.isEmpty())
        }
        hasNext = entity.hasNext ?: false
    }

}
