/*
 * Lets the user edit, save or clear the note of a single place. The place id and an optional place
 * details object come in through the arguments bundle built by instance, and the details prefill
 * the text field and the toolbar. Taps are forwarded to the presenter, which answers through the
 * View callbacks: deletePlaceNote asks for confirmation and then saves an empty note, while
 * closeNoteScreen hands back to the hosting controller and finishes the activity.
 */
package com.milaren.app.presentation.placeInfo.fragments.addnote

import android.os.Bundle
import android.view.View
import com.app.basemodule.extensions.getString
import com.app.basemodule.extensions.hideKeyBord
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showKeyBoard
import com.milaren.app.R
import com.milaren.app.domain.entity.placeinfo.PlaceDetailsEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.dialog.InfoDialog
import com.milaren.app.presentation.placeInfo.fragments.addnote.mvp.AddNotePresenter
import com.milaren.app.presentation.placeInfo.fragments.addnote.mvp.AddNoteScreen
import com.milaren.app.presentation.placeInfo.interfaces.PlaceInfoController
import kotlinx.android.synthetic.main.fragment_add_note.*

class AddNoteFragment : BaseCoreFragment(), AddNoteScreen.View {

    companion object {
        const val EXTRA_PLACE = "place"
        const val EXTRA_PLACE_INFO = "place_info"

        /**
         * Storing the id with putSerializable lets a null id pass through. When placeEntity is
         * null, the field starts empty and the toolbar keeps its inflated content.
         */
        fun instance(placeID: Long?, placeEntity: PlaceDetailsEntity?): AddNoteFragment {
            return AddNoteFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_PLACE, placeID)
                    putParcelable(EXTRA_PLACE_INFO, placeEntity)
                }
            }
        }
    }

    override val layoutRes = R.layout.fragment_add_note
    // Built on first use, which happens in onViewCreated.
    private val presenter: AddNoteScreen.Presenter by lazy { AddNotePresenter(this) }

    // The cast throws if the host activity does not implement PlaceInfoController.
    // PlaceInfoActivity does implement it.
    val controller: PlaceInfoController
        get() = (activity as PlaceInfoController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before the listeners are wired, so the first click reaches an
        // attached presenter.
        presenter.onAttach()
        setupUi()
        setupClickListener()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Place_info_Notes", "Home")
    }

    private fun setupUi() {
        edtAddPlaceNote.showKeyBoard()
        val placeInfo = extractPlaceInfo()
        edtAddPlaceNote.setText(placeInfo?.placeNotes)
        // Puts the cursor after the existing text, so a 12-character note leaves the caret at
        // position 12.
        edtAddPlaceNote.setSelection(edtAddPlaceNote.length())
        setupToolbarInfo()

    }

    private fun setupToolbarInfo() {
        val placeInfo = extractPlaceInfo()
        placeInfo?.let { placeInfoEntity ->
            tvToolbarTitle.text = placeInfoEntity.placeInfo?.publicName
            tvToolbarSubTitle.text = placeInfoEntity.placeInfo?.addressShort
            // A visited place shows the visited icon, a favourite that is not visited shows the
            // not-visited icon, and anything else passes 0, which leaves no image.
            imgPlaceIndicator.setImageResource(
                    if (placeInfoEntity.isVisited || placeInfoEntity.isFavourite) {
                        if (placeInfoEntity.isVisited)
                            R.drawable.ic_place_visited
                        else if (!placeInfoEntity.isVisited)
                            R.drawable.ic_place_not_visited
                        else
                            0
                    } else {
                        0
                    }
            )
        }
    }

    private fun setupClickListener() {
        imgBack.onClick {
            activity?.onBackPressed()
            edtAddPlaceNote.hideKeyBord()
        }

        btnSavePlaceNote.onClick {
            // Only the id and the current text go to the presenter, which decides whether to save
            // and when to close.
            presenter.saveNoteToPlaceClicked(
                    placeId = extractPlaceId(),
                    placeNote = edtAddPlaceNote.getString()
            )
        }

        imgDeletePlaceNote.onClick {
            // The presenter gets the text so it can decide what to do; if it wants confirmation,
            // it calls deletePlaceNote below.
            presenter.deletePlaceNote(edtAddPlaceNote.getString())
        }
    }

    override fun deletePlaceNote() {
        showDeleteNoteAlert()
    }

    override fun closeNoteScreen() {
        edtAddPlaceNote.hideKeyBord()
        // The keyboard is hidden first, then a fresh place-info screen is opened, and only then is
        // this activity finished, so the new screen takes its place.
        controller.showPlaceInfoFragment()
        activity?.finish()
    }

    private fun showDeleteNoteAlert() {
        InfoDialog.instance()
                .setMessage(getString(R.string.delete_place_note_alert_message))
                .setPositiveButton {
                    // Confirming the delete is the same as saving an empty note for this place id;
                    // no separate delete request is made.
                    presenter.saveNoteToPlaceClicked(
                            placeId = extractPlaceId(),
                            placeNote = ""
                    )
                }
                .setNegativeButton(getString(R.string.cancel))
                .show(requireFragmentManager(), "InfoDialog")
    }

    // instance stores the id with putSerializable; a null placeID or no arguments read as -1.
    private fun extractPlaceId(): Long = (arguments?.getSerializable(EXTRA_PLACE) as? Long) ?: -1

    // Returns null when instance was given no details or when there are no arguments.
    private fun extractPlaceInfo(): PlaceDetailsEntity? = arguments?.getParcelable(EXTRA_PLACE_INFO)

}
