/*
 * Renders a list of drafts as a three-column Epoxy grid, newest list entry first. setDrafts stores
 * the list and asks Epoxy to rebuild. buildModels then turns each draft into a
 * LatestPostEpoxyModel_ with a column-dependent horizontal margin. Clicks are forwarded to
 * whatever Listener is set at click time.
 */
package com.milaren.app.presentation.drafts.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy.LatestPostEpoxyModelBuilder
import com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy.LatestPostEpoxyModel_

class DraftsController : EpoxyController() {

    private var usersDrafts: List<DraftEntity> = emptyList()
    private var listener: Listener? = null

    override fun buildModels() {
        // The index comes from the reversed list, so margins follow the displayed column, not the
        // original position.
        usersDrafts.reversed().forEachIndexed { index, draft: DraftEntity? ->
            LatestPostEpoxyModel_()
                .id(draft?.id)
                .imageUrl(draft?.thumbPath ?: draft?.mediaPath ?: "")
                .postTitle(draft?.place?.title ?: "")
                .marginHorizontal(getMargin(index))
                .listener { listener?.onDraftsClicked(draft) }
                .addTo(this)
        }
    }

    fun setDrafts(drafts: List<DraftEntity>) {
        usersDrafts = drafts
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    // Outer grid columns get the full margin on their outer side, the middle column splits it
    private fun getMargin(index: Int): Pair<Int, Int> {
        // For example, index 4 gives 4 % 3 = 1, so 22 on each side; index 5 gives 2, so (0, 44).
        return when (index % GRID_ITEMS_COUNT) {
            0 -> Pair(GRID_ITEMS_MARGIN, 0)
            2 -> Pair(0, GRID_ITEMS_MARGIN)
            else -> Pair(GRID_ITEMS_MARGIN / 2, GRID_ITEMS_MARGIN / 2)
        }
    }

    interface Listener {
        fun onDraftsClicked(draft: DraftEntity?)
    }

    companion object {
        /**
         * The 0 and 2 cases in getMargin assume this equals 3.
         */
        const val GRID_ITEMS_COUNT = 3
        private const val GRID_ITEMS_MARGIN = 44
    }
}
