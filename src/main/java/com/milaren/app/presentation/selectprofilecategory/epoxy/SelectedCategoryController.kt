/*
 * Holds at most one selected category name and shows the fixed list of names as single-choice
 * rows. Each build sorts the names, checks the row equal to selectedCategory, and gives every row
 * a listener that stores its name and rebuilds. Callers read the choice through getSelectedItems.
 */
package com.milaren.app.presentation.selectprofilecategory.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.BusinessCategoryEntity

class SelectedCategoryController : EpoxyController() {

    private var items = arrayListOf(
            "Beauty",
            "Fashion",
            "Health",
            "Languages",
            "Traveling",
            "Public Figure",
            "Producer",
            "Politician",
            "Entrepreneur",
            "Comedian",
            "Blogger",
            "Artist",
            "Athlete",
            "Actor",
            "Film",
            "Writer/Author",
            "Media",
            "Science",
            "Motivational speaker",
            "Food"
    )

    private var selectedCategory: String? = null

    override fun buildModels() {
        // sorted() returns a new alphabetical list and leaves items as it is, so Actor, Artist and
        // Athlete come first. The names are distinct, so each id(name) is unique.
        items.sorted().forEach { name ->
            selectCategory {
                id(name)
                tvBusinessCategoryName(name)
                selected(name == selectedCategory)
                // Tapping a row replaces the previous choice, which keeps the list single-select.
                // The rebuild then unchecks the old row.
                listener {
                    selectedCategory = name
                    requestModelBuild()
                }
            }
        }
    }

    fun setSelectedItem(selectedCategory: String?) {
        this.selectedCategory = selectedCategory
        requestModelBuild()
    }

    /**
     * A name that is not in the list, such as one set from the stored profile, checks no row but
     * is still returned here.
     */
    fun getSelectedItems() = if (selectedCategory == null) null
    else BusinessCategoryEntity(selectedCategory!!)

    fun clearSelectedCategory() {
        selectedCategory = null
        requestModelBuild()
    }
}
