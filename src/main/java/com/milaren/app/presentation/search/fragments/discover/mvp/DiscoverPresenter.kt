/*
 * Ties the discover view to BaseNetworkPresenter and keeps a story interactor from
 * IStoryInteractor.getInstance() unless one is passed in.
 */
package com.milaren.app.presentation.search.fragments.discover.mvp

import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class DiscoverPresenter(
    private val view: DiscoverScreen.View,
    private val storyInteractor: IStoryInteractor = IStoryInteractor.getInstance()
) : BaseNetworkPresenter(view), DiscoverScreen.Presenter {
}
