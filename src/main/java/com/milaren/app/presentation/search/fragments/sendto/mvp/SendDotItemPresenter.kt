/*
 * Pages profiles from the profile interactor by offset and search query, and pushes each page and
 * the matching empty state to its view. The presenter keeps currentOffset, query and hasNext
 * between calls: a new query resets the offset and clears the list, and loadMore advances only
 * when the last page reported more. Constructing it starts the first load at once.
 */
package com.milaren.app.presentation.search.fragments.sendto.mvp

import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.R

class SendDotItemPresenter(
    private val view: SendDotItemScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance(),
) : BaseNetworkPresenter(view), SendDotItemScreen.Presenter {

    private var currentOffset: Int = 0
    private var query: String = ""
    private var hasNext: Boolean = false

    /**
     * The view's isMutualsUsers() is called during construction, so the view must be able to
     * answer by then.
     */
    init {
        loadData()
    }

    override fun getView(): SendDotItemScreen.View = view

    override fun handleTextChanges(query: String) {
        // Single-character queries and repeats are skipped: "a" is ignored, "ab" loads, and
        // clearing back to "" reloads the full list.
        if (query.length != 1 && query != this.query) {
            this.query = query
            currentOffset = 0
            getView().clearList()
            loadData()
        }
    }

    override fun loadMore() {
        if (hasNext) {
            // Pages of 20: offsets go 0, 20, 40.
            currentOffset += 20
            loadData()
        }
    }

    override fun reloadData() {
        currentOffset = 0
        // The current query is kept.
        hasNext = false
        loadData()
    }

    override fun loadData() {
        if (getView().isMutualsUsers()) {
            manageDisposable {
                interactor.getUsers(currentOffset, query)
                    .attachTransformer()
                    .doOnSubscribe { getView().setLoading(true) }
                    .doAfterTerminate { getView().setLoading(false) }
                    .subscribe(::handleProfileListResponse, ::onError)
            }
        }
    }

    private fun handleProfileListResponse(entity: ProfilePageEntity) {
        entity.profiles?.let {
            getView().showProfile(it)
            // Null profiles leave the list and empty views untouched, but hasNext is still
            // updated.
            if (it.isEmpty()) showEmptyView() else getView().hideEmptyView()
        }
        // A missing flag counts as false, so loadMore stops.
        hasNext = entity.hasNext ?: false
    }

    private fun showEmptyView() {
        if (query.isEmpty()) {
            getView().showEmptyView(R.string.empty_followers_text, R.drawable.ic_no_followers)
        } else {
            // The query is non-empty in this branch, so false is passed and the search box stays
            // visible.
            getView().showSearchEmptyView(query.isEmpty())
        }
    }
}
