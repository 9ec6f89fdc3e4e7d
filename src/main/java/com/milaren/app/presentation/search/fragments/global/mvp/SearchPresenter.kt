/*
 * Runs the search screen's logic: typed text is debounced and passed to the view's search once it
 * is long enough, chosen suggestions are saved as recent searches, and chosen users and places are
 * checked for stories. The text subscription starts in the constructor and lasts until onDestroy
 * disposes it. A story check either opens the map with the found stories or shows an alert that
 * depends on what was chosen.
 */
package com.milaren.app.presentation.search.fragments.global.mvp

import android.os.Handler

import com.app.basemodule.extensions.mainThread
import com.milaren.app.R
import com.milaren.app.domain.entity.search.StorySuggestionEntity
import com.milaren.app.domain.interactor.ISearchInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.DEBOUNCE_TIME_OUT_MILLIS

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SearchPresenter(
        private val view: SearchScreen.View,
        interactor: ISearchInteractor = ISearchInteractor.getInstance())
    : BaseNetworkPresenter(view), SearchScreen.Presenter {
    private var textChangesDisposable: Disposable? = null
    private val interactor = interactor
    /**
     * Set when a story check starts and cleared 500 ms after its request ends; while it is set,
     * checkEmptyPost ignores new calls.
     */
    private var isCheckingStories = false

    init {
        observeOnQueryTextChanged()
    }

    override fun onDestroy() {
        this.textChangesDisposable?.dispose()
    }

    private fun observeOnQueryTextChanged() {
        // The debounce lets only text that has stayed unchanged for DEBOUNCE_TIME_OUT_MILLIS reach
        // handleTextChanges, so fast typing sends one query instead of one per keystroke.
        textChangesDisposable = view.observeTextChanges()
                .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(this::handleTextChanges, this::onError)
    }

    override fun saveSelectedSuggestions(suggestions: StorySuggestionEntity) {
        manageDisposable {
            // The completion result is ignored; only errors go to onError.
            interactor.addRecentSearches(suggestions)
                    .attachTransformer()
                    .subscribe({}, this::onError)
        }
    }

    override fun checkEmptyPost(suggestions: StorySuggestionEntity) {
        if (!isCheckingStories) {
            isCheckingStories = true
            manageDisposable {
                // Null user ids are dropped before the request is sent.
                interactor.searchStories(suggestions.getUsersIds().filterNotNull(), suggestions.getPlacesIds().toList())
                        .attachTransformer()
                        // Keep blocking repeated checks for a short while after the request ends
                        .doAfterTerminate { Handler().postDelayed({isCheckingStories = false}, 500) }
                        .subscribe({
                            if (it.isNotEmpty()) {
                                view.showMapScreen(it)
                            } else {
                                showSuggestionAlert(suggestions)
                            }
                        }, this::onError)
            }
        }
    }

    private fun showSuggestionAlert(suggestions: StorySuggestionEntity) {
        when {
            // Order matters: the users-only and places-only cases are tested before the empty
            // case, and any other mix gets the generic no-stories message.
            suggestions.selectedUsersOnly() -> view.showAlert(R.plurals.select_user_suggestion_error, suggestions.getSuggestionsCount())

            suggestions.selectedPlacesOnly() -> view.showAlert(R.plurals.select_place_suggestion_error, suggestions.getSuggestionsCount())

            suggestions.isEmpty() -> view.showAlert(R.string.select_what_you_want_to_see_on_the_map)

            else -> view.showAlert(R.string.selected_options_do_not_have_stories)
        }
    }

    private fun handleTextChanges(query: String) {
        // Empty and one-character queries are ignored, so "a" does nothing while "ab" starts a
        // search.
        if (query.length > 1) {
            view.search(query)
        }
    }
}
