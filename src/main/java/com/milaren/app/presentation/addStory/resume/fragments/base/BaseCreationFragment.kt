/*
 * Base screen for picking followed profiles while creating a story: it shows a searchable,
 * endlessly scrolling list through SearchFollowingsController and passes the selection count into
 * the send and create button labels. A lazily built CreationPresenter drives it through the
 * CreationScreen.View callbacks (showProfile, clearList, showStories, updateProfile). The recycler
 * and listeners are wired before the presenter attaches. Tapping an avatar asks the presenter for
 * that profile's stories, and a successful return from the story viewer makes the presenter
 * refresh that profile's indicator.
 */
package com.milaren.app.presentation.addStory.resume.fragments.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.manageVisibility
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.addStory.resume.ResumeNavController
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.custom.search.SimpleSearchBoxView
import com.milaren.app.presentation.search.epoxy.SearchFollowingsController
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE

import io.reactivex.Observable

import java.util.ArrayList

/**
 * Subclasses supply only createButtonTextRes, which is the base label of the create button and the
 * text inserted into its plural form.
 */
abstract class BaseCreationFragment : BaseScrollableFragment(), CreationScreen.View {
    protected val controller: SearchFollowingsController = SearchFollowingsController()
    abstract val createButtonTextRes: Int

    // region presenter
    private val presenter: CreationScreen.Presenter by lazy {
        // Lazy, so the presenter is first built at the onAttach() call in onViewCreated; the
        // avatar lambda only reads it when clicked.
        CreationPresenter(this)
    }
    // endregion

    // region selected users changed
    private fun onSelectedUsersChanged(count: Int) {
        // Runs from the controller's item-change listener and uses !!, so it must only fire while
        // the fragment's view exists.
        val btnSend = view?.findViewById<AppCompatButton>(R.id.btnSend)!!
        btnSend.manageVisibility(count > 0)
        // The count is passed both to choose the plural form and as the format argument, e.g. 3
        // selected gives the "3" form.
        btnSend.text = resources.getQuantityString(R.plurals.send_to_without_posting, count, count)
        // With 2 selected the label is the plural create_and_send filled with the base text and 2;
        // with 0 it falls back to the plain base text.
        view?.findViewById<AppCompatButton>(R.id.btnCreate)!!.text =
            if (count > 0) {
                resources.getQuantityString(
                    R.plurals.create_and_send,
                    count,
                    getString(createButtonTextRes),
                    count
                )
            } else {
                getString(createButtonTextRes)
            }
    }
    // endregion

    // region lifecycle methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recycler and listeners are set before presenter.onAttach(), so the controller's adapter
        // and callbacks are in place before presenter work starts.
        setupRecycler()
        setupListeners()
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        // While the screen is visible the keyboard does not resize or pan the window; onPause
        // restores panning.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onPause() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The keyboard is hidden before super.onPause so it does not stay open over the next
        // screen.
        activity?.hideKeyBoard()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // refresh the viewed profile after returning from the story viewer
        if (requestCode == STORY_VIEWER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The presenter refreshes the profile whose avatar was last tapped, using the id it
            // stored then.
            presenter.updateStoryViewedProfile()
        }
    }
    // endregion

    // region setupListeners
    private fun setupListeners() {
        controller.setOnItemChangeListener(::onSelectedUsersChanged)
        controller.setOnAvatarClickListener { presenter.loadUsersStories(it) }
    }
    // endregion

    // region search
    override fun observeTextChanges(): Observable<CharSequence> =
        view?.findViewById<SimpleSearchBoxView>(R.id.searchView)!!.textChanges

    // endregion

    // region showProfile
    override fun showProfile(profiles: List<ProfileEntity>) {
        controller.setItems(profiles)
    }
    // endregion

    // region clearList
    override fun clearList() {
        controller.clearItems()
    }
    // endregion

    // region manageVisibilityToEmptyView
    override fun manageVisibilityToEmptyView(show: Boolean) {
        view?.findViewById<View>(R.id.emptyView)!!.manageVisibility(show)
    }
    // endregion

    // region loadMore
    override fun loadMore() {
        // Only forwards the call; the presenter decides whether another page exists.
        presenter.loadMore()
    }
    // endregion

    // region setupRecycler
    private fun setupRecycler() {
        val manager = LinearLayoutManager(context)
        val rvUsers = view?.findViewById<RecyclerView>(R.id.rvUsers)!!
        // The same manager instance goes to the endless-scroll setup and becomes the list's layout
        // manager, so both track one scroll state.
        setupEndlessScrollListener(manager, rvUsers)
        rvUsers.apply {
            layoutManager = manager
            adapter = controller.adapter
        }
    }
    // endregion

    // region showStories
    override fun showStories(list: ArrayList<StoryOfUserEntity>) {
        // If the activity is not a ResumeNavController, the stories are silently not shown.
        resumeNavController?.showStoriesViewerScreen(this, list)
    }
    // endregion

    override fun updateProfile(profile: ProfileEntity) {
        controller.updateProfileIndicator(profile)
    }

    /**
     * Null when the fragment has no activity or the activity does not implement
     * ResumeNavController.
     */
    val resumeNavController: ResumeNavController?
        get() = activity as? ResumeNavController
}
