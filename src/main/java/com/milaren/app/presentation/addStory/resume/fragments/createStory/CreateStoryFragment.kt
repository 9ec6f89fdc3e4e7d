/*
 * Finishes a story passed in through fragment arguments and sends it on. The user picks "story
 * only" or "dots and story" through two check buttons, and click handlers keep them from both
 * being checked. Create or send then reads the argument content back and sets privacy, the dot
 * flag and the recipient ids from controller. The result goes to the resume navigation controller
 * to show the home screen.
 */
package com.milaren.app.presentation.addStory.resume.fragments.createStory

import android.os.Bundle
import android.view.View
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.presentation.addStory.resume.fragments.base.BaseCreationFragment
import kotlinx.android.synthetic.main.fragment_creation_story.*

class CreateStoryFragment : BaseCreationFragment() {

    companion object {
        const val TAG = "CreateStoryFragment"
        private const val EXTRA_STORY = "extraStory"

        /**
         * Stores the content under EXTRA_STORY so extractStoryData can read it back, since
         * arguments outlive fragment recreation.
         */
        fun instance(content: ContentEntity): CreateStoryFragment {
            val createStoryFragment: CreateStoryFragment = CreateStoryFragment()
            val args: Bundle = Bundle()
            args.apply { putParcelable(EXTRA_STORY, content) }
            createStoryFragment.arguments = args
            return createStoryFragment
        }
    }

    override val layoutRes: Int = R.layout.fragment_creation_story
    override val createButtonTextRes: Int = R.string.send_story

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Add_story_Create_Story_users", "Create Story/Post")
    }

    private fun setupUi() {
        setupClickListener()
    }

    private fun launchHomeScreen(story: ContentEntity) {
        // Does nothing when resumeNavController is null, so the story is dropped.
        resumeNavController?.showHomeScreen(story)
    }

    private fun setupClickListener() {
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Clicking one button only clears the other, while the containers below set both states
        // explicitly.
        btnAddToStory.onClick {
            btnAddToDotsAndStory.isChecked = false
        }
        btnAddToDotsAndStory.onClick {
            btnAddToStory.isChecked = false
        }
        containerAddToStory.onClick {
            btnAddToStory.isChecked = true
            btnAddToDotsAndStory.isChecked = false
        }
        containerAddToDotsAndStory.onClick {
            btnAddToStory.isChecked = false
            btnAddToDotsAndStory.isChecked = true
        }
        btnCreate.onClick {
            collectData(isForContacts = false)
        }
        btnSend.onClick {
            collectData(isForContacts = true)
        }
    }

    // Send marks the story private and create leaves it public, and the dot flag is false whenever
    // the second button is unchecked.
    private fun collectData(isForContacts: Boolean) {
        val story: ContentEntity = extractStoryData()
        story.isPrivate = isForContacts
        story.isDot = btnAddToDotsAndStory.isChecked
        story.sendToIds = controller.selectedItems.toLongArray()
        launchHomeScreen(story)
    }

    private fun extractStoryData(): ContentEntity {
        // This is null when the fragment was not built through instance, and a default
        // ContentEntity then takes its place.
        val extraStory: ContentEntity? = arguments?.getParcelable(EXTRA_STORY)
        return extraStory ?: ContentEntity()
    }
}
