/*
 * Observes all drafts once per presenter instance, drops those whose media is missing and hands
 * the rest to the view.
 */
package com.milaren.app.presentation.drafts.mvp

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class DraftsPresenter(private val view: DraftsScreen.View) : BaseNetworkPresenter(view), DraftsScreen.Presenter {

    private var isObservingDrafts = false

    override fun onResume() {
        // The flag is never cleared, so only the first lifecycleOwner is ever observed; later
        // resumes add nothing.
        if (isObservingDrafts) return
        isObservingDrafts = true
        observeOnDrafts()
    }

    private fun observeOnDrafts() {
        AppDatabase.getInstance().draftsDao().getAll().observe(view.lifecycleOwner) { items ->
            handleDraftsList(items.filter { (it.isDraftMediaExists) })
        }

    }

    private fun handleDraftsList(items: List<DraftEntity>) {
        view.showDrafts(items)
    }

}
