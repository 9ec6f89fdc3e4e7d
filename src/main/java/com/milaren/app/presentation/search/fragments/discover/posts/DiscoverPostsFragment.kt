/*
 * Shows discover posts in a three-column staggered grid and opens the posts screen when one is
 * tapped. On view creation it sets up the list with the controller's adapter, registers the tap
 * listener, then attaches the presenter. The presenter is built lazily with this fragment as its
 * view, and sends results back through showPosts. Requests to load more are passed on to it.
 */
package com.milaren.app.presentation.search.fragments.discover.posts

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.milaren.app.R
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.search.SearchNavController
import com.milaren.app.presentation.search.fragments.discover.posts.epoxy.DiscoverPostController
import com.milaren.app.presentation.search.fragments.discover.posts.mvp.DiscoverPostPresenter
import com.milaren.app.presentation.search.fragments.discover.posts.mvp.DiscoverPostScreen
import kotlinx.android.synthetic.main.fragment_discover_list.*

class DiscoverPostsFragment : BaseScrollableFragment(), DiscoverPostScreen.View {
    companion object {
        const val POSTS_GRID_SPAN = 3

        fun instance() = DiscoverPostsFragment()
    }

    override val layoutRes: Int = R.layout.fragment_discover_list

    // Built on first use, which is the onAttach call in onViewCreated, after the view exists.
    private val presenter: DiscoverPostScreen.Presenter by lazy { DiscoverPostPresenter(this) }
    private val controller: DiscoverPostController = DiscoverPostController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()
        // Runs after the list and listener are ready, so posts the presenter sends have somewhere
        // to go.
        presenter.onAttach()
    }

    // The controller receives the whole list each time and rebuilds its models from it.
    override fun showPosts(items: List<PostPreviewEntity>) {
        controller.setPosts(items)
    }

    override fun getLifecycleOwner(): LifecycleOwner = this

    private fun setupListeners() {
        controller.setListener(object : DiscoverPostController.Listener {
            override fun onLatestPostItemClicked(index: Int, items: ArrayList<PostPreviewEntity>) {
                // Nothing happens if the host activity is not a SearchNavController.
                getController()?.showPostsScreen(this@DiscoverPostsFragment, items, index)
            }
        })
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    fun getController(): SearchNavController? = activity as? SearchNavController

    private fun initViews() {
        // Vertical scrolling, with one column per span.
        val layoutManager = StaggeredGridLayoutManager(POSTS_GRID_SPAN, StaggeredGridLayoutManager.VERTICAL)
        setupEndlessScrollListener(layoutManager, rvList)
        rvList.let {
            it.layoutManager = layoutManager
            // Switches off item change animations for this list.
            it.itemAnimator = null
            it.adapter = controller.adapter
        }
    }
}
