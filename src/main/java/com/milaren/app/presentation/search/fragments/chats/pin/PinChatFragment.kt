/*
 * Lets the user change which chats are pinned, using a searchable, endlessly scrolling list. Chats
 * reach the list through showChats and clearList from PinChatPresenter, which reads the search
 * text through observeTextChanges. Tapping apply passes the controller's changed items to the
 * presenter, and closeActivity then returns RESULT_OK.
 */
package com.milaren.app.presentation.search.fragments.chats.pin

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.search.fragments.chats.pin.epoxy.PinChatController
import com.milaren.app.presentation.search.fragments.chats.pin.mvp.PinChatPresenter
import com.milaren.app.presentation.search.fragments.chats.pin.mvp.PinChatScreen
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_pin_chat.*

class PinChatFragment : BaseScrollableFragment(), PinChatScreen.View {

    override val layoutRes: Int
        get() = R.layout.fragment_pin_chat

    private val controller = PinChatController()

    // Created lazily on first use, so passing this happens only after the fragment is constructed.
    private val presenter: PinChatScreen.Presenter by lazy { PinChatPresenter(this) }

    companion object {
        private const val TAG = "PinChatFragment"

        fun instance() = PinChatFragment()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initListeners()

        // Called last, so the adapter, layout manager and listeners are already in place before
        // the presenter starts working.
        presenter.onAttach()
    }

    private fun initListeners() {
        imgBack.onClick { activity?.onBackPressed() }

        // changedItems is read at tap time, so it holds every edit made before the tap.
        btnApply.onClick { presenter.updatePinnedChats(controller.changedItems) }
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(context)
        // Gets the same layout manager that is assigned to rvInfo on the next line.
        setupEndlessScrollListener(layoutManager, rvInfo)
        rvInfo.layoutManager = layoutManager
        rvInfo.adapter = controller.adapter
    }

    override fun observeTextChanges(): Observable<CharSequence> {
        return searchView.textChanges
    }

    override fun manageVisibilityToEmptyView(visible: Boolean) {
        emptyView.manageVisibility(visible)
    }

    override fun showChats(chats: List<ChatEntity>) {
        controller.setItems(chats)
    }

    override fun clearList() {
        controller.clearItems()
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    override fun closeActivity() {
        // Both calls do nothing if the fragment is no longer attached to an activity.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }
}
