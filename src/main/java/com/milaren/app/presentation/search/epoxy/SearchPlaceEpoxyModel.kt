/*
 * Shows one place row in a swipe-to-reveal list. The bind method fills in the title and count text
 * and sets the toggle's checked state. It then connects three callbacks: the toggle, the top
 * container and the revealed delete action. Swiping can be locked for each row.
 */
package com.milaren.app.presentation.search.epoxy

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.utils.KotlinEpoxyHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper

@EpoxyModelClass(layout = R.layout.item_search_place)
abstract class SearchPlaceEpoxyModel : EpoxyModelWithHolder<SearchPlaceEpoxyModel.Holder>() {

    @EpoxyAttribute
    var hideSwipeButton: Boolean = false

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var dotsCountText: String

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    lateinit var onDeleteClick: () -> Unit

    @EpoxyAttribute
    lateinit var listener: ((Boolean) -> Unit)

    @EpoxyAttribute
    lateinit var placeListener: () -> Unit

    private val viewBinderHelper = ViewBinderHelper()

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Registers the swipe layout with this model's own helper, using the model id as a string
        // key.
        viewBinderHelper.bind(holder.swipeRevealLayout, id().toString())
        holder.tvShortTitle.text = title
        holder.tvFullDescription.text = dotsCountText
        holder.toggleSelect.isChecked = selected
        holder.toggleSelect.onClick {
            // Passes the opposite of the bound `selected` value, not the toggle's live state. If
            // `selected` was false, the listener receives true. The model's field stays unchanged
            // until a new model is bound.
            listener.invoke(!selected)
        }

        holder.itemView.onClick {
            placeListener.invoke()
        }

        holder.tvSwipeAction.onClick { onDeleteClick() }
        // The revealed action always reads as delete and calls `onDeleteClick`.
        holder.tvSwipeAction.setText(R.string.delete)

        // When `hideSwipeButton` is true, dragging is locked, so the delete action cannot be
        // revealed.
        holder.swipeRevealLayout.setLockDrag(hideSwipeButton)
    }

    class Holder : KotlinEpoxyHolder() {
        val swipeRevealLayout: SwipeRevealLayout by bind(R.id.swipeRevealLayout)
        val tvSwipeAction: TextView by bind(R.id.tvSwipeAction)
        val tvShortTitle: TextView by bind(R.id.tvTitle)
        val tvFullDescription: TextView by bind(R.id.tvArrivalTime)
        val toggleSelect: ToggleButton by bind(R.id.toggleSelect)
        /**
         * Bound to the top container, so `placeListener` fires only for taps on that view.
         */
        val itemView: View by bind(R.id.topContainer)
    }

}
