/*
 * Defines the contract between the send-to screen and its presenter. The view supplies search text
 * and renders profiles, placeholders, loading state and stories, while the presenter exposes
 * paging, reload and story actions.
 */
package com.milaren.app.presentation.search.fragments.sendto.mvp

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import io.reactivex.Observable
import java.util.ArrayList

interface SendDotToScreen {
    interface View : BaseNetworkMVPView {
        /**
         * Emits raw search text, which the presenter debounces and converts to strings.
         */
        fun observeTextChanges(): Observable<CharSequence>
        fun showProfile(profiles: List<ProfileEntity>)
        fun showEmptyView(@StringRes textRes: Int, @DrawableRes imgRes: Int)
        fun hideEmptyView()
        /**
         * The presenter currently passes only false here.
         */
        fun showSearchEmptyView(hideSearch: Boolean)
        fun setLoading(isLoading: Boolean)
        fun clearList()
        /**
         * Receives stories already sorted and filtered to unseen ones when any exist.
         */
        fun showStories(list: ArrayList<StoryOfUserEntity>)
        fun updateProfile(profile: ProfileEntity)

    }

    interface Presenter : IBaseNetworkPresenter {
        fun loadMore()
        fun reloadData()
        fun loadData()
        fun loadUsersStories(profile: ProfileEntity)
        fun updateStoryViewedProfile()
    }
}
