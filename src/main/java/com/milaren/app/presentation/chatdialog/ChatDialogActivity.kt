/*
 * Hosts one chat screen in a single fragment container and opens either a chat dialog or a
 * share-to-chat fragment, depending on whether the launching intent carries a share item. The
 * intent extras written by launch are read back by the extract functions, so their keys must
 * match. While resumed, the open chat id is stored in HomeProvider.currentChatId, and it is reset
 * to -1 on pause. Navigation requests from ChatNavController are forwarded to the router.
 */
package com.milaren.app.presentation.chatdialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.app.basemodule.extensions.hideKeyBoard
import com.app.basemodule.extensions.supportFragmentTransaction
import com.milaren.app.R
import com.milaren.app.data.storage.providers.HomeProvider
import com.milaren.app.domain.entity.chats.ShareToChatEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.chatdialog.fragments.chatdialog.ChatDialogFragment
import com.milaren.app.presentation.chatdialog.fragments.share.ShareToChatFragment
import com.google.gson.Gson

class ChatDialogActivity : BaseCoreActivity(), ChatNavController {

    /**
     * Lazy, so the provider is built on first use in onResume, when the activity already has a
     * context.
     */
    private val homeProvider by lazy { HomeProvider(this, Gson()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_container)
        // Skipped on recreation because the fragment manager restores the added fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) showFirstFragment()
    }

    override fun onResume() {
        super.onResume()
        saveDialogId(extractChatId())
    }

    override fun onPause() {
        super.onPause()
        // Uses the same -1 sentinel as a missing chat id, meaning no chat is on screen while
        // paused.
        saveDialogId(-1L)
        hideKeyBoard()
    }

    private fun saveDialogId(id: Long) { homeProvider.currentChatId = id }
    private fun showFirstFragment() {
        // A null share item opens ChatDialogFragment, and a non-null one opens
        // ShareToChatFragment; both get the same chat and user ids.
        extractShareItem().let { item ->
            when {
                item == null -> changeFragment(ChatDialogFragment.instance(extractChatId(), extractUserId()))
                else -> changeFragment(ShareToChatFragment.instance(extractChatId(), extractUserId(), item))
            }
        }
    }

    override fun showChatMediaDetailScreen(mediaUri: String, isVideo: Boolean) {
        router.showChatDialogMediaDetail(this, mediaUri, isVideo)
    }

    override fun showProfileScreen(id: Long) {
        router.showUserProfileScreen(this, id, true)
    }

    override fun showStoryViewerScreen(story: StoryOfUserEntity) {
        // Wraps the single story in a one-element list.
        router.showStoriesViewerScreen(this, arrayListOf(story), null)
    }

    override fun showStoryViewerScreen(fragment: Fragment, stories: ArrayList<StoryOfUserEntity>) {
        router.showStoriesViewerScreen(fragment, stories)
    }

    override fun showPostViewerScreen(fragment: Fragment, post: PostEntity) {
        router.showPostViewerScreen(fragment, post)
    }

    override fun showJitsiCallScreen(roomId: String, username: String?, avatarUrl: String?, chatId: Long?, participantId: Long?) {
        router.showOutgoingCallScreen(this, roomId, username, avatarUrl, chatId, participantId)
    }

    /**
     * With the default arguments, as showFirstFragment uses, the first fragment goes on no back
     * stack and has no animation.
     */
    private fun changeFragment(fragment: Fragment, addToBackStack: Boolean = false, withAnimation: Boolean = false) {
        supportFragmentTransaction {
            if (addToBackStack) addToBackStack(fragment.tag)
            // The four animations are enter, exit, pop enter and pop exit.
            if (withAnimation) setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out)
            // Uses add rather than replace, so any earlier fragment stays underneath the new one.
            add(findViewById<FrameLayout>(R.id.fragmentContainer).id, fragment)
        }
    }

    /**
     * Returns -1 when the extra is absent.
     */
    private fun extractChatId() = intent.getLongExtra("chat.id", -1L)
    private fun extractUserId() = intent.getLongExtra("user.id", -1L)
    /**
     * Returns null when no share item was passed, which selects the plain chat dialog.
     */
    private fun extractShareItem(): ShareToChatEntity? = intent.getParcelableExtra("share.item")

    companion object {
        // The extra keys must stay in step with the extract functions above.
        fun launch(context: Context, chatId: Long, userId: Long?, shareItem: ShareToChatEntity?) {
            context.startActivity(Intent(context, ChatDialogActivity::class.java)
                    .putExtra("chat.id", chatId)
                    .putExtra("user.id", userId)
                    .putExtra("share.item", shareItem))
        }
    }

    /**
     * Pairs with exitPendingTransition: this one slides in from the right, and that one plays the
     * reverse.
     */
    override fun enterPendingTransition() = overridePendingTransition(R.anim.right_in, R.anim.left_out)

    override fun exitPendingTransition() = overridePendingTransition(R.anim.left_in, R.anim.right_out)
}
