/*
 * Shows one page of drafts, posts or stories as chosen by the "is.post" argument. The drafts
 * appear in a grid driven by an epoxy controller, with an image-backed empty view for when there
 * are none. The grid and click listener are set up before the presenter is attached. A tapped
 * draft is passed up to the host activity through DraftsNavController.
 */
package com.milaren.app.presentation.drafts

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.drafts.epoxy.DraftsController
import com.milaren.app.presentation.drafts.mvp.DraftsItemPresenter
import com.milaren.app.presentation.drafts.mvp.DraftsItemScreen
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_drafts.*

class DraftsFragment : BaseCoreFragment(), DraftsItemScreen.View {

    companion object {

        private const val TAG = "DraftsFragment"
        /**
         * The page type is kept in arguments so it survives recreation. extractIsPost reads it
         * back.
         */
        fun instance(isPost: Boolean): DraftsFragment = DraftsFragment().apply {
            arguments = Bundle().apply { putBoolean("is.post", isPost) }
        }
    }

    override val layoutRes: Int = R.layout.fragment_drafts
    // Exposes the view's lifecycle rather than the fragment's own.
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner
    private val controller = DraftsController()
    private val presenter: DraftsItemScreen.Presenter by lazy { DraftsItemPresenter(this) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        presenter.onAttach()
    }

    private fun initListeners() {
        controller.setListener(object : DraftsController.Listener {
            override fun onDraftsClicked(draft: DraftEntity?) {
                // A null draft is ignored. The tap also does nothing when the host is not a
                // DraftsNavController.
                draft?.let { getController()?.showResumeScreen(it) }
            }
        })
    }

    private fun initViews() = with(rvInfo) {
        // The column count comes from the controller, so the grid matches its item layout.
        layoutManager = GridLayoutManager(context, DraftsController.GRID_ITEMS_COUNT)
        itemAnimator = null
        adapter = controller.adapter
    }

    override fun showDrafts(drafts: List<DraftEntity>) {
        controller.setDrafts(drafts)
        // The presenter shows the empty view again after this when the list is empty.
        emptyView.hide()
    }

    override fun showEmptyView(imageRes: Int) {
        Glide.with(imgEmpty).load(imageRes).into(imgEmpty)
        emptyView.show()
    }

    // With no arguments the page is treated as stories (false).
    override fun extractIsPost(): Boolean = arguments?.getBoolean("is.post") ?: false

    // The safe cast yields null when the host activity does not implement the interface.
    fun getController(): DraftsNavController? = activity as? DraftsNavController
}
