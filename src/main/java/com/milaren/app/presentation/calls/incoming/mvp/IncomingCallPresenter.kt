/*
 * Drives the incoming-call screen. It confirms or rejects the call through the interactor, using
 * the room, chat and initiator ids read from the view and the current user's profile id as
 * receiver. On resume it listens to a socket stream of rejected-call room ids, so the screen can
 * close when the other side ends the call. Each Rx chain is wrapped in manageDisposable from the
 * base presenter.
 */
package com.milaren.app.presentation.calls.incoming.mvp

import com.app.basemodule.extensions.mainThread
import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.milaren.app.MilaRenApplication
import com.milaren.app.data.storage.providers.IProfileProvider
import com.milaren.app.domain.interactor.ICallInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.schedulers.Schedulers

class IncomingCallPresenter(
    private val view: IncomingCallScreen.View,
    private val profileProvider: IProfileProvider,
    private val interactor: ICallInteractor = ICallInteractor.instance
) : BaseNetworkPresenter(view), IncomingCallScreen.Presenter {

    /**
     * The socket listener is started here rather than at construction, so it is set up again each
     * time the screen resumes.
     */
    override fun onResume() {
        observeOnCallEndedAction()
    }

    /**
     * Inside with(view), the extract calls, onCallConfirmed and onError all resolve on the view; a
     * failure from the interactor goes to view.onError.
     */
    override fun confirmCall() = with(view) {
        manageDisposable {
            interactor.confirmIncomingCall(
                roomId = extractRoomId(),
                receiverId = profileProvider.usersProfileId,
                initiatorId = extractInitiatorId(),
                chatId = extractChatId()
            )
                .attachTransformer()
                .subscribe(
                    { onCallConfirmed() },
                    { onError(it) }
                )
        }
    }

    /**
     * Mirrors confirmCall but sends a rejection; success calls the same onCallRejected used when
     * the remote side ends the call.
     */
    override fun rejectCall() = with(view) {
        manageDisposable {
            interactor.rejectCall(
                roomId = extractRoomId(),
                receiverId = profileProvider.usersProfileId,
                initiatorId = extractInitiatorId(),
                chatId = extractChatId()
            )
                .attachTransformer()
                .subscribe(
                    { onCallRejected() },
                    { onError(it) }
                )
        }
    }

    private fun observeOnCallEndedAction() {
        // If socketService is null or returns no stream, no listener is registered and remote
        // rejections are not seen.
        MilaRenApplication.instance.socketService?.observeOnIncomingCallRejected()?.let { event ->
            manageDisposable {
                event.subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe(
                        { roomId ->
                            if (view.extractRoomId() == roomId)
                                view.onCallRejected()
                        },
                        { it.printStackTrace() }
                    )
            }
        }
    }
}
