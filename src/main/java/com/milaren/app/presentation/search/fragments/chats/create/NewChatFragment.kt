/*
 * Shows a searchable list of profiles and opens a chat with the one tapped. Search text flows from
 * searchView to the presenter, which answers through clearList, showProfiles and
 * manageVisibilityToEmptyView, and the controller renders the rows. A tapped profile id goes to
 * presenter.initChat. The presenter later calls onChatInit, which asks the host activity to show
 * the chat and then finishes it.
 */
package com.milaren.app.presentation.search.fragments.chats.create

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.fragments.chats.create.epoxy.NewChatController
import com.milaren.app.presentation.search.fragments.chats.create.mvp.NewChatPresenter
import com.milaren.app.presentation.search.fragments.chats.create.mvp.NewChatScreen
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_new_chat.*

class NewChatFragment : BaseScrollableFragment(), NewChatScreen.View {

    override val layoutRes: Int
        get() = R.layout.fragment_new_chat

    // Created on first use, so the presenter gets this fragment as its view only when the screen
    // first needs it.
    private val presenter: NewChatScreen.Presenter by lazy { NewChatPresenter(this) }
    private val controller: NewChatController = NewChatController()

    // Null when the host activity does not implement SearchNavController, and onChatInit then
    // skips navigation.
    private fun getNavController(): SearchNavController? {
        return activity as? SearchNavController
    }

    companion object {
        private const val TAG = "FindFriendsFragment"

        fun instance(): NewChatFragment {
            return NewChatFragment()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        // Called after the list and listeners are set up, so results and clicks have somewhere to
        // go.
        presenter.onAttach()
    }

    private fun initViews() {
        val manager = LinearLayoutManager(context)
        setupEndlessScrollListener(manager, rvInfo)
        rvInfo.apply {
            layoutManager = manager
            adapter = controller.adapter
        }
    }

    override fun observeTextChanges(): Observable<CharSequence> {
        return searchView.textChanges
    }

    override fun clearList() {
        controller.clearItems()
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    override fun showProfiles(profiles: List<ProfileEntity>) {
        controller.setItems(profiles)
    }

    override fun manageVisibilityToEmptyView(visible: Boolean) {
        emptyView.manageVisibility(visible)
    }

    private fun initListeners() {
        imgBack.onClick {
            activity?.onBackPressed()
        }

        controller.setListener(object : NewChatController.Listener {
            // Profiles without an id are ignored.
            override fun onProfileClick(id: Long?) {
                id?.apply {
                    presenter.initChat(this)
                }
            }
        })
    }

    override fun onChatInit(chatId: Long, companionId: Long) {
        getNavController()?.showChatScreen(chatId, companionId)
        // Runs even when no navigation controller was found.
        activity?.finish()
    }


}
