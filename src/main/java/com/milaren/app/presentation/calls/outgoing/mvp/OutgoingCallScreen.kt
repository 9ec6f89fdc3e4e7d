/*
 * Contract between the outgoing call fragment and its presenter. The view supplies the call's
 * identifiers and reacts to rejection or confirmation, and the presenter can reject the call.
 */
package com.milaren.app.presentation.calls.outgoing.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

interface OutgoingCallScreen {

    interface View : BaseNetworkMVPView {
        fun extractRoomId(): String

        fun extractParticipantId(): Long

        fun extractChatId(): Long

        fun onCallRejected()

        fun onCallConfirmed()
    }

    interface Presenter : IBaseNetworkPresenter {
        fun rejectCall()
    }
}
