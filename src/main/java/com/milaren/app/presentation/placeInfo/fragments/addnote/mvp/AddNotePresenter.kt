/*
 * Turns the user's note text into a PlaceNoteEntity and sends it through the place interactor
 * inside manageDisposable, closing the screen once the call succeeds and passing any error to
 * onError.
 */
package com.milaren.app.presentation.placeInfo.fragments.addnote.mvp

import com.milaren.app.domain.entity.placeinfo.PlaceNoteEntity
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

class AddNotePresenter(
    private val view: AddNoteScreen.View,
    private val placeInteractor: IPlaceInteractor = IPlaceInteractor.getInstance()
) : BaseNetworkPresenter(view), AddNoteScreen.Presenter {

    override fun saveNoteToPlaceClicked(placeId: Long, placeNote: String) {
        val note = PlaceNoteEntity(placeNote)
        manageDisposable {
            placeInteractor.addNoteToPlace(placeId, note)
                .attachTransformer()
                .subscribe({
                    view.closeNoteScreen()
                }, ::onError)
        }
    }

    override fun deletePlaceNote(placeNote: String) {
        // Blank or whitespace-only text does nothing, so the view is asked to delete only when
        // there is a note to remove.
        if (placeNote.isNotBlank()) {
            view.deletePlaceNote()
        }
    }
}
