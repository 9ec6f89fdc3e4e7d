/*
 * Shows a swipeable pager of posts with the author, place, description, likes and view count of
 * whichever page is current. Posts come from the launch intent, either as one parcelable post or
 * as a JSON list, and the pager adapter holds the pages. The presenter fetches full details for
 * each selected page, and showPostDetails draws them only if they still belong to the current
 * page. Playback events travel from the adapter through videoCallback to the seek bar, play
 * toggle, like action and auto-advance. Ids of deleted posts pile up and go back to the caller
 * whenever the screen closes.
 */
package com.milaren.app.presentation.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.PopupMenu
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.app.basemodule.extensions.isValidGlideContext
import com.app.basemodule.extensions.manageVisibility
import com.app.basemodule.extensions.onClick
import com.app.basemodule.extensions.show
import com.app.basemodule.extensions.showAnim
import com.app.basemodule.extensions.toastColored
import com.app.basemodule.utils.EMailSender
import com.milaren.app.R
import com.milaren.app.data.storage.providers.IProfileProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.mappers.PreviewPostMapper
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.entity.profile.ProfilePostsEntity
import com.milaren.app.domain.entity.usersPost.PostsEntity
import com.milaren.app.domain.entity.usersStory.PlaceEntity
import com.milaren.app.presentation.base.BaseSwipeToCloseActivity
import com.milaren.app.presentation.post.mvp.PostViewerPresenter
import com.milaren.app.presentation.post.mvp.PostsViewerScreen
import com.milaren.app.utils.DateHelper
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.NotificationHelper
import com.milaren.app.utils.POST_VIEWER_REQUEST_CODE
import com.milaren.app.utils.SEARCHING_FILTERS_REQUEST_CODE
import com.milaren.app.utils.extensions.to
import com.milaren.app.utils.extensions.toJson
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_posts_view.*

class PostsViewerActivity : BaseSwipeToCloseActivity(), PostsViewerScreen.View {

    // Created with this view; onAttach runs only after the posts are loaded in onCreate.
    private val presenter: PostsViewerScreen.Presenter by lazy {
        PostViewerPresenter(this)
    }

    private val profileProvider: IProfileProvider by lazy {
        ProfileProvider(this, Gson())
    }

    // Building the adapter forces the lazy videoCallback below, so the declaration order of the
    // two properties does not matter.
    private val pagerAdapter: PagerAdapter by lazy {
        PagerAdapter(this, videoCallback)
    }

    // Filled by onPostDeleted and returned by setResultAndClose; ids are appended without checking
    // for duplicates.
    private val deletedPostIds = arrayListOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_posts_view)
        // The adapter must be attached before listeners use the pager and before loadPostsData
        // adds items.
        initViews()
        initListeners()
        loadPostsData()
        presenter.onAttach()
    }

    private fun loadPostsData() {
        // A single parcelable post wins: its full details go straight to the presenter and it is
        // shown as a one-item preview list. The JSON list is used only when no such post was
        // passed.
        extractPost()?.run {
            presenter.setPostDetails(this)
            showPosts(listOf(PreviewPostMapper.map(this)))
        } ?: showPosts(extractPosts())
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics(
            "Post_view",
            "Home"
        )
    }

    override fun onDestroy() {
        // Releases what the adapter holds before the base teardown runs.
        pagerAdapter.releaseAll()
        super.onDestroy()
    }

    override fun showToast(textRes: Int) {
        toastColored(textRes, R.color.colorAccent)
    }

    private val videoCallback by lazy {
        object : PagerAdapter.VideoFragmentCallback {

            override fun onDoubleClick() {
                changeLikeStatus()
            }

            /**
             * percent drives the seek bar and seconds the duration label; the label can be null,
             * so it is accessed safely.
             */
            override fun onProgressChange(percent: Int, seconds: Int) {
                progressBar.progress = percent
                tvVideoDuration?.text = getDurationText(seconds)
            }

            override fun onVideoEnd() {
                showNextPage()
            }

            override fun onItemRemoved() {
                // After a removal the current position points at another post, so its details are
                // fetched again; an empty pager closes the screen and returns the deleted ids.
                if (pagerAdapter.itemCount > 0) {
                    presenter.requestPostDetails(pagerAdapter.getItemId(viewPager.currentItem))
                }
                else
                    setResultAndClose()
            }

            override fun onControlChanged(isPause: Boolean) {
                // Setting isChecked also fires the checkPlay listener, which passes the same pause
                // state back to the adapter.
                checkPlay.isChecked = isPause
            }
        }
    }

    // The minutes part is fixed; seconds are zero-padded to two digits, so 7 becomes "00:07".
    private fun getDurationText(seconds: Int) = "00:${"%02d".format(seconds)}"

    private fun showNextPage() {
        // The view can already be gone when a video-end callback arrives. On the last page, for
        // example index 2 of 3, the screen closes instead of advancing.
        if (viewPager != null) {
            if (viewPager.currentItem + 1 < pagerAdapter.itemCount)
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            else
                setResultAndClose()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == SEARCHING_FILTERS_REQUEST_CODE) {
            // The followings search screen returns the chosen user ids under this key; a null
            // array is passed to the presenter unchanged.
            val selectedUserIds = data?.getLongArrayExtra("users.id")
            presenter.sharePost(getCurrentItem()?.id, selectedUserIds)
        }
    }

    override fun onMediaSaved(path: String) {
        toastColored(R.string.saved)

        MediaFileHelper.exportMediaToGallery(this, path)
        NotificationHelper.showFileDownloadedNotification(this, path)
    }

    override fun onBackPressed() {
        setResultAndClose()
    }

    // Returns the ids of the posts deleted here to the caller
    private fun setResultAndClose() {
        val intent = Intent().putExtra(EXTRA_POSTS, deletedPostIds.toLongArray())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showPostDetails(post: PostEntity) {
        // Detail responses can arrive after the user has swiped on, so a response for any page but
        // the current one is dropped.
        if (post.id != null && post.id == currentItemId)
            setupUi(post)
    }

    private fun getShareItem(): ShareToChatEntity? {
        // Null until the presenter has details for the current post; the thumbnail is preferred
        // and the media URL is the fallback.
        return presenter.getPostDetails(currentItemId)?.let { details ->
            ShareToChatEntity(
                details.id,
                details.place?.title,
                details.postDate,
                details.thumb ?: details.mediaUrl,
                false
            )
        }
    }

    private fun initViews() {
        setSwipeToCloseView()
        viewPager.run {
            adapter = pagerAdapter

            // Deferred until the pager has laid out, so the jump to the start index lands. The
            // first video starts 200 ms later.
            post {
                viewPager.setCurrentItem(extractIndex(), false)

                Handler().postDelayed({
                    pagerAdapter.playVideo(extractIndex())
                }, 200)
            }
        }
    }

    private fun setSwipeToCloseView() {
        // Swipe-to-close reacts to horizontal gestures of at least 200 px, with an off-path
        // allowance of 0.
        setSwipeToCloseVertical(false)
        setSwipeValues(SWIPE_MIN_DISTANCE, SWIPE_MAX_OFF_PATH)
    }

    override fun showPosts(posts: List<PostPreviewEntity>) {
        // An empty result shows the empty view only if the pager holds nothing, so an empty
        // load-more page leaves the current posts on screen.
        if (posts.isNotEmpty())
            pagerAdapter.addItems(posts)
        else if (pagerAdapter.itemCount == 0)
            emptyView.show()
    }

    private fun getCurrentItem(): PostPreviewEntity? {
        return pagerAdapter.getPostItem(viewPager.currentItem)
    }

    // Key for all presenter detail lookups; it follows whichever page is currently shown.
    private val currentItemId get() = pagerAdapter.getItemId(viewPager.currentItem)

    private fun initListeners() {
        imgBack.onClick {
            onBackPressed()
        }
        imgBackEmpty.onClick {
            onBackPressed()
        }
        tvDescription.onClick {
            onDescriptionClicked()
        }
        imgUserAvatar.onClick {
            // Does nothing until the details for this page, including the user id, have been
            // loaded.
            presenter.getPostDetails(currentItemId)?.user?.id?.let {
                router.showUserProfileScreen(this, it)
            }
        }
        imgStoryComment.onClick {
            presenter.getPostDetails(currentItemId)?.user?.id?.let {
                router.showDialogScreen(this, chatId = -1, userId = it, shareItem = getShareItem())
            }
        }
        imgShareStory.onClick {
            router.showSearchFollowingsScreen(this)
        }
        imgStoriesViewMenu.onClick {
            // -1 is passed when the place is unknown or the details are not loaded yet.
            router.showPlaceInfoScreen(this, presenter.getPostDetails(currentItemId)?.place?.id ?: -1)
        }
        placeContainer.onClick {
            router.showPlaceInfoScreen(this, presenter.getPostDetails(currentItemId)?.place?.id ?: -1)
        }
        checkBoxHeart.onClick {
            changeLikeStatus()
        }
        imgViews.onClick {
            showStatisticScreen()
        }
        checkVideoMute.onClick {
            onMuteCheckedChanged(checkVideoMute.isChecked)
        }
        viewPager.run {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Each newly selected page triggers a detail request, and may trigger a load
                    // of the next batch.
                    presenter.requestPostDetails(pagerAdapter.getItemId(position))
                    loadMoreIfNeed(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Playback resumes only once the swipe has settled, not while pages are
                    // moving.
                    if (state == ViewPager2.SCROLL_STATE_IDLE)
                        pagerAdapter.playVideo(viewPager.currentItem)
                }
            })
        }
        imgMenu.onClick {
            showPopupMenu()
        }
        progressBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek the video. Programmatic progress updates from
                // onProgressChange are ignored, which keeps them from looping back.
                if (fromUser) {
                    pagerAdapter.setVideoProgress(viewPager.currentItem, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // true pauses, matching the isPause meaning in onControlChanged; playback resumes
                // when the drag ends.
                pagerAdapter.onVideoControlChange(viewPager.currentItem, true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                pagerAdapter.onVideoControlChange(viewPager.currentItem, false)
            }

        })
        checkPlay.setOnCheckedChangeListener { _, isChecked ->
            pagerAdapter.onVideoControlChange(viewPager.currentItem, isChecked)
        }
    }

    private fun onDescriptionClicked() {
        // Toggles between 1 and 3 visible lines.
        val isCollapsed = tvDescription.maxLines == DESCRIPTION_COLLAPSED_LINES_COUNT
        tvDescription.maxLines =
            if (isCollapsed) DESCRIPTION_EXPAND_LINES_COUNT else DESCRIPTION_COLLAPSED_LINES_COUNT
    }

    // A muted post has no audio track, so the checkbox is reverted instead
    private fun onMuteCheckedChanged(checked: Boolean) {
        // Details that are not loaded yet also take the else branch, so the checkbox is reverted
        // and the toast is shown.
        if (presenter.getPostDetails(currentItemId)?.isMuted == false) {
            // A checked box means sound is on, so the inverse is passed as the mute state.
            pagerAdapter.onMuteStateChanged(!checked)
        } else {
            checkVideoMute.isChecked = !checked
            toastColored(R.string.no_audio)
        }
    }

    private fun showStatisticScreen() {
        getCurrentItem()?.id?.let { postId ->
            if (isOwnersPost())
                router.showViewersScreen(this, postId, true)
        }
    }

    private fun isOwnersPost(): Boolean {
        val myProfileId = profileProvider.usersProfileId
        val postUserId = presenter.getPostDetails(currentItemId)?.user?.id
        // An unknown post author always yields false, even when the stored profile id is null too.
        return postUserId != null && myProfileId == postUserId
    }

    private fun loadMoreIfNeed(position: Int) {
        // With 10 items, selecting position 8 leaves 2 < 3 remaining, so loadMore(10) is requested
        // with the current count.
        if (pagerAdapter.itemCount - position < POST_VISIBLE_THRESHOLD)
            presenter.loadMore(pagerAdapter.itemCount)
    }

    private fun showPopupMenu() {
        val popupMenu = PopupMenu(this, imgMenu)
        // Owners get the delete menu and everyone else gets the report menu; menu ids not present
        // in the inflated menu never reach the branches below.
        val menuResId = if (isOwnersPost()) R.menu.menu_delete_post else R.menu.menu_report_content
        popupMenu.inflate(menuResId)

        popupMenu.setOnMenuItemClickListener { menuItem ->

            when (menuItem.itemId) {
                R.id.menuReport -> reportContent(presenter.getPostDetails(currentItemId))
                R.id.menuDelete -> presenter.deletePost(getCurrentItem()?.id)
                R.id.menuSave -> presenter.saveMedia(this, getCurrentItem()?.mediaUrl)
            }
            // Returning true marks every click as handled.
            true
        }
        // The video is paused while the menu is open and resumed when it is dismissed, whether or
        // not an item was chosen.
        popupMenu.setOnDismissListener {
            pagerAdapter.onVideoControlChange(viewPager.currentItem, false)
        }
        popupMenu.show()
        pagerAdapter.onVideoControlChange(viewPager.currentItem, true)
    }

    private fun reportContent(currentItem: PostEntity?) {
        val mail = "support@mail.example"
        val user = currentItem?.user?.name
        // Kotlin's toString on a null id gives the text "null", so the subject still formats when
        // the details are missing.
        val id = currentItem?.user?.id.toString()

        EMailSender.send(
            this, EMailSender.Params(
                mailtoAddress = arrayOf(mail),
                extraSubject = getString(R.string.mail_subject_text, *arrayOf(user, id)),
                body = getString(R.string.mail_body_text, currentItem?.mediaUrl)
            )
        )
    }

    private fun changeLikeStatus() {
        // The bounce plays on every request; the resulting like state arrives later through
        // setupLikesView.
        val myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce)
        checkBoxHeart.startAnimation(myAnim)

        presenter.changeLikeStatus(currentItemId)
    }

    override fun setupLikesView(likes: Int, isLiked: Boolean) {
        tvLikes.text = likes.toString()
        // The count is hidden at zero likes.
        tvLikes.manageVisibility(likes > 0, true)
        checkBoxHeart.isChecked = isLiked
    }

    override fun onPostDeleted(postId: Long) {
        // Recorded so setResultAndClose reports this post as deleted to the caller.
        deletedPostIds.add(postId)
        pagerAdapter.removePost(postId)
    }

    private fun setupUi(post: PostEntity) {
        // Playback restarts and the play toggle resets at once, while the views fill in and fade
        // in after 200 ms. The post is marked as seen right away.
        pagerAdapter.playVideo(viewPager.currentItem)
        checkPlay.isChecked = false
        Handler().postDelayed({
            showFadeInAnimation(headerContainer)
            showFadeInAnimation(bottomContainer)
            setupUserInfo(post.user)
            setupPlaceInfo(post.place)
            setupPostInfo(post)
        }, 200)
        presenter.markPostAsSeen(post)
    }

    private fun setupPostInfo(post: PostEntity) {
        tvDescription.text = post.text
        tvDescription.maxLines = DESCRIPTION_COLLAPSED_LINES_COUNT
        // A post with no date leaves the time label empty.
        tvTimeOfStory.text = post.postDate?.let { with(DateHelper) { it.getCreatePostText(resources) } }
        setupLikesView(post.likes, post.isLiked)
        tvAudioTrack.text = post.audio
        tvViewCount.text = post.viewCount.toString()
        tvViewCount.manageVisibility(post.viewCount > 0, true)
        layoutMusic.manageVisibility(post.audio?.isNotEmpty() == true)
        // Private posts hide the bottom actions and the menu.
        layoutBottomButtons.manageVisibility(!post.isPrivate)
        imgMenu.manageVisibility(!post.isPrivate)

        // A muted post always leaves the box unchecked; otherwise the box reflects the adapter's
        // current mute state, so unmuted gives checked.
        checkVideoMute.isChecked = !(if(post.isMuted) post.isMuted else pagerAdapter.getIsMuted())
        setViewersViewsColor()
    }

    private fun setViewersViewsColor() {
        // The owner sees white view stats, others see secondary_dark, applied with a multiply
        // filter to the icon.
        ContextCompat.getColor(this, if (isOwnersPost()) R.color.white else R.color.secondary_dark).run {
            imgViews.setColorFilter(this, PorterDuff.Mode.MULTIPLY)
            tvViewCount.setTextColor(this)
        }
    }

    private fun setupPlaceInfo(place: PlaceEntity?) {
        tvPlaceTitle.text = place?.title
        tvPlaceName.text = place?.city
    }

    private fun setupUserInfo(user: ProfilePostsEntity?) {

        // Glide loads only while the context is valid, so a finishing activity skips the avatar.
        if (isValidGlideContext()) {
            Glide.with(this)
                .load(user?.avatarUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_user_avatar_placeholder)
                .into(imgUserAvatar)
        }
        imgCelebrity.manageVisibility(user?.isCelebrity == true)
        tvUsername.text = user?.username
        // The message button is hidden on the viewer's own posts.
        imgStoryComment.manageVisibility(user?.id != profileProvider.usersProfileId)
    }

    private fun showFadeInAnimation(view: View?) {
        view?.showAnim(500)
    }

    private fun extractPosts(): List<PostPreviewEntity> {
        // A missing extra gives an empty list, which leads showPosts to the empty view.
        return intent.getStringExtra(EXTRA_POSTS)?.to(Gson(), PostsEntity::class.java)?.posts
            ?: listOf()
    }

    private fun extractIndex(): Int {
        return intent.getIntExtra(EXTRA_INDEX, 0)
    }

    private fun extractPost(): PostEntity? {
        return intent.getParcelableExtra(EXTRA_POST)
    }

    override fun getProfileId(): Long? {
        // -1 is returned when no profile id was passed.
        return intent.getLongExtra(EXTRA_PROFILE_ID, -1)
    }

    override fun extractPostsPageType(): PostsPageType {
        // A missing or differently typed extra falls back to NONE.
        return intent.getSerializableExtra(EXTRA_PAGE_TYPE) as? PostsPageType
            ?: PostsPageType.NONE
    }

    companion object {
        const val PAGER_OFFSCREEN_LIMIT = 1
        const val EXTRA_POSTS = "extra.posts"
        const val EXTRA_POST = "extra.post"
        private const val EXTRA_INDEX = "extra.index"
        private const val EXTRA_PROFILE_ID = "extra.profile.id"
        private const val EXTRA_PAGE_TYPE = "extra.page.type"
        private const val SWIPE_MIN_DISTANCE = 200
        private const val SWIPE_MAX_OFF_PATH = 0
        private const val POST_VISIBLE_THRESHOLD = 3
        private const val DESCRIPTION_COLLAPSED_LINES_COUNT = 1
        private const val DESCRIPTION_EXPAND_LINES_COUNT = 3

        /**
         * Starts without a result, always as the FOLLOWERS page type, at index 0 and with no
         * profile id.
         */
        fun launch(context: Context, items: PostsEntity) {
            val intent = Intent(context, PostsViewerActivity::class.java)
                .putExtra(EXTRA_POSTS, items.toJson(Gson()))
                .putExtra(EXTRA_PAGE_TYPE, PostsPageType.FOLLOWERS)
            context.startActivity(intent)
        }

        fun launchForResult(
            fragment: Fragment,
            items: PostsEntity = PostsEntity(),
            index: Int = 0,
            type: PostsPageType = PostsPageType.NONE,
            profileId: Long = -1
        ) {
            // EXTRA_POSTS carries the JSON list in, and on close the same key returns the deleted
            // ids as a long array.
            val intent = Intent(fragment.context, PostsViewerActivity::class.java)
                .putExtra(EXTRA_POSTS, items.toJson(Gson()))
                .putExtra(EXTRA_INDEX, index)
                .putExtra(EXTRA_PAGE_TYPE, type)
                .putExtra(EXTRA_PROFILE_ID, profileId)
            fragment.startActivityForResult(intent, POST_VIEWER_REQUEST_CODE)
        }

        fun launchForResult(fragment: Fragment, item: PostEntity) {
            // Only the single post is passed, so the page type falls back to NONE and the index to
            // 0.
            val intent = Intent(fragment.context, PostsViewerActivity::class.java)
                .putExtra(EXTRA_POST, item)
            fragment.startActivityForResult(intent, POST_VIEWER_REQUEST_CODE)
        }
    }

}
