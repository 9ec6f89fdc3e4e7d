/*
 * Pages popular post previews from the interactor into the local database and shows whatever the
 * database holds. Creating the presenter starts the first page load. onResume starts observing the
 * posts table once, so the screen updates from stored data rather than directly from responses.
 * Each response is saved with a flag marking the first page, and hasNext decides whether loadMore
 * steps the offset by 20 and fetches again. A failed load steps the offset back.
 */
package com.milaren.app.presentation.search.fragments.discover.posts.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.useCases.posts.InsertPosts
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.posts.PostPreviewPageEntity
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.schedulers.Schedulers

class DiscoverPostPresenter(
    private val view: DiscoverPostScreen.View,
    private val postInteractor: IPostInteractor = IPostInteractor.getInstance(),
    private val insertPosts: InsertPosts = InsertPosts()
) : BaseNetworkPresenter(view), DiscoverPostScreen.Presenter {

    init {
        loadPosts()
    }

    override fun getView(): DiscoverPostScreen.View {
        return view
    }

    private var currentOffset = 0
    private var hasNext = false
    /**
     * Guards against adding a second database observer each time the screen resumes.
     */
    private var isObservingPosts = false

    override fun onResume() {
        if (!isObservingPosts) {
            isObservingPosts = true
            observeOnPosts()
        }
    }

    private fun observeOnPosts() {
        AppDatabase
            .getInstance()
            .postsDao()
            .getAll()
            ?.observe(view.getLifecycleOwner()) {
                // Null or empty results are ignored, so the last shown list stays on screen
                // instead of being cleared.
                if (!it.isNullOrEmpty()) {
                    view.showPosts(it.filterNotNull())
                }
            }
    }

    private fun loadPosts() {
        manageDisposable {
            postInteractor
                .getPreviewPopularPosts(currentOffset)
                .attachTransformer()
                .doOnSubscribe { view.setLoading(true) }
                .doAfterTerminate { view.setLoading(false) }
                .doOnError { if (currentOffset >= 20) currentOffset -= 20 }
                .subscribe(::handleProfilePostsResponse, ::onError)
        }
    }

    private fun handleProfilePostsResponse(entity: PostPreviewPageEntity) {
        entity.posts?.filterNotNull()?.let(::savePosts)
        // A missing hasNext counts as no further pages, which stops loadMore.
        hasNext = entity.hasNext ?: false
    }

    private fun savePosts(list: List<PostPreviewEntity>) {
        // Worked out from the offset of the page just received: true only for the page at offset
        // 0.
        val isFirstPage = currentOffset == 0
        manageDisposable {
            insertPosts
                .run(list to isFirstPage)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({}, ::onError)
        }
    }

    override fun loadMore() {
        if (hasNext) {
            currentOffset += 20
            loadPosts()
        }
    }

}
