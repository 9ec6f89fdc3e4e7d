/*
 * Shows a list of place tags the user can select and returns the chosen ones to the launching
 * fragment as an activity result. launch passes a query and an optional tag array. In onCreate, a
 * non-empty query makes the presenter load tags, which come back through showResult; otherwise the
 * passed tags are shown directly. The controller holds the items and the selection state. Apply
 * puts its selected items into the result intent before finishing.
 */
package com.milaren.app.presentation.availableoptions

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.presentation.availableoptions.epoxy.AvailableOptionsController
import com.milaren.app.presentation.availableoptions.mvp.AvailableOptionsPresenter
import com.milaren.app.presentation.availableoptions.mvp.AvailableOptionsScreen
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.utils.PLACE_TAGS_REQUEST_CODE

class AvailableOptionsActivity : BaseCoreActivity(), AvailableOptionsScreen.View {
    //    MARK : -Presenter

    private val presenter: AvailableOptionsScreen.Presenter by lazy { AvailableOptionsPresenter(view = this) }

    //    MARK : -Controller

    private val controller = AvailableOptionsController()

    //    MARK :-User Props

    override val query: String get() = intent?.getStringExtra("query") ?: ""


    //MARK: -Lyfecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_available_options)
        // setupUi runs before setupTags, so the controller's adapter is attached before the first
        // setItems call.
        setupUi()
        setupListeners()
        setupTags()
    }

    private fun setupTags() {
        // A missing query extra becomes "" in the query getter and takes this fallback. If no tags
        // were passed either, an empty list is shown.
        if (query.isNotEmpty()) {
            presenter.loadTags()
        } else {
            showResult(extractTags()?.toList() ?: emptyList())
        }
    }

    override fun showResult(items: List<PlaceTagEntity>) {
        controller.setItems(items)
    }

    //MARK:SetupUi

    private fun setupUi() {
        controller.also { contr ->
            findViewById<RecyclerView>(R.id.rvAvailableOptions).apply {
                layoutManager =
                    LinearLayoutManager(context)
                adapter = contr.adapter
            }
        }
    }

    private fun setupListeners() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<AppCompatButton>(R.id.btnClearAll).onClick { controller.clearSelected() }
        findViewById<AppCompatButton>(R.id.btnApply).onClick { setResultAndClose() }
    }

    private fun setResultAndClose() {
        // The selected items go into a fresh result intent under SELECTED_TAGS_EXTRA.
        val intent = Intent().putExtra(SELECTED_TAGS_EXTRA, controller.getSelectedItems())
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    /**
     * Copies the parcelable array element by element and drops any item that is not a
     * PlaceTagEntity. Returns null only when the extra is absent.
     */
    override fun extractTags(): List<PlaceTagEntity>? = intent?.getParcelableArrayExtra(TAGS_EXTRA)?.run {
        val list = ArrayList<PlaceTagEntity>()
        forEach {
            if (it is PlaceTagEntity) list.add(it)
        }
        return@run list
    }

    //MARK :Constants

    companion object {
        private const val TAGS_EXTRA = "tags"
        const val SELECTED_TAGS_EXTRA = "selected.tags"

        /**
         * A null placesTags stores a null array extra, which extractTags reads as null and
         * setupTags turns into an empty list. The result returns to the fragment with
         * PLACE_TAGS_REQUEST_CODE.
         */
        fun launch(fragment: Fragment, query: String,placesTags : List<PlaceTagEntity> ?) {
            val intent = Intent(fragment.context, AvailableOptionsActivity::class.java)
                .putExtra("query", query)
                .putExtra(TAGS_EXTRA,placesTags?.toTypedArray())
            fragment.startActivityForResult(intent,PLACE_TAGS_REQUEST_CODE)
        }
    }
}
