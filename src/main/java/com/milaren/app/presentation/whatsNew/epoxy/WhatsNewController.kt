/*
 * Turns the list from WhatsNewDataHelper into one row per item, each with a title and a
 * description string resource.
 */
package com.milaren.app.presentation.whatsNew.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.utils.WhatsNewDataHelper

class WhatsNewController : EpoxyController() {

    override fun buildModels() {
        WhatsNewDataHelper.getWhatsNewItems().forEachIndexed { index, it ->
            whatsNew {
                // The list index is the model id, so ids are unique within one build.
                id(index)
                titleRes(it.nameRes)
                descriptionRes(it.descriptionRes)
            }
        }
    }

}
