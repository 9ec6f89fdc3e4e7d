/*
 * Controls one outgoing call. When it is constructed it starts a timer that rejects the call if
 * nothing happens first. When onResume is called it listens on the app's socket service for call
 * actions in this room, and maps reject to closing the screen and accept to opening the call
 * screen. rejectCall sends the room, the participant, the user's own profile id and the chat id to
 * the call interactor, and tells the view only after the request succeeds.
 */
package com.milaren.app.presentation.calls.outgoing.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.MilaRenApplication
import com.milaren.app.data.network.model.requests.socket.CallAction
import com.milaren.app.data.storage.providers.IProfileProvider
import com.milaren.app.domain.interactor.ICallInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import io.reactivex.Completable

class OutgoingCallPresenter(
    private val view: OutgoingCallScreen.View,
    private val profileProvider: IProfileProvider,
    private val interactor: ICallInteractor = ICallInteractor.instance
) : BaseNetworkPresenter(view),
    OutgoingCallScreen.Presenter {

    override fun getView(): OutgoingCallScreen.View {
        return view
    }

    init {
        initDelayedCallReject()
    }

    /**
     * After 90 seconds this calls rejectCall on the main thread, the same path as tapping decline.
     * Errors are only printed.
     */
    private fun initDelayedCallReject() {
        manageDisposable {
            Completable.timer(OUTGOING_CALL_TIME_OUT_IN_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(
                    {
                        rejectCall()
                    },
                    { it.printStackTrace() }
                )
        }
    }

    /**
     * A subscription is made only when the socket service exists. If it is null, socket actions
     * are never seen and only the timeout or the decline button can end the call.
     */
    override fun onResume() {
        observeOnCallEndedAction()
    }

    override fun rejectCall() {
        // This subscription is registered with the view's manageDisposable, not the presenter's.
        // If the request fails, the error goes to onError and the screen stays open.
        view.manageDisposable {
            interactor.rejectCall(
                view.extractRoomId(),
                view.extractParticipantId(),
                profileProvider.usersProfileId,
                view.extractChatId()
            ).attachTransformer().subscribe(
                    {
                        view.onCallRejected()
                    },
                    ::onError
                )
        }
    }

    private fun observeOnCallEndedAction() {
        MilaRenApplication.instance.socketService
            ?.observeOnOutgoingCallAction()
            ?.let { flowable ->
                manageDisposable {
                    // Events for other rooms and null events are dropped. For example, an ACCEPT
                    // sent for a different roomId does not open the call screen.
                    flowable
                        .subscribeOn(Schedulers.io())
                        .mainThread()
                        .subscribe(
                            { call ->
                                if (call != null && view.extractRoomId() == call.roomId) {
                                    onCallAction(call.action)
                                }
                            },
                            { it.printStackTrace() }
                        )
                }
            }
    }

    /**
     * Only REJECT and ACCEPT have an effect. Every other CallAction is ignored.
     */
    private fun onCallAction(action: CallAction) {
        when (action) {
            CallAction.REJECT -> view.onCallRejected()
            CallAction.ACCEPT -> view.onCallConfirmed()
            else -> { }
        }
    }

    companion object {
        private const val OUTGOING_CALL_TIME_OUT_IN_SECONDS = 90L
    }
}
