/*
 * Contract between the incoming-call view and presenter: the view supplies the room, chat and
 * initiator ids and receives the confirm or reject outcome, and the presenter exposes the two user
 * actions.
 */
package com.milaren.app.presentation.calls.incoming.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface IncomingCallScreen {

    interface View : BaseNetworkMVPView {

        fun extractRoomId(): String

        fun extractChatId(): Long

        fun extractInitiatorId(): Long

        fun onCallConfirmed()

        fun onCallRejected()
    }

    interface Presenter : IBaseNetworkPresenter {

        fun confirmCall()

        fun rejectCall()
    }
}
