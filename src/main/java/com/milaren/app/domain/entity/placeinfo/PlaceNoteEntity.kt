/*
 * Wraps a single nullable note string.
 */
package com.milaren.app.domain.entity.placeinfo

class PlaceNoteEntity(
    val note: String?
)
