package com.milaren.app.utils.extensions

import com.airbnb.epoxy.EpoxyControllerAdapter

/**
 * Looks up a model position by integer id. It returns 0 when no model has that id.
 */
fun EpoxyControllerAdapter.getModelPosition(id: Int): Int {
    val model = getModelById(id.toLong()) ?: return 0

    return getModelPosition(model)
}
