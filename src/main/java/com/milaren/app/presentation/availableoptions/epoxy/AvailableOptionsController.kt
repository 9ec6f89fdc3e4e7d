/*
 * Shows place tags as selectable rows. Selection lives in the isSelected flag on the tag objects
 * themselves, not in the controller. Each row click, setItems and clearSelected flip or reset
 * flags and then rebuild, and getSelectedItems reads the flags back.
 */
package com.milaren.app.presentation.availableoptions.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.search.PlaceTagEntity

class AvailableOptionsController : EpoxyController() {

    private var tags: List<PlaceTagEntity> = mutableListOf()

    override fun buildModels() {
        tags.forEach {
            availableOptions {
                id(it.hashCode())
                placeName(it.title?.toLowerCase()?.capitalize() ?: "")
                selected(it.isSelected)
                listener {
                    it.isSelected = !it.isSelected
                    requestModelBuild()
                }
            }
        }
    }

    fun setItems(types: List<PlaceTagEntity>) {
        // Keeps the caller's list reference, so flag changes are seen through it too.
        tags = types
        requestModelBuild()
    }

    fun clearSelected() {
        tags.forEach { it.isSelected = false }
        requestModelBuild()
    }

    fun getSelectedItems(): Array<PlaceTagEntity> {
        return tags.filter { it.isSelected }.toTypedArray()
    }
}
