/*
 * Builds the note request body from a place note entity's text.
 */
package com.milaren.app.data.network.model.requests

import com.milaren.app.domain.entity.placeinfo.PlaceNoteEntity

fun PlaceNoteEntity.mapToDataSource() = AddPlaceNoteRequest(
    note = note
)
