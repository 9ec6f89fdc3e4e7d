/*
 * Lists the user stories passed in through the intent under a header built from their place, and
 * opens the stories viewer when an item is clicked. Story ids the viewer returns as marked are
 * collected across viewer launches and pushed to the controller. On back, any collected ids go
 * back to the caller as a result instead of a plain close. An intent flag decides whether the menu
 * button opens place details or acts as back.
 */
package com.milaren.app.presentation.clusterStories

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.getPlaceEntity
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.clusterStories.epoxy.ClusterController
import com.milaren.app.utils.STORY_VIEWER_REQUEST_CODE
import kotlinx.android.synthetic.main.activity_stories_cluster.*

class ClusterStoriesActivity : BaseCoreActivity() {

    // Created lazily on first access in setupList, so resources are read only once onCreate runs.
    private val controller: ClusterController by lazy { ClusterController(resources) }
    // Ids are collected from every viewer result without filtering, so an id marked twice appears
    // twice.
    private var markedStories = arrayListOf<Long>()

    companion object {

        private const val EXTRA_STORIES = "extra.stories"

        fun launchForResult(
            fragment: Fragment,
            list: List<StoryOfUserEntity>,
            canRouteToPlaceDetails: Boolean = true
        ) {
            val intent = Intent(fragment.context, ClusterStoriesActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_STORIES, ArrayList(list))
                .putExtra("extra.place.details", canRouteToPlaceDetails)
            // The fragment gets its result under request code 100, with any marked ids stored
            // under "marked.stories.id".
            fragment.startActivityForResult(intent, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories_cluster)
        setupUi()
        setupClickListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == STORY_VIEWER_REQUEST_CODE) {
            // A missing extra adds nothing, and the whole collected list, not only this batch, is
            // sent to the controller.
            markedStories.addAll(data?.getLongArrayExtra("marked.stories.id")?.toList() ?: listOf())
            controller.setMarkedStories(markedStories.toLongArray())
        }
    }

    override fun onBackPressed() {
        // With nothing marked the activity closes without setting a result, so the caller sees the
        // default cancelled result.
        if (markedStories.size > 0) {
            setResultAndClose()
        } else {
            super.onBackPressed()
        }
    }

    private fun setResultAndClose() {
        val intent = Intent().putExtra("marked.stories.id", markedStories.toLongArray())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setupUi() {
        setupList()
        setupHeaderInfo()
    }

    private fun setupList() {
        rvStoriesCluster.run {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
        controller.setItems(extractStories())
    }

    private fun setupHeaderInfo() {
        // The header falls back to placeholder strings when no place is derived or it lacks a
        // title or city.
        val placeEntity = extractStories().getPlaceEntity()
        tvClusterStoriesTitle.text = placeEntity?.title ?: getString(R.string.no_title)
        tvClusterStoriesLocation.text = placeEntity?.city ?: getString(R.string.no_city)
    }

    private fun setupClickListener() {
        imgCloseClusterStories.onClick { onBackPressed() }

        imgClusterStoriesMenu.onClick {
            // When routing is off, the menu button behaves like back, so marked ids are still
            // returned.
            if (extractCanRouteToPlaceDetails()) {
                controller.getPlaceId()?.let { placeId ->
                    router.showPlaceInfoScreen(this, placeId)
                }
            } else {
                onBackPressed()
            }
        }

        controller.setListener(object : ClusterController.Listener {

            override fun onItemClick(stories: ArrayList<StoryOfUserEntity>, userId: Long?) {
                // The viewer receives the same place-details flag this screen was launched with.
                router.showStoriesViewerScreen(
                    this@ClusterStoriesActivity,
                    stories,
                    userId,
                    extractCanRouteToPlaceDetails()
                )
            }
        })
    }

    private fun extractStories(): List<StoryOfUserEntity> =
        intent.getParcelableArrayListExtra(EXTRA_STORIES) ?: listOf()

    private fun extractCanRouteToPlaceDetails() =
        intent?.getBooleanExtra("extra.place.details", true) ?: true
}
