/*
 * Shows one type label per tag, with the first letter upper-cased and the rest lower-cased.
 */
package com.milaren.app.presentation.placeInfo.fragments.info.epoxy

import com.airbnb.epoxy.EpoxyController

class PlaceTypeController : EpoxyController() {

    private var tags: List<String> = ArrayList()

    override fun buildModels() {
        tags.forEach {
            placeType {
                id(it.hashCode())
                type(getTypeString(it))
            }
        }
    }

    private fun getTypeString(type: String): String {
        // For example, "CAFE" and "cafe" both become "Cafe".
        return "${type.substring(0, 1).toUpperCase()}${type.substring(1).toLowerCase()}"
    }

    fun setItems(types: List<String>) {
        // The rebuild is skipped only when both the new list and the current list are empty.
        if (types.isNotEmpty() || tags.isNotEmpty()) {
            tags = types
            requestModelBuild()
        }
    }
}
