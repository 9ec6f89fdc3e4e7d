/*
 * Shows a user's dots in a paged RecyclerView built by UsersDotController, with a search field
 * whose text changes the presenter observes. The fragment is the passive view: the presenter is
 * attached in onViewCreated, pushes items, empty states and story lists back through the View
 * methods, and is asked for further pages by the endless scroll listener. The profile travels in
 * the arguments bundle under "extraProfile", set by instance, and each click handler reads its id
 * from there. Navigation goes to the host activity only when it implements
 * UserProfileNavController; otherwise the clicks do nothing.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.itemlist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.hideKeyBord
import com.app.basemodule.extensions.isRecyclerViewAttach
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.profile.ProfileDotsEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy.UsersDotController
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp.UsersDotsPresenter
import com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.mvp.UsersDotsScreen
import com.milaren.app.presentation.usersProfile.interfaces.UserProfileNavController
import com.google.gson.Gson
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_user_subscribe_info.*

class UsersDotsFragment : BaseScrollableFragment(), UsersDotsScreen.View {

    override val layoutRes: Int = R.layout.fragment_user_subscribe_info

    // Lazy, so requireContext() runs only on first use, once the fragment is attached, rather than
    // at construction, where it would throw.
    private val profileProvider: ProfileProvider by lazy { ProfileProvider(requireContext(), Gson()) }
    private val dotsController = UsersDotController()

    // Created on first access in onViewCreated; it receives this fragment as its view together
    // with the shared profileProvider.
    private val presenter: UsersDotsScreen.Presenter by lazy {
        UsersDotsPresenter(this, profileProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onAttach()
        initViews()
        initListeners()
    }

    override fun onPause() {
        super.onPause()
        activity?.hideKeyBoard()
    }

    private fun initListeners() {
        lShowAllOnMap.onClick {
            controller?.showDotsScreen(extractProfile()?.id)
        }
        // Each handler does nothing when the arguments carry no profile or the profile id is null.
        dotsController.setListener(object : UsersDotController.Listener {

            override fun onDotClick(city: String?) {
                controller?.showDotsScreen(extractProfile()?.id, city)
            }

            override fun onPreviewClick(city: String?) {
                extractProfile()?.id?.let {
                    presenter.loadDots(city, it)
                }
            }
        })
    }

    // The spinner appears only while the list is empty, so page loads after the first one don't
    // cover visible items; with 20 items shown, a loadMore request shows no progress.
    override fun showProgress(requestId: Int?) {
        if (mustShowProgress()) {
            super.showProgress(requestId)
        }
    }

    private fun mustShowProgress() = dotsController.getItems().isEmpty()

    private fun initViews() {
        setupScrollableViews()
        setupRecycler()
        searchView.searchEditText.clearFocus()
        searchView.searchEditText.hideKeyBord()
        lShowAllOnMap.show()
    }

    private fun setupRecycler() {
        val manager = LinearLayoutManager(context)
        // The scroll listener gets the manager directly, so attaching it before the manager is set
        // on rvInfo is harmless.
        setupEndlessScrollListener(manager, rvInfo)
        rvInfo.layoutManager = manager
        rvInfo.adapter = dotsController.adapter
    }

    private fun setupScrollableViews() {
        rvInfo.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // On every scroll, the outer scrollable layout's touch mode follows whether
                    // the list reports itself attached.
                    layoutScrollable.setTouchMode(recyclerView.isRecyclerViewAttach())
                }
            })
        }
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    override fun showDots(dots: List<ProfileDotsEntity>) {
        dotsController.setItems(dots)
    }

    override fun clearList() {
        dotsController.clearItems()
    }

    // With hideSearch true the search field is hidden, but the empty-search text is still shown.
    override fun showSearchEmptyView(hideSearch: Boolean) {
        searchView.manageVisibility(!hideSearch)
        tvEmptySearch.show()
    }

    override fun showEmptyView() {
        searchView.hide()
        imgEmpty.setImageResource(R.drawable.ic_no_places)
        tvEmpty.setText(R.string.empty_dots_text)
    }

    // A null list is ignored; otherwise the stories viewer opens through the host's nav
    // controller.
    override fun viewDots(dots: ArrayList<StoryOfUserEntity>?) {
        dots?.let { controller?.showStoriesViewerScreen(this, it) }
    }

    override fun hideEmptyView() {
        tvEmptySearch.hide()
        searchView.show()
    }

    // as? yields null, rather than throwing, when the fragment is detached or the host doesn't
    // implement the interface.
    val controller: UserProfileNavController?
        get() = activity as? UserProfileNavController

    override fun observeTextChanges(): Observable<CharSequence> = searchView.textChanges

    // The key must match the one written in instance; without that argument, this returns null.
    override fun extractProfile(): ProfileEntity? = arguments?.getSerializable("extraProfile") as ProfileEntity?

    companion object {
        fun instance(profile: ProfileEntity): UsersDotsFragment {
            val fragment = UsersDotsFragment()
            val bundle = Bundle()
            bundle.putSerializable("extraProfile", profile)
            fragment.arguments = bundle
            return fragment
        }
    }

}
