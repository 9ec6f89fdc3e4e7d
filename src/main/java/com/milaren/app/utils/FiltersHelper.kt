/*
 * Builds the list of photo-editor filters offered for selection, pairing each PhotoFilter constant
 * from the photoeditor library with a display label read from string resources. A new list is
 * built on every call, so a caller can reorder or trim its copy without affecting later calls.
 * Labels come from the Resources passed in, so they follow that object's locale and configuration.
 * Entries keep a fixed order with NONE first.
 */
package com.milaren.app.utils

import android.content.res.Resources

import com.milaren.app.R
import com.milaren.app.domain.entity.FilterPhotoEntity

import ja.burhanrashid52.photoeditor.PhotoFilter

/**
 * Holds no state, so calls are independent and need no setup or call order.
 */
object FiltersHelper {

    /**
     * Returns 24 entries, one per add block below, in the order they are added. Each label is
     * resolved once here, so a later locale change needs another call to get updated names.
     */
    fun getPhotoFiltersList(resources: Resources): ArrayList<FilterPhotoEntity> {
        // Filled in place and returned as the concrete ArrayList, so callers get a mutable list.
        val retrievedFilters = arrayListOf<FilterPhotoEntity>()

        // NONE is added first, so index 0 is the unfiltered choice; code that treats the first
        // item as the default depends on this position.
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_none),
                photoFilter = PhotoFilter.NONE
            )
        )
        // Each entry pairs a string id with a filter constant by hand, and nothing checks that
        // they match, so a wrong id would show one filter's name for another filter.
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_auto_fix),
                photoFilter = PhotoFilter.AUTO_FIX
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_black_white),
                photoFilter = PhotoFilter.BLACK_WHITE
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_brightness),
                photoFilter = PhotoFilter.BRIGHTNESS
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_contrast),
                photoFilter = PhotoFilter.CONTRAST
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_cross_process),
                photoFilter = PhotoFilter.CROSS_PROCESS
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_documentary),
                photoFilter = PhotoFilter.DOCUMENTARY
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_due_tone),
                photoFilter = PhotoFilter.DUE_TONE
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_fill_light),
                photoFilter = PhotoFilter.FILL_LIGHT
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_fish_eye),
                photoFilter = PhotoFilter.FISH_EYE
            )
        )
        // The label comes from R.string.filter_flip_verticel and is paired with FLIP_VERTICAL;
        // keep both names together if either is renamed.
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_flip_verticel),
                photoFilter = PhotoFilter.FLIP_VERTICAL
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_flip_horizontal),
                photoFilter = PhotoFilter.FLIP_HORIZONTAL
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_grain),
                photoFilter = PhotoFilter.GRAIN
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_gray_scale),
                photoFilter = PhotoFilter.GRAY_SCALE
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_lomish),
                photoFilter = PhotoFilter.LOMISH
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_negative),
                photoFilter = PhotoFilter.NEGATIVE
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_posterize),
                photoFilter = PhotoFilter.POSTERIZE
            )
        )
        // ROTATE sits in the same list as the color filters, so whatever applies the chosen entry
        // handles it the same way as the others.
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_rotate),
                photoFilter = PhotoFilter.ROTATE
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_saturate),
                photoFilter = PhotoFilter.SATURATE
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_sepia),
                photoFilter = PhotoFilter.SEPIA
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_sharpen),
                photoFilter = PhotoFilter.SHARPEN
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_temperature),
                photoFilter = PhotoFilter.TEMPERATURE
            )
        )
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_tint),
                photoFilter = PhotoFilter.TINT
            )
        )
        // VIGNETTE is last, at index 23; a new filter added after this block becomes index 24.
        retrievedFilters.add(
            FilterPhotoEntity(
                name = resources.getString(R.string.filter_vignette),
                photoFilter = PhotoFilter.VIGNETTE
            )
        )

        // A list index maps to a filter only through this build order, so inserting a block shifts
        // the index of every entry after it.
        return retrievedFilters
    }

}
