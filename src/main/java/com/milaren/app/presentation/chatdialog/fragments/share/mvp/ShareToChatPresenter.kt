/*
 * Loads the chat companion's profile as soon as the presenter is built, and on request shares a
 * story or post with that same user along with a message. Both flows run their interactor call on
 * the IO scheduler, deliver results on the main thread and wrap the subscription in
 * manageDisposable. Errors go to onError, and the view supplies the item and user id.
 */
package com.milaren.app.presentation.chatdialog.fragments.share.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.schedulers.Schedulers

class ShareToChatPresenter(
    private val view: ShareToChatScreen.View,
    private val storyInteractor: IStoryInteractor = IStoryInteractor.getInstance(),
    private val postInteractor: IPostInteractor = IPostInteractor.getInstance(),
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance()
) : BaseNetworkPresenter(view), ShareToChatScreen.Presenter {

    /**
     * This runs during construction, so the view must already be able to answer extractUserId when
     * the presenter is created.
     */
    init {
        loadCompanionProfile()
    }

    override fun shareItem(content: String) {
        // A null share item sends nothing and leaves the screen open.
        view.extractShareItem()?.let {
            // isStory picks the interactor, and both get the same arguments: a missing id becomes
            // -1 and the recipients array holds only the companion's id.
            val observable = when (it.isStory) {
                true -> storyInteractor.shareStory(
                    it.id ?: -1L,
                    longArrayOf(view.extractUserId()), content
                )
                false -> postInteractor.sharePost(
                    it.id ?: -1L,
                    longArrayOf(view.extractUserId()), content
                )
            }
            // Only a successful share closes the activity.
            manageDisposable {
                observable
                    .attachTransformer()
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({ view.closeActivity() }, { e -> onError(e) })
            }
        }
    }

    private fun loadCompanionProfile() {
            manageDisposable {
                interactor.getProfile(view.extractUserId())
                    .attachTransformer()
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({ view.showProfile(it) }, { e -> onError(e) })
            }
        }
}
