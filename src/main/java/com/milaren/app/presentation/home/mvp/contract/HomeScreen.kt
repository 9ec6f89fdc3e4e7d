/*
 * Declares the home screen's View and Presenter contract. The Presenter takes tab clicks and
 * starts unread-count observation. The View switches screens, shows posts and a chats badge, and
 * toggles a content progress view.
 */
package com.milaren.app.presentation.home.mvp.contract

import androidx.lifecycle.LifecycleOwner
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.presentation.home.enums.TabBarItems

interface HomeScreen {
    interface View : BaseNetworkMVPView {
        fun showHomeScreen()
        fun showInboxScreen()
        fun showProfileScreen()
        fun showPostsScreen(mutablePostsList: List<PostPreviewEntity>)
        fun preloadPostThumbs(thumbs: List<String>)
        /**
         * The counter arrives as text rather than a number.
         */
        fun showChatsBadge(notificationCounter: String)
        /**
         * Nullable, so callers must handle a View with no content entity.
         */
        fun extractContentEntity(): ContentEntity?
        fun hideContentProcessView()
        fun showContentProcessView()
        /**
         * Gives code that holds only this contract access to the View's LifecycleOwner.
         */
        val lifecycleOwner: LifecycleOwner
    }

    interface Presenter : IBaseNetworkPresenter{
        fun onTabBarClicked(item: TabBarItems)
        fun observeOnUpdateUnreadCount()
    }
}
