/*
 * Epoxy controller that lists the selected place tags after a fixed add-more button. setItems
 * replaces the tags, rebuilds the list and notifies the listener. A tag row's delete click removes
 * that tag, rebuilds and notifies in the same way. The listener is optional, so when it is unset
 * clicks still change the list but no one is told.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy.searchfavplacebytag

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.search.PlaceTagEntity

class SearchByTagController : EpoxyController() {

    private var listener: Listener? = null
    /**
     * Because this is a hash set, duplicate tags passed to setItems collapse into one, and rows
     * appear in hash order rather than input order.
     */
    var tags = hashSetOf<PlaceTagEntity>()

    interface Listener {
        fun onAddMoreTypeClicked()
        fun onItemsCountChanged()
    }

    override fun buildModels() {

        addMorePlaceType {

            id(ADD_MOTE_PLACE_TYPE_ID)

            listener {
                listener?.onAddMoreTypeClicked()
            }

        }


        for (placeType in tags) {

            searchPlaceType {

                id(placeType.toString())
                // A null title shows an empty label; a title such as "CAFE" shows as "Cafe".
                placeTypeName(placeType.title?.toLowerCase()?.capitalize() ?: "")

                listener {
                    tags.remove(placeType)
                    requestModelBuild()
                    listener?.onItemsCountChanged()
                }

            }

        }

    }

    fun setItems(types: List<PlaceTagEntity>) {
        tags.clear()
        tags.addAll(types)

        requestModelBuild()

        listener?.onItemsCountChanged()
    }


    fun setListener(listener: Listener) {
        this.listener = listener
    }

    companion object {
        private const val ADD_MOTE_PLACE_TYPE_ID = 10
    }

}
