/*
 * Debounces the text changes the view emits, turns them into strings and asks the view to search
 * once typing pauses and the query has more than one character. The subscription starts in the
 * constructor, so observation begins as soon as the presenter exists, and onDestroy disposes it.
 * Stream errors go to onError.
 */
package com.milaren.app.presentation.soundcloud.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.DEBOUNCE_TIME_OUT_MILLIS
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SoundCloudPresenter(private val view: SoundCloudScreen.View) :
    BaseNetworkPresenter(view), SoundCloudScreen.Presenter {
    private var textChangesDisposable: Disposable ? = null

    init {
        observeOnQueryTextChanged()
    }

    override fun onDestroy() {
        textChangesDisposable?.dispose()
    }

    private fun observeOnQueryTextChanged() {
        textChangesDisposable = view.observeTextChanges()
            .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .mainThread()
            .subscribe(this::handleTextChanges,this::onError)
    }

    private fun handleTextChanges(query: String) {
        // A single character is ignored: "a" triggers nothing, while "ab" searches.
        if(query.length > 1 ){
            view.search(query)
        }
    }
}
