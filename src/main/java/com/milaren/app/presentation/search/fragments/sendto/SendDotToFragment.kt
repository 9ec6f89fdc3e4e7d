/*
 * Shows a searchable, endlessly scrolling list of profiles in which the user picks recipients, and
 * returns the picked IDs to the calling activity. SendDotToPresenter drives the data and calls
 * back through the SendDotToScreen.View methods here, while SearchFollowingsController owns both
 * the RecyclerView adapter and the current selection. IDs chosen earlier arrive in the arguments
 * from instance() and are passed with every page of profiles. Tapping an avatar asks the presenter
 * for that user's stories. A successful return from the story viewer tells the presenter to
 * refresh the viewed profile.
 */
package com.milaren.app.presentation.search.fragments.sendto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideKeyBord
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.custom.search.SimpleSearchBoxView
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.epoxy.SearchFollowingsController
import com.milaren.app.presentation.search.fragments.sendto.mvp.SendDotToPresenter
import com.milaren.app.presentation.search.fragments.sendto.mvp.SendDotToScreen
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import io.reactivex.Observable

class SendDotToFragment : BaseScrollableFragment(), SendDotToScreen.View {

    override val layoutRes: Int = R.layout.fragment_send_dot_to_old

    /**
     * Shared by the list, avatar clicks and the returned result, so its selection is what gets
     * sent back.
     */
    private val controller = SearchFollowingsController()

    /**
     * Created on first use in onViewCreated, with this fragment as its view.
     */
    private val presenter by lazy { SendDotToPresenter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before the list and search box are configured.
        presenter.onAttach()
        initViews()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Story_share", "Profile")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the story viewer triggers a refresh; cancels and other request
        // codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == STORY_VIEWER_REQUEST_CODE) {
            presenter.updateStoryViewedProfile()
        }
    }

    private fun initListeners() {
        // The result is set before the keyboard is hidden; finish() does not destroy the view at
        // once, so requireView still succeeds here.
        requireView().findViewById<View>(R.id.btnConfirm).onClick {
            setResultAndClose()
            requireView().findViewById<EditText>(R.id.edtSearch).hideKeyBord()
        }
        requireView().findViewById<View>(R.id.imgBack).onClick {
            activity?.onBackPressed()
        }
        controller.setOnAvatarClickListener {
            presenter.loadUsersStories(it)
        }
    }

    private fun setResultAndClose() {
        // An empty selection still returns RESULT_OK, with an empty array.
        val intent = Intent().putExtra(SELECTED_USERS_ID, controller.selectedItems.toLongArray())
        // With no host activity, no result is set and nothing closes.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun initViews() {
        val manager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvInfo).apply {
            // The scroll listener gets the same manager that the RecyclerView uses; loadMore
            // overrides the base fragment's hook and only forwards to the presenter.
            setupEndlessScrollListener(manager, this)
            layoutManager = manager
            // With no animator, item updates such as updateProfile's indicator changes are applied
            // without animation.
            itemAnimator = null
            adapter = controller.adapter
        }
        initSearchView()
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    private fun initSearchView() {
        requireView().findViewById<SimpleSearchBoxView>(R.id.searchView).apply {
            findViewById<AppCompatImageView>(R.id.imgIcon).hide()
            findViewById<View>(R.id.divider).hide()
            // Capitalises each word typed into the search box.
            searchEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
    }

    override fun showProfile(profiles: List<ProfileEntity>) {
        // The earlier-selected IDs go with every page; they are null when instance() was called
        // without IDs.
        controller.setItems(profiles, extractSelectedIds())
    }

    override fun clearList() {
        controller.clearItems()
    }

    override fun showSearchEmptyView(hideSearch: Boolean) {
        // A hideSearch of true hides the search box; the "nothing found" text is shown either way.
        requireView().findViewById<View>(R.id.searchView).manageVisibility(!hideSearch)
        requireView().findViewById<View>(R.id.tvEmptySearch).show()
    }

    /**
     * Hides the search box and fills in the empty-state image and text; it does not change their
     * visibility.
     */
    override fun showEmptyView(@StringRes textRes: Int, @DrawableRes imgRes: Int) {
        requireView().findViewById<View>(R.id.searchView).hide()
        requireView().findViewById<AppCompatImageView>(R.id.imgEmpty).setImageResource(imgRes)
        requireView().findViewById<AppCompatTextView>(R.id.tvEmpty).setText(textRes)
    }

    override fun hideEmptyView() {
        requireView().findViewById<View>(R.id.tvEmptySearch).hide()
        requireView().findViewById<View>(R.id.searchView).show()
    }

    override fun showStories(list: ArrayList<StoryOfUserEntity>) {
        // Does nothing if the host activity is not a SearchNavController.
        getController()?.showStoriesViewerScreen(this@SendDotToFragment, list)
    }

    override fun updateProfile(profile: ProfileEntity) {
        controller.updateProfileIndicator(profile)
    }

    fun getController(): SearchNavController? {
        return (activity as? SearchNavController)
    }

    override fun observeTextChanges(): Observable<CharSequence> {
        // The stream comes from the search box, so this can only be called while the view exists.
        return requireView().findViewById<SimpleSearchBoxView>(R.id.searchView).textChanges
    }

    private fun extractSelectedIds(): LongArray? {
        // Null when there are no arguments or no IDs were stored.
        return arguments?.getLongArray(EARLIER_SELECT_USERS_ID)
    }

    companion object {
        private const val TAG = "SendDotToFragment"
        const val SELECTED_USERS_ID = "users.id"
        const val EARLIER_SELECT_USERS_ID = "select.users.id"
        /**
         * With the default of null, a null array is stored under EARLIER_SELECT_USERS_ID.
         */
        fun instance(sendToIds: LongArray? = null) = SendDotToFragment().apply {
            arguments = Bundle().apply {
                putLongArray(EARLIER_SELECT_USERS_ID, sendToIds)
            }
        }
    }
}
