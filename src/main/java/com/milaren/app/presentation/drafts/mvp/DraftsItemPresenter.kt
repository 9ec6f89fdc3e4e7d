/*
 * On resume, observes the database's drafts of one kind (posts or not, as the view reports) and
 * keeps only drafts whose media exists. The result goes to the view, and an empty result also
 * shows an empty-state image for that kind.
 */
package com.milaren.app.presentation.drafts.mvp

import androidx.lifecycle.LifecycleOwner
import com.milaren.app.R
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class DraftsItemPresenter(private val view: DraftsItemScreen.View) : BaseNetworkPresenter(view), DraftsItemScreen.Presenter {

    private var draftsObserverOwner: LifecycleOwner? = null

    override fun onResume() {
        observeOnDrafts()
    }

    private fun observeOnDrafts() {
        // One observer per view: a rebuilt view observes anew.
        if (draftsObserverOwner === view.lifecycleOwner) return
        // The owner is recorded before observing, so repeated onResume calls on the same view
        // never register a second observer.
        draftsObserverOwner = view.lifecycleOwner
        AppDatabase.getInstance().draftsDao().getDrafts(view.extractIsPost()).observe(view.lifecycleOwner) { items ->
            handleDraftsList(items.filter { (it.isDraftMediaExists) })
        }
    }

    private fun handleDraftsList(items: List<DraftEntity>) {
        // The list is shown even when empty, so items shown earlier are cleared before the empty
        // image appears.
        view.showDrafts(items)
        if (items.isEmpty()) {
            view.showEmptyView(if (view.extractIsPost()) {
                R.drawable.ic_empty_posts_state
            } else {
                R.drawable.ic_illustration_no_stories
            })
        }
    }
}
