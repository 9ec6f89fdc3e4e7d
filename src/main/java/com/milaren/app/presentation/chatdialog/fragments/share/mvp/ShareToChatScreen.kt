/*
 * The view supplies the share item and target user id and shows the results, while the presenter
 * exposes only the share action.
 */
package com.milaren.app.presentation.chatdialog.fragments.share.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.profile.ProfileEntity

interface ShareToChatScreen {
    interface View : BaseNetworkMVPView {
        /**
         * Returning null makes shareItem do nothing.
         */
        fun extractShareItem() : ShareToChatEntity? //todo переписать на bundle
        fun extractUserId() : Long
        fun showProfile(profile: ProfileEntity)
        fun closeActivity()
        fun showShareView()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun shareItem(content: String)
    }
}
