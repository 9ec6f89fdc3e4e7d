/*
 * Epoxy model that renders the item_story_list layout without binding any data, so it serves as a
 * blank placeholder cell. Its Holder binds only the root itemView.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder

@EpoxyModelClass(layout = R.layout.item_story_list)
abstract class StoryEmptyEpoxyModel : EpoxyModelWithHolder<StoryEmptyEpoxyModel.Holder>() {
	
	class Holder : KotlinEpoxyHolder() {
		val itemView: View by bind(R.id.itemView)
	}
	
}
