/*
 * Defines the contract between the search view and its presenter: the presenter reads typed text
 * from observeTextChanges and reports back through search, showAlert and showMapScreen. The
 * presenter takes selected suggestions through saveSelectedSuggestions and checkEmptyPost.
 */
package com.milaren.app.presentation.search.fragments.global.mvp

import android.content.res.Resources

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew

import io.reactivex.Observable

interface SearchScreen {

    interface View : BaseNetworkMVPView {

        val resource: Resources

        fun observeTextChanges(): Observable<CharSequence>

        fun search(query: String)

        fun showAlert(@StringRes stringRes: Int)

        /**
         * Plural variant, where itemsCount chooses the plural form of the message.
         */
        fun showAlert(@PluralsRes pluralsRes: Int, itemsCount: Int)

        fun showMapScreen(stories: List<UserStoryEntityNew>)
    }

    interface Presenter : IBaseNetworkPresenter {
        fun saveSelectedSuggestions(suggestions: StorySuggestionEntity)

        fun checkEmptyPost(suggestions: StorySuggestionEntity)
    }
}
