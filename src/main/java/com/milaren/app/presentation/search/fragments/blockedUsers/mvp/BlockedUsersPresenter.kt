/*
 * Fetches blocked users page by page from the interactor, starting at offset 0 as soon as it is
 * built, and hands each page's profiles to the view with loading shown around the request. The
 * hasNext flag from the last response gates loadMore. Unblocking sends the ids and, on success,
 * passes those same ids back to the view.
 */
package com.milaren.app.presentation.search.fragments.blockedUsers.mvp

import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class BlockedUsersPresenter(
    private val view: BlockedUsersScreen.View,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), BlockedUsersScreen.Presenter {

    private var currentOffset = 0
    private var hasNext = false

    override fun getView(): BlockedUsersScreen.View = view

    init {
        loadData()
    }

    private fun loadData() {
        manageDisposable {
            interactor
                .getBlockedUsers(currentOffset).attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .subscribe(::handleBlockedUsersResponse, ::onError)
        }
    }

    /**
     * A null hasNext stops further paging; null profiles leave the view unchanged.
     */
    private fun handleBlockedUsersResponse(entity: ProfilePageEntity) {
        hasNext = entity.hasNext ?: false
        entity.profiles?.let { view.showUsers(it) }
    }

    override fun unblockUsers(ids: List<Long>) {
        manageDisposable {
            interactor
                .unblockProfiles(ids).attachTransformer()
                .subscribe({ view.onUsersUnblocked(ids) }, ::onError)
        }
    }

    /**
     * Returns early when there is no further page; otherwise each call steps the offset through 0,
     * 20, 40 and requests the next page.
     */
    override fun loadMore() {
        if (!hasNext)
            return
        // page size of the blocked users list
        currentOffset += 20
        loadData()
    }
}
