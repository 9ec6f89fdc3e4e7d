/*
 * Supplies a fixed list of two what's-new entries, each pairing a title string resource with a
 * description resource.
 */
package com.milaren.app.utils

import com.milaren.app.R
import com.milaren.app.domain.entity.WhatsNewEntity

object WhatsNewDataHelper {

    fun getWhatsNewItems() = listOf(
        WhatsNewEntity(
            nameRes = R.string.what_s_new_title_1,
            descriptionRes = R.string.what_s_new_description_1,
        ),
        WhatsNewEntity(
            nameRes = R.string.what_s_new_title_2,
            descriptionRes = R.string.what_s_new_description_2,
        )
    )
}
