/*
 * Lets the user search for a place and store it as the profile's default location. Text typed in
 * the search view reaches the presenter through observeTextChanges, and predictions come back
 * through showPlaces for the controller to render. Tapping a prediction asks the presenter for its
 * details, and saveDefaultPlace stores the chosen place and closes the activity.
 */
package com.milaren.app.presentation.edit.fragments.locationDefault

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy.PredictionsController
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.IRxPlaces
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.RxPlaces
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.edit.fragments.locationDefault.mvp.SelectLocationPresenter
import com.milaren.app.presentation.edit.fragments.locationDefault.mvp.SelectLocationScreen
import com.google.gson.Gson
import com.jakewharton.rxbinding2.InitialValueObservable
import kotlinx.android.synthetic.main.fragment_select_location.*

class SelectDefaultPlaceFragment : BaseCoreFragment(), SelectLocationScreen.View {
    override val layoutRes: Int = R.layout.fragment_select_location

    companion object {
        const val TAG = "SelectLocationFragment"

        fun instance(): SelectDefaultPlaceFragment = SelectDefaultPlaceFragment()
    }

    // Built lazily because requireContext() throws until the fragment is attached; its first use
    // is when the presenter is created in onViewCreated.
    private val rxAutocompletePlaces: IRxPlaces by lazy {
        RxPlaces(
            context = requireContext()
        )
    }

    private val presenter: SelectLocationScreen.Presenter by lazy { SelectLocationPresenter(this, rxAutocompletePlaces) }

    private val profileProvider: ProfileProvider by lazy {
        ProfileProvider(
            context = requireContext(),
            gson = Gson()
        )
    }

    // Built eagerly because its constructor needs no context; setupRecycler attaches its adapter
    // and setupClickListeners sets its item listener.
    private val controller = PredictionsController(isDefaultInstance = true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before setupUi, so this happens before the search field is
        // prefilled with the saved address.
        presenter.onAttach()
        setupUi()
    }

    private fun setupUi() {
        setupClickListeners()
        setupRecycler()
        searchView.showKeyBoard()
        // Prefills the search field with the saved default address. If none is saved, the address
        // is null and the field starts empty; the cursor is moved to the end so typing continues
        // the text.
        val address = profileProvider.defaultLocation?.getFullAddress()
        searchView.searchEditText.run {
            setText(address)
            setSelection(length())
        }
    }

    private fun setupClickListeners() {
        // Hides the keyboard first so it is closed before leaving the screen.
        imgClose.onClick {
            searchView.hideKeyboard()
            activity?.onBackPressed()
        }

        // A tapped prediction only starts a details lookup; storing happens in saveDefaultPlace,
        // not here.
        controller.setListener { place ->
            presenter.getPlaceDetails(place)
        }
    }

    private fun setupRecycler() {
        rvLocations.layoutManager = LinearLayoutManager(rvLocations.context)
        rvLocations.adapter = controller.adapter
    }

    override fun observeTextChanges(): InitialValueObservable<CharSequence> {
        return searchView.textChanges
    }

    override fun getDefaultPlace(): SendPlaceEntity? {
        return profileProvider.defaultLocation
    }

    override fun showPlaces(predictions: List<PredictionEntity>, isNearby: Boolean) {
        controller.setPredictions(predictions, isNearby)
    }

    override fun searchNearbyPlaces() {
        controller.showNearby()
    }

    override fun saveDefaultPlace(place: SendPlaceEntity) {
        // Finishes the whole activity right after storing, unlike the close button, which only
        // goes back.
        profileProvider.setDefaultLocation(place)
        activity?.finish()
    }
}
