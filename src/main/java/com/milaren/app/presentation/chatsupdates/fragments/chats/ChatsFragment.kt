/*
 * Shows the user's chat list as the passive view of `ChatsPresenter`, drawing rows through an
 * Epoxy `ChatsController` in a recycler. The presenter pushes state in through `showChats`,
 * `showEmptyState`, `updateProfile`, `showUserIsTyping` and `showStories`. User actions come back
 * through the controller's listener and either go to the presenter or open screens through the
 * activity's `HomeNavController`. Results from the story viewer and the pin screen return through
 * `onActivityResult` and make the presenter refresh. The UI is set up before the presenter
 * attaches, so the recycler and listeners exist before any data arrives.
 */
package com.milaren.app.presentation.chatsupdates.fragments.chats

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.isRecyclerViewAttach
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.chats.initchat.ChatEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.chatsupdates.fragments.chats.epoxy.ChatsController
import com.milaren.app.presentation.chatsupdates.fragments.chats.mvp.ChatsPresenter
import com.milaren.app.presentation.chatsupdates.fragments.chats.mvp.ChatsScreen
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.home.HomeNavController
import com.milaren.app.utils.PIN_CHATS_REQUEST_CODE
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import com.google.gson.Gson
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_chats.*

class ChatsFragment : BaseScrollableFragment(), ChatsScreen.View {

    override val layoutRes = R.layout.fragment_chats

    // Ties this view contract to the view's lifecycle instead of the fragment's, which can outlive
    // its view.
    override val lifecycleOwner: LifecycleOwner get() = viewLifecycleOwner
    // This is null when the host activity does not implement `HomeNavController`; every navigation
    // call below then does nothing.
    val homeNavController: HomeNavController?
        get() = activity as? HomeNavController

    companion object {

        fun instance(): ChatsFragment = ChatsFragment()
    }

    private val presenter by lazy { ChatsPresenter(this) }

    private val profileProvider by lazy { ProfileProvider(requireContext(), Gson()) }

    // Built lazily because `profileProvider` needs an attached context; the user's profile id is
    // read once, on first use.
    private val controller by lazy { ChatsController(resources, profileProvider.usersProfileId) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        presenter.onAttach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; the story viewer only refreshes the viewed
        // state of stories, while the pin screen triggers a full reload.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                STORY_VIEWER_REQUEST_CODE -> presenter.updateStoryViewedProfile()
                PIN_CHATS_REQUEST_CODE -> presenter.reloadData()
            }
        }
    }

    private fun setupUi() {
        setupScrollableViews()
        setupRecycler()
        setupClickListener()
    }


    private fun setupScrollableViews() {
        rvChats.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This runs on every scroll event, so the touch mode follows the recycler's state
                // as it scrolls.
                layoutScrollable.setTouchMode(recyclerView.isRecyclerViewAttach())
            }
        })
    }

    override fun filterChats(query: String) {
        controller.setFilter(query)
    }

    // Gives the presenter the search field's text stream to watch.
    override fun observeTextChanges(): Observable<CharSequence> = searchView.textChanges

    override fun loadMore() {
        presenter.loadMore()
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context)
        // The endless-scroll listener gets the same layout manager the recycler uses, so it reads
        // the recycler's real positions.
        setupEndlessScrollListener(layoutManager, rvChats)
        with(rvChats) {
            this.layoutManager = layoutManager
            adapter = controller.adapter
        }

    }

    private fun setupClickListener() {
        onClick(fabNewChat) { homeNavController?.showNewChatScreen() }

        controller.setListener(object : ChatsController.Listener {
            override fun onChatClicked(chatId: Long?, userId: Long?) {
                // Taps on a chat with a null id are dropped; a null `userId` is passed on as it
                // is.
                chatId?.let { homeNavController?.showDialogScreen(chatId, userId) }
            }

            override fun onAvatarClicked(profile: ProfileEntity) {
                // Stories load asynchronously; the presenter answers later through `showStories`.
                presenter.loadUsersStories(profile)
            }

            override fun onDeleteClick(chatId: Long?) {
                // A null id shows no dialog; deletion always needs confirmation first.
                chatId?.let { showDeleteChatDialog(it) }

            }

            override fun onPinUserClick() {
                // Passes this fragment as the caller; an OK result with `PIN_CHATS_REQUEST_CODE`
                // then reloads the data in `onActivityResult`.
                homeNavController?.showPinChatScreen(this@ChatsFragment)
            }


        })
    }

    private fun showDeleteChatDialog(chatId: Long) {
        // Only the positive button reaches the presenter; cancel just closes the dialog.
        InfoDialog.instance()
            .setTitle(getString(R.string.dialog_delete_chat_title))
            .setMessage(getString(R.string.dialog_delete_chat_message))
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton(getString(R.string.delete)) { presenter.deleteChat(chatId) }
            .show(requireActivity().supportFragmentManager, "InfoDialog")
    }

    /**ChatsScreen.View*/

    override fun showChats(chats: List<ChatEntity>) {
        // The empty-state container is hidden before the items are set; `showEmptyState` only
        // reveals it and leaves the controller's items as they are.
        hide(containerEmptyChats)
        controller.setItems(chats)
    }

    override fun showEmptyState() {
        show(containerEmptyChats)
    }

    override fun showStories(list: java.util.ArrayList<StoryOfUserEntity>) {
        // Opened with this fragment as the caller, so returning with OK and
        // `STORY_VIEWER_REQUEST_CODE` triggers `updateStoryViewedProfile`.
        homeNavController?.showStoriesViewerScreen(this@ChatsFragment, list)
    }

    override fun updateProfile(profileEntity: ProfileEntity) {
        // Only the story indicator for this profile changes; the chat list is not reloaded.
        controller.updateStoryIndicator(profileEntity)

    }

    override fun showUserIsTyping(chatId: Long?) {
        // A null `chatId` is passed to the controller unchanged.
        controller.setIsTyping(chatId)
    }


}
