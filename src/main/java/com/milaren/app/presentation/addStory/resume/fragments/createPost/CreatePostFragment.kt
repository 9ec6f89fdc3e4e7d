/*
 * Shows a post-creation screen where two buttons finish the same flow. The ContentEntity passed in
 * through the arguments is read back, marked private or not, and given the ids selected in the
 * inherited controller. It is then handed to the navigation controller to show the home screen.
 * Layout and button text are supplied through overridden base properties.
 */
package com.milaren.app.presentation.addStory.resume.fragments.createPost

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.presentation.addStory.resume.fragments.base.BaseCreationFragment

class CreatePostFragment: BaseCreationFragment() {

    companion object {
        const val TAG = "CreateStoryFragment"
        private const val EXTRA_STORY = "extraStory"
        /**
         * Stores the content in the arguments Bundle, so the fragment must be built through this
         * factory for extractStoryData to find it.
         */
        fun instance(content: ContentEntity): CreatePostFragment{
            val storyFragment = CreatePostFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_STORY, content)
            storyFragment.arguments = bundle
            return storyFragment
        }
    }

    override val layoutRes = R.layout.fragment_creation_post
    override val createButtonTextRes = R.string.create_post

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Add_post_Create_Post_users", "Create Story/Post")
    }

    private fun setupUi(){
        setupClickListener()
    }

    private fun launchHomeScreen(content: ContentEntity) {
        // If resumeNavController is null, the call is skipped and the collected content is
        // dropped.
        resumeNavController?.showHomeScreen(content)
    }

    private fun setupClickListener() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<View>(R.id.btnCreate).onClick { collectData(false) }
        requireView().findViewById<View>(R.id.btnSend).onClick { collectData(true) }
    }

    /**
     * btnCreate passes false and btnSend passes true, and the flag becomes isPrivate, so sending
     * marks the content private.
     */
    private fun collectData(isForContacts: Boolean) {
        val content = extractStoryData()
        content.isPrivate = isForContacts
        content.sendToIds = controller.selectedItems.toLongArray()
        launchHomeScreen(content)
    }

    // Falls back to an empty entity when no story was passed in the arguments.
    private fun extractStoryData() : ContentEntity = arguments?.getParcelable<ContentEntity>(EXTRA_STORY) ?: ContentEntity()
}
