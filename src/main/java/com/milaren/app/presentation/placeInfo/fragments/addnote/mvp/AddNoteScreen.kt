package com.milaren.app.presentation.placeInfo.fragments.addnote.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter

/**
 * The contract between the add-note screen and its presenter.
 */
interface AddNoteScreen {

    interface View : BaseNetworkMVPView {
        fun closeNoteScreen()
        /**
         * Called only when the current note text is not blank.
         */
        fun deletePlaceNote()
    }

    interface Presenter : IBaseNetworkPresenter {

        /**
         * Delete note from current place
         */
        fun deletePlaceNote(placeNote: String)

        /**
         * Invoked if user wants to save note.
         */
        fun saveNoteToPlaceClicked(placeId: Long, placeNote: String)
    }
}
