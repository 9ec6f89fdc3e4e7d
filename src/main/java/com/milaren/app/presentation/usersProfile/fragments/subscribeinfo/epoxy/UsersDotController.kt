/*
 * Builds one dot model per ProfileDotsEntity in _items and rebuilds the list whenever items are
 * added or cleared. Taps on a row and on its thumbnail are passed to an optional Listener,
 * together with that dot's city.
 */
package com.milaren.app.presentation.usersProfile.fragments.subscribeinfo.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.profile.ProfileDotsEntity

class UsersDotController : EpoxyController() {

    private var listener: Listener? = null
    private var _items = arrayListOf<ProfileDotsEntity>()

    /**
     * Returns the live backing list rather than a copy.
     */
    fun getItems() = _items

    override fun buildModels() {
        _items.forEach { dot ->
            UsersDotEpoxyModel_()
                .id(dot.toString())
                .place(dot.city ?: "")
                .thumb(dot.thumb ?: "")
                .dots(dot.count.toString())
                .listener { listener?.onDotClick(dot.city) }
                .thumbListener { listener?.onPreviewClick(dot.city) }
                .addTo(this)
        }
    }

    /**
     * Appends to the current items instead of replacing them. Call clearItems first to replace the
     * list.
     */
    fun setItems(dots: List<ProfileDotsEntity>) {
        _items.addAll(dots)
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun clearItems() {
        _items.clear()
        requestModelBuild()
    }

    interface Listener {
        fun onDotClick(city: String?)
        fun onPreviewClick(city: String?)
    }
}
