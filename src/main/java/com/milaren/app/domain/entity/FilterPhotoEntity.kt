/*
 * Implements the filter contract by returning the constructor's name as the title and its filter
 * as the filter. The filter is PhotoFilter.NONE when none is given.
 */
package com.milaren.app.domain.entity

import ja.burhanrashid52.photoeditor.PhotoFilter

class FilterPhotoEntity(
    private val name: String,
    private val photoFilter: PhotoFilter = PhotoFilter.NONE
) : FilterInterface {

    override val filter: PhotoFilter
        get() = photoFilter

    override val title: String
        get() = name
}
