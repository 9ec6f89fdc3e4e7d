/*
 * Turns PlaceEntity items into LastPlaceEpoxyModel rows: setPlaces stores the list and requests a
 * rebuild, and a row click reports that place's id, possibly null, to the listener.
 */
package com.milaren.app.presentation.addStory.editor.fragments.selectLocation.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.placeinfo.PlaceEntity

class LastPlacesController : EpoxyController() {

    private var places: List<PlaceEntity> = emptyList()
    private var listener: ((id: String?) -> Unit)? = null

    override fun buildModels() {
        places.forEach {
            LastPlaceEpoxyModel_()
                .id(it.toString())
                .title(it.title ?: "")
                .listener {
                    // The field is read at click time, so a listener set after building still
                    // works; with none set, clicks do nothing.
                    listener?.invoke(it.id)
                }
                .addTo(this)
        }
    }

    fun setListener(listener: ((id: String?) -> Unit)) {
        this.listener = listener
    }

    fun setPlaces(places: List<PlaceEntity>) {
        this.places = places
        requestModelBuild()
    }
}
