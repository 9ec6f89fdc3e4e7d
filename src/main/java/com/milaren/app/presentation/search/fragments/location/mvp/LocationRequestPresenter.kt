/*
 * Turns the view's text changes into search calls. Changes are debounced, turned into Strings,
 * subscribed on the io scheduler, passed through mainThread(), then filtered by length. The
 * subscription starts in init, so the view must already supply observeTextChanges when this
 * presenter is built. onDestroy disposes it.
 */
package com.milaren.app.presentation.search.fragments.location.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.DEBOUNCE_TIME_OUT_MILLIS
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LocationRequestPresenter(private val view: LocationRequestScreen.View): BaseNetworkPresenter(view),
        LocationRequestScreen.Presenter {

    private var textChangesDisposable: Disposable? = null

    init{
        observeOnQueryTextChanged()
    }

    override fun onDestroy() {
        textChangesDisposable?.dispose()
    }

    private fun observeOnQueryTextChanged(){
        textChangesDisposable = view.observeTextChanges()
                .debounce(DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map {
                    it.toString()
                }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(::handleTextChanges, ::onError)
    }

    private fun handleTextChanges(query: String) {
        // Single-character input is dropped, while empty input still searches so that clearing the
        // field resets results. For example, "a" is skipped, but "ab" and "" are searched.
        if(query.length > 1 || query.isEmpty()){
            view.search(query)
        }
    }

}
