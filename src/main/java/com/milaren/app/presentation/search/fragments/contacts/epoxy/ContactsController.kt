/*
 * Builds one row per phone number of each contact, hides rows that don't match the filter, and
 * tracks which (name, phone) pairs are ticked. setItems, setFilter and each row click request a
 * rebuild, and buildModels reads the current items, filter and selection.
 */
package com.milaren.app.presentation.search.fragments.contacts.epoxy

import com.airbnb.epoxy.EpoxyController
import com.app.basemodule.extensions.filterDigits
import com.milaren.app.domain.entity.ContactEntity
import com.milaren.app.presentation.search.epoxy.PeopleEpoxyModel_

class ContactsController : EpoxyController() {
	private var onItemsChangeListener: (() -> Unit)? = null
	private var filter = ""
	private var items = arrayListOf<ContactEntity>()
	/**
	 * Each pair is (name or "", phone).
	 */
	var selectedPhones: ArrayList<Pair<String, String>> = arrayListOf()

	override fun buildModels() {
		items.forEachIndexed { i, item ->
			item.phone.forEachIndexed { j, phone ->
				if (mustShowItem(item, phone))
					// Ids join the contact index and phone index, for example "2-0" for a third
					// contact's first number.
					PeopleEpoxyModel_()
						.id("$i-$j")
						.username(item.name ?: "")
						.dots(phone)
						.image(item.avatar ?: "")
						.selected(selectedPhones.contains((item.name ?: "") to phone))
						.onUserClick { onUserClick((item.name ?: "") to phone) }
						.addTo(this)
			}
		}
	}

	private fun mustShowItem(contact: ContactEntity, phone: String): Boolean {
		// Matching is case-sensitive and also checks the phone's filterDigits() form.
		return filter.isEmpty() || contact.name.toString().contains(filter) || phone.contains(filter) || phone.filterDigits().contains(filter)
	}

	private fun onUserClick(contact: Pair<String, String>) {
		// Toggles the pair, so each pair is held at most once by clicks.
		if (selectedPhones.contains(contact)) selectedPhones.remove(contact) else selectedPhones.add(contact)
		onItemsChangeListener?.invoke()
		requestModelBuild()
	}

	fun setItems(items: List<ContactEntity>) {
		// Appends rather than replaces, so repeated calls accumulate contacts.
		this.items.addAll(items)
		requestModelBuild()
	}

	fun setOnItemChangeListener(listener: () -> Unit) {
		onItemsChangeListener = listener
	}

	fun setFilter(query: String) {
		filter = query
		requestModelBuild()
	}
}
