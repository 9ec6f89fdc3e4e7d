/*
 * Shows a swipeable, full-screen sequence of users' stories, one user per page, with a header,
 * footer, timed progress and video controls. The stories list and start page come from the
 * fragment arguments, and the pager adapter is filled from them before it is attached. Page
 * changes, adapter video callbacks and the image timer all refresh the header and footer through
 * setupStoryInfo. They also move the pager through onNextStory, which finishes the activity after
 * the last page. The presenter records seen, deleted, shared and saved stories, and
 * setActivityResult reports the seen and deleted ids back to the caller.
 */
package com.milaren.app.presentation.storiesView.fragments.storiesview

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.PopupMenu
import android.widget.SeekBar
import androidx.viewpager2.widget.ViewPager2
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.showAnim
import com.app.basemodule.extensions.toastColored
import com.app.basemodule.utils.EMailSender
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreFragment
import com.milaren.app.presentation.storiesView.StoriesNavController
import com.milaren.app.presentation.storiesView.fragments.storiesview.mvp.StoryViewerPresenter
import com.milaren.app.presentation.storiesView.fragments.storiesview.mvp.StoryViewerScreen
import com.milaren.app.presentation.storiesView.fragments.storiesview.pager.StoriesPagerAdapterNew
import com.milaren.app.utils.DateHelper
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.NotificationHelper
import com.milaren.app.utils.SEARCHING_FILTERS_REQUEST_CODE
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_stories_view.*

class StoriesViewerFragment : BaseCoreFragment(), StoryViewerScreen.View {

    companion object {
        const val EXTRA_STORIES = "extra.stories"
        // Holds the start page index of the selected user, not the user id itself
        const val EXTRA_USER_ID = "extra.user.id"
        const val EXTRA_OPEN_PLACE_DETAILS = "extra.place.details"
        const val MARKED_STORIES_ID = "marked.stories.id"
        const val DELETED_STORIES_ID = "deleted.stories.id"
        /**
         * Milliseconds an image story stays on screen before the pager advances.
         */
        private const val STORY_SHOWS_TIME = 5000L
        private const val PROGRESS_ANIMATION_START = 0
        /**
         * The animator runs to this end value and the advance to the next story fires only on the
         * frame that reports it, so cancelling the animator earlier stops the advance.
         */
        private const val PROGRESS_ANIMATION_END = 101
        const val TAG = "StoriesViewerFragment"

        /**
         * Builds the fragment with the stories, the pager index of the given user, and whether
         * place clicks may open the place details screen.
         */
        fun instance(
            stories: ArrayList<StoryOfUserEntity>,
            userId: Long?, canRouteToPlaceDetails: Boolean = true
        ) = StoriesViewerFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(EXTRA_STORIES, stories)
                putInt(EXTRA_USER_ID, getUsersIndex(stories, userId))
                putBoolean(EXTRA_OPEN_PLACE_DETAILS, canRouteToPlaceDetails)
            }
        }

        /**
         * Returns the index of the first entry whose user id equals userId, or 0 when none match.
         * For example, with user ids 5, 9, 12 and userId 9 the result is 1.
         */
        private fun getUsersIndex(stories: ArrayList<StoryOfUserEntity>, userId: Long?): Int {
            stories.forEachIndexed { index, storyOfUserEntity ->
                if (storyOfUserEntity.user?.id == userId) return index
            }
            return 0
        }
    }

    override val layoutRes: Int = R.layout.fragment_stories_view

    private val pagerAdapter: StoriesPagerAdapterNew by lazy {
        StoriesPagerAdapterNew(this, videoCallback)
    }

    private var progressAnimator: ValueAnimator? = null
    private val presenter: StoryViewerScreen.Presenter by lazy {
        StoryViewerPresenter(this)
    }
    private val profileProvider by lazy {
        ProfileProvider(requireContext(), Gson())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        setupFirstItemData()
    }

    // Only OK results for SEARCHING_FILTERS_REQUEST_CODE are handled, sharing the current story
    // with the ids from the "users.id" extra.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            SEARCHING_FILTERS_REQUEST_CODE -> {
                presenter.shareStory(currentItem?.story?.id, data?.getLongArrayExtra("users.id"))
            }
        }
    }

    // Reads the start position from the arguments rather than from the pager, because initViews
    // moves the pager to that page only in a posted runnable that may not have run yet.
    private fun setupFirstItemData() {
        val position = extractStartPagerPosition()
        val currentItem = extractStories().getOrNull(position)
        setupStoryInfo(currentItem)
        markStoryAsSeen(currentItem?.story)
        // Media for the start page is loaded with a 200 ms delay.
        Handler().postDelayed({ pagerAdapter.loadMedia(extractStartPagerPosition()) }, 200)
    }

    override fun onStoryDeleted(storyId: Long) {
        pagerAdapter.removeStory(storyId)
    }

    override fun onMediaSaved(path: String) {
        activity?.toastColored(R.string.saved)
        MediaFileHelper.exportMediaToGallery(requireContext(), path)
        NotificationHelper.showFileDownloadedNotification(requireContext(), path)
    }

    override fun showToast(stringRes: Int) {
        context?.toastColored(stringRes, R.color.colorAccent)
    }

    // Reloads media for the visible page and resumes the timer and video that onPause stopped.
    override fun onResume() {
        super.onResume()
        pagerAdapter.loadMedia(viewPager.currentItem)
        onStoryControlChange(false)
        sendScreenAnalytics("Story_view", "Home")
    }

    override fun onPause() {
        super.onPause()
        onStoryControlChange(true)
    }

    // Media held by the adapter is released here, and onResume loads the visible page again.
    override fun onStop() {
        pagerAdapter.releaseAll()
        super.onStop()
    }

    private fun initListeners() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Image stories whose image is already loaded start the timer at once. Other image
            // stories and all video stories cancel it and wait for onImageLoaded or the video
            // callbacks.
            override fun onPageSelected(position: Int) {
                val item = pagerAdapter.getStoryItem(position)
                setupStoryInfo(item)
                if (!MediaFileHelper.isVideoUrl(item?.story?.mediaUrl) && pagerAdapter.isStoryImageLoaded(position)) {
                    startProgressAnimator()
                } else {
                    progressAnimator?.cancel()
                }
                markStoryAsSeen(item?.story)
                pagerAdapter.loadMedia(viewPager.currentItem)
            }
        })
        imgBack.onClick { activity?.finish() }
        imgStoriesViewMenu.onClick { onPlaceContentClick() }
        placeContainer.onClick { onPlaceContentClick() }
        setupStoryControllerListeners()
        // The avatar, comment and views actions do nothing when the current item has no user or
        // story id.
        imgUserAvatar.onClick { currentItem?.user?.id?.let { controller?.showUserProfileScreen(it) } }
        imgStoryComment.onClick {
            currentItem?.user?.id?.let { controller?.showChatScreen(-1L, it, getShareItem()) }
        }
        imgShareStory.onClick { controller?.showSearchUsersScreen(this) }
        imgViews.onClick { currentItem?.story?.id?.let { controller?.showStoryViewersScreen(it) } }
        checkVideoMute.onClick { onMuteCheckedChanged(checkVideoMute.isChecked) }
        imgMenu.onClick { showPopupMenu() }
        progressBarVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only drags by the user seek the video, so progress set by onProgressChange does not
            // loop back into the player.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) pagerAdapter.setVideoProgress(viewPager.currentItem, progress)
            }

            // Playback is paused while the thumb is dragged and resumed on release.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                onStoryControlChange(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onStoryControlChange(false)
            }
        })
    }

    // A checked box means sound on. For stories flagged as muted, or when there is no story, the
    // click is undone and a no-audio toast is shown instead of changing the adapter state.
    private fun onMuteCheckedChanged(checked: Boolean) {
        val story = currentItem?.story
        if (story == null || story.isMuted) {
            checkVideoMute.isChecked = !checked
            activity?.toastColored(R.string.no_audio)
        } else {
            pagerAdapter.onMuteStateChanged(!checked)
        }
    }

    // The story owner gets the delete menu and anyone else the report menu. The story is paused
    // while the menu is open and resumed when it is dismissed.
    private fun showPopupMenu() {
        val popupMenu = PopupMenu(context, imgMenu)
        val profileId = profileProvider.usersProfileId
        if (currentItem?.user?.id == profileId) {
            popupMenu.inflate(R.menu.menu_delete_post)
        } else {
            popupMenu.inflate(R.menu.menu_report_content)
        }
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menuDelete -> presenter.deleteStory(currentItem?.story?.id)
                R.id.menuReport -> reportContent(currentItem)
                R.id.menuSave -> presenter.saveMedia(requireContext(), currentItem?.story?.mediaUrl)
            }
            return@setOnMenuItemClickListener true
        }
        popupMenu.setOnDismissListener { onStoryControlChange(false) }
        popupMenu.show()
        onStoryControlChange(true)
    }

    // Opens a mail to a fixed recipient with the story user's name and id in the subject and the
    // media URL in the body.
    private fun reportContent(currentItem: StoryOfUserEntity?) {
        activity?.let {
            EMailSender.send(
                it, EMailSender.Params(
                    arrayOf("hello@company.example"),
                    getString(
                        R.string.mail_subject_text,
                        currentItem?.user?.name,
                        "${currentItem?.user?.id}"
                    ),
                    getString(R.string.mail_body_text, currentItem?.story?.mediaUrl)
                )
            )
        }
    }

    // Opens place details, using -1 when the story has no place, or goes back when the arguments
    // forbid routing there.
    private fun onPlaceContentClick() {
        val placeId = currentItem?.story?.place?.id
        if (extractCanRouteToPlaceDetails()) {
            controller?.showPlaceDetailsScreen(placeId ?: -1L)
        } else {
            activity?.onBackPressed()
        }
    }

    // Builds the chat share payload from the current story, using the thumbnail or the media URL
    // when there is none. It returns null when there is no story.
    private fun getShareItem(): ShareToChatEntity? {
        return currentItem?.story?.let {
            ShareToChatEntity(it.id, it.place?.title, it.updatedDate, it.thumb ?: it.mediaUrl, true)
        }
    }

    // The story item at the pager's current position, read from the adapter on every access.
    val currentItem: StoryOfUserEntity?
        get() = pagerAdapter.getStoryItem(viewPager.currentItem)

    private fun setupStoryControllerListeners() {
        checkPlay.setOnCheckedChangeListener { _, isChecked ->
            onStoryControlChange(isChecked)
        }
    }

    // Pauses or resumes both the image timer and, for video stories only, the adapter's video on
    // the current page. Setting checkPlay to the state it already has does not fire its change
    // listener again, so calls from that listener do not loop.
    private fun onStoryControlChange(pause: Boolean) {
        if (pause) progressAnimator?.pause() else progressAnimator?.resume()
        if (MediaFileHelper.isVideoUrl(currentItem?.story?.mediaUrl)) {
            if (pause) {
                pagerAdapter.pauseVideo(viewPager.currentItem)
            } else {
                pagerAdapter.resumeVideo(viewPager.currentItem)
            }
            checkPlay.isChecked = pause
        }
    }

    // Sets an OK result only when at least one story was marked as seen or deleted; otherwise the
    // activity result is left untouched.
    override fun setActivityResult() {
        if (presenter.getMarkedAsSeenStoriesId().isNotEmpty() || presenter.getDeletedStories().isNotEmpty()) {
            val intent = Intent()
                .putExtra(MARKED_STORIES_ID, presenter.getMarkedAsSeenStoriesId())
                .putExtra(DELETED_STORIES_ID, presenter.getDeletedStories())
            activity?.setResult(Activity.RESULT_OK, intent)
        }
    }

    // Formats the seconds with two digits after a fixed "00" minutes part, e.g. 7 becomes "00:07".
    private fun getDurationText(seconds: Int): String {
        val sec = String.format("%02d", seconds)
        val min = "00"
        return "$min:$sec"
    }

    // Receives playback, load and tap events from the pager adapter and maps them onto the
    // progress views, the timer and page moves.
    private val videoCallback = object : StoriesPagerAdapterNew.VideoFragmentCallback {
        override fun onProgressChange(percent: Int, seconds: Int) {
            progressBarVideo?.progress = percent
            tvVideoDuration?.text = getDurationText(seconds)
        }

        override fun onVideoEnd() {
            onNext()
        }

        // Finishes when the last story has been removed; otherwise refreshes the header and footer
        // for whatever item now sits at the current position.
        override fun onItemRemoved() {
            if (viewPager.adapter?.itemCount == 0) {
                activity?.finish()
            } else {
                setupStoryInfo(currentItem)
            }
        }

        // Adjacent pages may load their images in advance, so the timer starts only when the
        // loaded image belongs to the visible story.
        override fun onImageLoaded(loadedStoryId: Long?) {
            if (loadedStoryId == currentItem?.story?.id) {
                startProgressAnimator()
            }
        }

        override fun onPause() {
            onStoryControlChange(true)
        }

        override fun onPlay() {
            onStoryControlChange(false)
        }

        // Resets both bars, then moves back one page. On the first page an image story restarts
        // its timer from zero instead.
        override fun onPrev() {
            progressAnimator?.cancel()
            progressBar.progress = 0
            progressBarVideo.progress = 0
            if (viewPager?.currentItem ?: 0 > 0) {
                viewPager?.currentItem = viewPager?.currentItem?.minus(1) ?: viewPager.currentItem
            } else {
                if (!MediaFileHelper.isVideoUrl(currentItem?.story?.mediaUrl)) {
                    progressAnimator?.start()
                }
            }
        }

        // Resets both bars and advances, finishing the activity after the last page.
        override fun onNext() {
            progressAnimator?.cancel()
            progressBar.progress = 0
            progressBarVideo.progress = 0
            onNextStory()
        }
    }

    // Fills the header and footer for the item and replays their fade-in. The comment button shows
    // only on other users' stories and the views counter only on the user's own stories.
    private fun setupStoryInfo(item: StoryOfUserEntity?) {
        Glide.with(this).load(item?.user?.avatarUrl)
            .circleCrop()
            .placeholder(R.drawable.ic_user_avatar_placeholder)
            .into(imgUserAvatar)
        imgCelebrity.manageVisibility(item?.user?.isCelebrity ?: false)
        tvUsername.text = item?.user?.username
        showFadeInAnimation(headerContainer)
        showFadeInAnimation(bottomContainer)
        item?.story?.let { setupStoryViews(it) }
        val isUserStory = item?.user?.id == profileProvider.usersProfileId
        imgStoryComment.manageVisibility(!isUserStory)
        vViewsCount.manageVisibility(isUserStory)
    }

    // The view count is shown only when it is above zero. Private stories hide the bottom buttons
    // and the menu.
    private fun setupStoryViews(story: StoriesEntity) {
        tvTimeOfStory.text = story.updatedDate?.let { with(DateHelper) { it.getPostStoriesText(resources) } }
        tvPlaceTitle.text = story.place?.title
        tvPlaceName.text = story.place?.city
        setupVideoControlViews(MediaFileHelper.isVideoUrl(story.mediaUrl))
        checkVideoMute.isChecked = if (story.isMuted) !story.isMuted else !pagerAdapter.getIsMuted()
        tvViewCount.text = story.viewCount.toString()
        tvViewCount.manageVisibility(story.viewCount > 0, true)
        layoutBottomButtons.manageVisibility(!story.isPrivate)
        imgMenu.manageVisibility(!story.isPrivate)
    }

    // Hides the view first, so the fade-in replays even when the view is already visible.
    private fun showFadeInAnimation(view: View?) {
        view?.hide()
        view?.showAnim(500)
    }

    // Resets both progress bars and the duration text. Video stories show the seek bar, duration,
    // play and mute controls, and image stories show the timer bar.
    private fun setupVideoControlViews(visible: Boolean) {
        progressBar.progress = 0
        progressBarVideo.progress = 0
        tvVideoDuration.text = getString(R.string.video_duration_start)
        tvVideoDuration.manageVisibility(visible)
        checkPlay.manageVisibility(visible)
        checkVideoMute.manageVisibility(visible)
        progressBar.manageVisibility(!visible)
        progressBarVideo.manageVisibility(visible)
        if (visible) updateMuteButton()
    }

    private fun updateMuteButton() {
    }

    // Items are added before the adapter is attached. The move to the start page is posted and
    // done without scrolling through the pages before it.
    private fun initViews() {
        // Keeps one page on each side of the visible one alive.
        viewPager.offscreenPageLimit = 1
        pagerAdapter.addItems(extractStories())
        viewPager.adapter = pagerAdapter
        viewPager.post {
            viewPager.setCurrentItem(extractStartPagerPosition(), false)
        }
    }

    private fun markStoryAsSeen(story: StoriesEntity?) {
        presenter.markStoryAsSeen(story)
    }

    // Cancels any running timer first, so only one animator ever updates progressBar and triggers
    // the advance.
    private fun startProgressAnimator() {
        progressAnimator?.cancel()
        progressAnimator = null
        progressAnimator = ValueAnimator.ofInt(PROGRESS_ANIMATION_START, PROGRESS_ANIMATION_END)
        progressAnimator?.run {
            duration = STORY_SHOWS_TIME
            addUpdateListener {
                val progress = it.animatedValue as Int
                progressBar?.progress = progress
                if (progress == PROGRESS_ANIMATION_END) {
                    onNextStory()
                }
            }
            start()
        }
    }

    // Moves smoothly to the next page or finishes the activity when the current page is the last
    // one. It does nothing when the pager view is gone.
    private fun onNextStory() {
        viewPager?.let {
            if (it.currentItem + 1 < pagerAdapter.itemCount) {
                it.setCurrentItem(it.currentItem + 1, true)
            } else {
                activity?.finish()
            }
        }
    }

    // Returns an empty list when the arguments or the stories extra are missing.
    private fun extractStories(): List<StoryOfUserEntity> {
        return arguments?.getParcelableArrayList<StoryOfUserEntity>(EXTRA_STORIES) ?: emptyList()
    }

    // Defaults to page 0 when there are no arguments.
    private fun extractStartPagerPosition(): Int {
        return arguments?.getInt(EXTRA_USER_ID) ?: 0
    }

    // Routing to place details is allowed by default when there are no arguments.
    private fun extractCanRouteToPlaceDetails(): Boolean {
        return arguments?.getBoolean(EXTRA_OPEN_PLACE_DETAILS) ?: true
    }

    // Null when the host activity does not implement StoriesNavController, so every navigation
    // action is then skipped.
    val controller: StoriesNavController?
        get() = activity as? StoriesNavController
}
