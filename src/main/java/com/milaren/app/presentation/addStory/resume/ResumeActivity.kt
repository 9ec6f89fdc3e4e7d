/*
 * Hosts the resume flow for a post or story. The activity is launched with either a draft or a
 * content entity as a parcelable extra. It first shows StoryResumeFragment, then adds a post or
 * story creation fragment on top of it. As the ResumeNavController, it forwards fragment
 * navigation requests to the router. The camera and home routes also call finishAffinity to close
 * the task's activities.
 */
package com.milaren.app.presentation.addStory.resume

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.addStory.resume.fragments.createPost.CreatePostFragment
import com.milaren.app.presentation.addStory.resume.fragments.createStory.CreateStoryFragment
import com.milaren.app.presentation.addStory.resume.fragments.storyResume.StoryResumeFragment
import com.milaren.app.presentation.base.BaseCoreActivity
import com.google.gson.Gson

import java.util.ArrayList

class ResumeActivity : BaseCoreActivity(), ResumeNavController {
    companion object {
        const val EXTRA_DRAFT = "draft"
        const val EXTRA_CONTENT = "content"

        /**
         * Each launch overload sets only one extra, and showFirstScreen gives the draft extra
         * priority over the content extra.
         */
        fun launch(context: Context, entity: ContentEntity) {
            val intent = Intent(context, ResumeActivity::class.java).apply {
                putExtra(EXTRA_CONTENT, entity)
            }
            context.startActivity(intent)
        }

        fun launch(context: Context, draft: DraftEntity) {
            val intent = Intent(context, ResumeActivity::class.java).apply {
                putExtra(EXTRA_DRAFT, draft)
            }
            context.startActivity(intent)
        }
    }

    /**
     * HomeProvider is created lazily, on first use in showHomeScreen.
     */
    private val provider by lazy {
        HomeProvider(this, Gson())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)

        // After recreation the fragment manager restores the fragments itself, so adding the first
        // screen again would stack a duplicate.
        if (savedInstanceState == null) showFirstScreen()
    }


    private fun showFirstScreen() {
        val draftData = extractDraft()

        // If neither extra is present, the else branch passes a null ContentEntity to
        // StoryResumeFragment.instance.
        if (draftData != null) {
            //navigate to draft
            changeFragment(StoryResumeFragment.instance(draftData), withAnim = false)
        } else {
            //navigate to resume
            val contentData = extractContent()
            changeFragment(StoryResumeFragment.instance(contentData), withAnim = false)
        }
    }

    override fun showSelectCoverScreen(fragment: Fragment, mediaFilePath: String?) {
        // A null media path is passed on as an empty string.
        router.showSelectCoverScreen(fragment, mediaFilePath ?: "")
    }

    override fun showStoriesViewerScreen(
        fragment: Fragment,
        list: ArrayList<StoryOfUserEntity>
    ) {
        router.showStoriesViewerScreen(fragment, list)
    }

    override fun showCameraScreen() {
        router.apply {
            showHomeScreen(this@ResumeActivity)

            // When the activity was launched with a draft, no content extra exists, so this check
            // is false and the add-story screen opens.
            if (extractContent()?.isPost == true) showAddPostScreen(this@ResumeActivity)
            else showAddStoryScreen(this@ResumeActivity)

            // finishAffinity runs after the new screens are started and closes this activity plus
            // those below it in the same task.
            finishAffinity()
        }
    }

    override fun showHomeScreen(content: ContentEntity?) {
        router.showHomeScreen(
            this,
            provider.pageIdContentCreatedFrom,
            content
        )
        finishAffinity()
    }

    override fun showSendToScreen(fragment: Fragment, sendToIds: LongArray?) {
        router.showSearchFollowingsScreen(fragment, sendToIds)
    }

    override fun showCreationScreen(contentData: ContentEntity) {
        val suitedFrag = contentData.run {
            if (isPost) CreatePostFragment.instance(this)
            else CreateStoryFragment.instance(this)
        }
        // The creation fragment is added to the back stack, so Back pops it and shows the resume
        // fragment again, which stays underneath because changeFragment adds rather than replaces.
        changeFragment(suitedFrag, addToBackStack = true, withAnim = true)
    }

    private fun changeFragment(
        fragment: Fragment,
        addToBackStack: Boolean = false,
        withAnim: Boolean = false,
    ) = supportFragmentTransaction {
        // The back stack entry is named by fragment.tag, which is still null for a fragment that
        // has not been added yet.
        if (addToBackStack) this.addToBackStack(fragment.tag)
        if (withAnim) setCustomAnimations(
            R.anim.right_in,
            R.anim.left_out,
            R.anim.left_in,
            R.anim.right_out
        )

        // Uses add instead of replace, so every earlier fragment remains in the container beneath
        // the new one.
        add(findViewById<FrameLayout>(R.id.fragmentContainer).id, fragment)
    }

    /**
     * Uses the same enter pair as the forward fragment animation in changeFragment.
     */
    override fun enterPendingTransition() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    /**
     * Mirrors the pop animations used when a back-stacked fragment is removed.
     */
    override fun exitPendingTransition() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    private fun extractDraft(): DraftEntity? {
        return intent.getParcelableExtra(EXTRA_DRAFT)
    }

    private fun extractContent(): ContentEntity? {
        return intent.getParcelableExtra(EXTRA_CONTENT)

    }
}
