/*
 * Loads place tags for the view's current query and hands them to the view. Before that, it
 * re-marks by id any tags the view already had selected. Errors go to onError, and the
 * subscription is held by manageDisposable.
 */
package com.milaren.app.presentation.availableoptions.mvp

import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class AvailableOptionsPresenter(
    private val view: AvailableOptionsScreen.View,
    private val interactor: IStoryInteractor = IStoryInteractor.getInstance()
) : BaseNetworkPresenter(view), AvailableOptionsScreen.Presenter {

    override fun loadTags() {
        manageDisposable {
            interactor.getPlaceTags(view.query.orEmpty()).attachTransformer().subscribe({ tags ->
                // Keep the tags the view already had selected marked in the loaded list
                view.extractTags()?.let { existTags ->
                    existTags.map { it.id }.forEach { id -> tags.firstOrNull { it.id == id }?.isSelected = true }
                }
                view.showResult(tags)
            }, ::onError)
        }
    }
}
