package com.milaren.app.presentation.home.mvp.presenter

import com.app.basemodule.extensions.mainThread
import com.milaren.app.MilaRenApplication
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.presentation.home.enums.TabBarItems
import com.milaren.app.presentation.home.mvp.contract.HomeScreen
import com.milaren.app.utils.worker.UploadContentWorker
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The presenter of HomeActivity itself: the tab bar, the unread-chats badge and the upload of the
 * content that the creation flow hands over. The fragment of the Home tab has its own HomePresenter.
 */
class HomePresenter(
    private val view: HomeScreen.View,
    private val postInteractor: IPostInteractor = IPostInteractor.getInstance(),
    private val chatInteractor: IChatInteractor = IChatInteractor.instance
) : BaseNetworkPresenter(view), HomeScreen.Presenter {

    private var unreadCountChanges: Disposable? = null

    override fun getView(): HomeScreen.View = view

    override fun onAttach() {
        super<BaseNetworkPresenter>.onAttach()
        uploadContentIfNeed()
    }

    // The activity keeps each tab's fragment and the last map mode; Posts opens the feed viewer
    // instead of a tab.
    override fun onTabBarClicked(item: TabBarItems) {
        when (item) {
            TabBarItems.HOME -> view.showHomeScreen()
            TabBarItems.POSTS -> loadPreviewPosts()
            TabBarItems.INBOX -> view.showInboxScreen()
            TabBarItems.PROFILE -> view.showProfileScreen()
        }
    }

    /**
     * The first page of the feed's previews; their thumbs go to the cache while the viewer opens.
     */
    private fun loadPreviewPosts() {
        manageDisposable {
            postInteractor.getPreviewPosts()
                .subscribeOn(Schedulers.io())
                .attachTransformer()
                .subscribe({ page ->
                    val posts = page.posts.orEmpty()
                    view.preloadPostThumbs(posts.mapNotNull { it.thumb })
                    view.showPostsScreen(posts)
                }, ::onError)
        }
    }

    /**
     * Shows the server's count now and again on each change the socket announces. Called on every
     * resume: the previous socket subscription is dropped first. The socket service binds
     * asynchronously, so on the first resume this waits until it is there.
     */
    override fun observeOnUpdateUnreadCount() {
        loadUnreadCount()
        unreadCountChanges?.dispose()
        unreadCountChanges = Single.fromCallable { MilaRenApplication.instance.socketService!! }
            .retryWhen { it.delay(SOCKET_SERVICE_BIND_CHECK_MS, TimeUnit.MILLISECONDS) }
            .flatMapPublisher { it.observeUpdateUnreadCountChanges() }
            .subscribeOn(Schedulers.io())
            .mainThread()
            .subscribe({ loadUnreadCount() }, Throwable::printStackTrace)
            .also { manageDisposable(it) }
    }

    // The badge is a side detail: a failed count shows no error.
    private fun loadUnreadCount() {
        manageDisposable {
            chatInteractor.getUnreadMessageCount()
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({ count ->
                    view.showChatsBadge(count.toString())
                }, Throwable::printStackTrace)
        }
    }

    /**
     * A story or post finished in the creation flow arrives with the activity's intent; its upload
     * runs in the background, and the banner shows until the upload broadcast hides it.
     */
    private fun uploadContentIfNeed() {
        view.extractContentEntity()?.let { content ->
            UploadContentWorker.startWork(content)
            view.showContentProcessView()
        }
    }

    companion object {
        private const val SOCKET_SERVICE_BIND_CHECK_MS = 200L
    }
}
