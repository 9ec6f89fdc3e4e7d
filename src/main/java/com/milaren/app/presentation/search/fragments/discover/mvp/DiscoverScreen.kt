/*
 * Pairs the discover view and presenter contracts, each adding nothing to the base network MVP
 * interfaces.
 */
package com.milaren.app.presentation.search.fragments.discover.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface DiscoverScreen {
    interface View : BaseNetworkMVPView {}
    interface Presenter: IBaseNetworkPresenter {}
}
