/*
 * MVP contract for the discover posts screen. The view renders posts, toggles loading and supplies
 * the lifecycle owner the presenter uses to observe the database. The presenter adds paging
 * through loadMore.
 */
package com.milaren.app.presentation.search.fragments.discover.posts.mvp

import androidx.lifecycle.LifecycleOwner
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.posts.PostPreviewEntity

interface DiscoverPostScreen {

    interface View : BaseNetworkMVPView {
        fun showPosts(items: List<PostPreviewEntity>)
        fun setLoading(isLoading: Boolean)
        fun getLifecycleOwner(): LifecycleOwner
    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadMore()
    }

}
