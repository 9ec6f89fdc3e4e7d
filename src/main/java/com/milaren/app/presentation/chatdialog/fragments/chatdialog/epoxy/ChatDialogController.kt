/*
 * Turns one chat's messages into Epoxy rows, using a single mutable list that holds both sent and
 * pending (unsent) messages, normally ordered newest first. setItems and setUnsentItems each
 * replace only their own kind of entry, re-sort, and request a rebuild, while addItem puts one
 * message at the front. buildModels walks that list and emits, per message, an optional seen
 * marker, then a call, outgoing, incoming or unsent row, then a day header wherever the day
 * changes. Row callbacks go to the single Listener set through setOnClickListener, which is also
 * told when each build ends.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.epoxy

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import com.airbnb.epoxy.EpoxyController
import com.app.basemodule.extensions.formatted
import com.app.basemodule.extensions.isToday
import com.app.basemodule.extensions.isYesterday
import com.milaren.app.R
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.chats.mappers.UnsentMessageEntityMapper
import com.milaren.app.domain.entity.chats.mappers.UnsentMessageMapper
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.utils.MediaFileHelper
import com.milaren.app.utils.swipeLayout.ViewBinderSyncHelper
import java.util.Date

class ChatDialogController(
    private val profileProvider: ProfileProvider,
    private val context: Context
) : EpoxyController() {

    companion object {
        /**
         * Fixed id reused on every build for the seen marker row.
         */
        private const val SEEN_INDICATOR_MODEL_ID = -100
        private const val IN_MESSAGE_ARROW_ROTATION = 180f

    }

    private var listener: Listener? = null

    var profile: ProfileEntity? = null
    /**
     * Same value as profile, just read through another name.
     */
    val companionProfile: ProfileEntity? get() = profile

    /**
     * Sent and pending entries live together here; the setters sort by isoTime descending, but
     * addItem prepends without sorting.
     */
    private val items = mutableListOf<MessageToChatEntity>()
    /**
     * Pending entries are excluded, so this counts only messages with isSent true.
     */
    val messagesCount get() = items.count { it.isSent }

    /**
     * -1 means no seen marker; the value is recomputed at the start of every build.
     */
    private var lastSeenMessageId: Long = -1

    /**
     * The same helper instance is handed to every outgoing, incoming and unsent row.
     */
    private val viewBinderHelper: ViewBinderSyncHelper = ViewBinderSyncHelper()

    interface Listener {
        fun onMediaMessageClicked(
            mediaUrl: String,
            isVideo: Boolean)

        fun onStoryMessageClicked(
            storyId: Long?,
            isPrivate: Boolean)

        fun onPostMessageClicked(post: PostEntity)

        fun resentClicked(message: MessageUnsentEntity)

        fun onProfileClicked(userId: Long?)

        fun onLikeStatusChanged(
            messageId: Long?,
            isLiked: Boolean)

        fun onModelsBuild()

        fun onMessageLongPress(
            messageToChatEntity: MessageToChatEntity,
            anchor: View,
            isOwnerMessage: Boolean)
    }

    /**
     * Loaded once, on first access during a build, and then shared by all outgoing and incoming
     * rows.
     */
    private val heartAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.bounce)
    }

    override fun buildModels() {
        // Only the user's own messages are checked, and firstOrNull takes the first read one in
        // list order, which is the newest when sorted; e.g. own ids 9 unread, 7 read, 5 read gives
        // 7.
        lastSeenMessageId = getLastSeenMessageId(items.filter { profileProvider.isUsersId(it.userId) })

        items.forEachIndexed { index, item ->
            if (lastSeenMessageId == item.id) {
                SeenIndicatorEpoxyModel_()
                    .id(SEEN_INDICATOR_MODEL_ID)
                    .addTo(this)
            }

            // Call info wins over any text or media content in the same entry.
            if (item.callInfo != null) {
                buildCallModel(item)
            } else {
                buildMessageModel(item)
            }

            val nextItem = items.getOrNull(index + 1)
            val itemDateText = getDateText(item.isoTime)

            // A header follows the last item of each run of the same day text; for the final item
            // the next text is "", so it gets a header unless its own isoTime is null. E.g. today
            // 10:00, today 9:00, yesterday 23:00 gives a header "Today, 9:00 AM" after the 9:00
            // item.
            if (getDateText(nextItem?.isoTime) != itemDateText) {
                DayOfChatEpoxyModel_()
                    .id(itemDateText)
                    .text("$itemDateText, ${item.isoTime?.formatted("h:mm aa")}")
                    .addTo(this)
            }
        }

        // Fires after all models were added in this pass.
        listener?.onModelsBuild()
    }

    private fun buildCallModel(message: MessageToChatEntity) {
        CallChatEpoxyModel_()
            .id(message.id)
            .label(message.callInfo?.getLabelString(context.resources, profileProvider.usersProfileId).orEmpty())
            .date(message.isoTime?.formatted("MMM dd, yyyy, h:mm aa").orEmpty())
            .addTo(this)
    }

    private fun buildMessageModel(message: MessageToChatEntity) {
        // Pending entries are mapped back to the unsent type and drawn as resendable rows instead.
        if (!message.isSent) {
            buildUnsentModel(UnsentMessageMapper.map(message))
            return
        }
        // Side is chosen by sender id: own messages use the current user's avatar and profile,
        // others use the companion profile. Only the incoming branch wires likeChanged.
        if (profileProvider.isUsersId(message.userId)) {
            OutMessageEpoxyModel_()
                .id(message.id)
                .userAvatar(profileProvider.usersAvatar.orEmpty())
                .placeName(getPlaceName(message))
                .textMessage(if (message.isDeleted) context.getString(R.string.message_was_deleted) else message.content.orEmpty())
                .dotsDate(getMessageDate(message))
                .imageMessage(message.getImageMessage().orEmpty())
                .messageTime(message.isoTime?.formatted("h:mm aa").orEmpty())
                .isVideo(getIsVideoUrl(message))
                .viewBinderHelper(viewBinderHelper)
                .heartAnim(heartAnim)
                .isLiked(message.isLiked)
                .likesCount(message.likeCount)
                .replyImage(message.reply?.thumb)
                .replyText(message.reply?.content)
                .replyUsername(message.reply?.username)
                .longPress { anchor -> listener?.onMessageLongPress(message, anchor, true) }
                .isCelebrity(profileProvider.usersProfile?.isCelebrity == true)
                .listener { onItemClicked(message) }
                .avatarClicked { listener?.onProfileClicked(profileProvider.usersProfileId) }
                .addTo(this)
        } else {
            // Incoming rows pass a 180 degree arrow rotation, which outgoing rows do not set.
            InMessageEpoxyModel_()
                .id(message.id)
                .userAvatar(profile?.avatarUrl.orEmpty())
                .placeName(getPlaceName(message))
                .textMessage(if (message.isDeleted) context.getString(R.string.message_was_deleted) else message.content.orEmpty())
                .isVideo(getIsVideoUrl(message))
                .arrowRotation(IN_MESSAGE_ARROW_ROTATION)
                .isCelebrity(profile?.isCelebrity == true)
                .dotsDate(getMessageDate(message))
                .imageMessage(message.getImageMessage().orEmpty())
                .heartAnim(heartAnim)
                .isLiked(message.isLiked)
                .likesCount(message.likeCount)
                .replyImage(message.reply?.thumb)
                .replyText(message.reply?.content)
                .replyUsername(message.reply?.username)
                .longPress { anchor -> listener?.onMessageLongPress(message, anchor, false) }
                .messageTime(message.isoTime?.formatted("h:mm aa").orEmpty())
                .viewBinderHelper(viewBinderHelper)
                .listener { onItemClicked(message) }
                .avatarClicked { listener?.onProfileClicked(profile?.id) }
                .likeChanged { listener?.onLikeStatusChanged(message.id, it) }
                .addTo(this)
        }
    }

    private fun buildUnsentModel(message: MessageUnsentEntity) {
        UnsentMessageEpoxyModel_()
            .id(message.timestamp)
            .userAvatar(profileProvider.usersAvatar.orEmpty())
            .isCelebrity(profileProvider.usersProfile?.isCelebrity == true)
            .viewBinderHelper(viewBinderHelper)
            .textMessage(message.content.orEmpty())
            .imageMessage(message.filePath.orEmpty())
            .isVideo(MediaFileHelper.isVideoUrl(message.filePath))
            .messageTime(Date(message.timestamp).formatted("h:mm aa"))
            .listener { listener?.resentClicked(message) }
            .replyImage(message.reply?.thumb)
            .replyText(message.reply?.content)
            .replyUsername(message.reply?.username)
            .avatarClicked { listener?.onProfileClicked(profileProvider.usersProfileId) }
            .addTo(this)
    }

    private fun getLastSeenMessageId(messages: List<MessageToChatEntity>): Long {
        val lastSeenMessage = messages.firstOrNull { it.isRead }

        return lastSeenMessage?.id ?: -1
    }

    /**
     * A story's place wins over a post's; with neither, the result is empty.
     */
    private fun getPlaceName(message: MessageToChatEntity): String {
        return if (message.story != null) message.story?.place?.title.orEmpty()
        else message.post?.place?.title.orEmpty()
    }

    /**
     * Same story-before-post order as getPlaceName; empty when neither has a date.
     */
    private fun getMessageDate(message: MessageToChatEntity): String {
        val date = if (message.story != null) message.story?.updatedDate else message.post?.postDate

        return date?.formatted("MMM dd, yyyy").orEmpty()
    }

    /**
     * Checks the story media first, then the post media, then the message's own original image.
     */
    private fun getIsVideoUrl(message: MessageToChatEntity): Boolean {
        if (message.story != null) {
            return MediaFileHelper.isVideoUrl(message.story?.mediaUrl)
        }

        if (message.post != null) {
            return MediaFileHelper.isVideoUrl(message.post?.mediaUrl)
        }

        return MediaFileHelper.isVideoUrl(message.images?.originImage)
    }

    /**
     * Same story, post, image order; with none of them and no original image, the tap does
     * nothing.
     */
    private fun onItemClicked(message: MessageToChatEntity) {
        if (message.story != null) {
            listener?.onStoryMessageClicked(message.story?.id, message.story?.isPrivate == true)
        } else if (message.post != null) {
            listener?.onPostMessageClicked(message.post!!)
        } else {
            message.images?.originImage?.let { imageUrl ->
                listener?.onMediaMessageClicked(imageUrl, MediaFileHelper.isVideoUrl(imageUrl))
            }
        }
    }

    /**
     * Null gives "", so neighbouring null-dated items compare equal and get no header between
     * them.
     */
    private fun getDateText(isoTime: Date?): String {
        return when {
            isoTime == null -> ""
            isoTime.isToday() -> context.getString(R.string.today)
            isoTime.isYesterday() -> context.getString(R.string.yesterday)
            else -> isoTime.formatted("MMM dd, yyyy")
        }
    }

    fun setUnsentItems(list: List<MessageUnsentEntity>) {
        // Drops only old pending entries; sent messages stay until setItems replaces them.
        items.removeAll { !it.isSent }
        items.addAll(list.map(UnsentMessageEntityMapper::map))

        // Descending sort on a nullable Date places entries without isoTime at the end.
        if (items.size > 1) items.sortByDescending { it.isoTime }

        // rebuild so pending messages show even before any message is sent
        requestModelBuild()
    }

    fun setItems(chatMessages: List<MessageToChatEntity>) {
        // Mirror of setUnsentItems: replaces sent entries and keeps pending ones.
        items.removeAll { it.isSent }
        items.addAll(chatMessages)

        if (items.size > 1) items.sortByDescending { it.isoTime }

        requestModelBuild()
    }

    fun setCompanionProfile(profile: ProfileEntity) {
        // Assigning the public profile property directly skips this rebuild.
        this.profile = profile

        requestModelBuild()
    }

    fun addItem(message: MessageToChatEntity): Boolean {
        // Duplicate check uses the entity's equals; a duplicate leaves the list unchanged,
        // triggers no rebuild and returns false.
        if (!items.contains(message)) {
            items.add(0, message)
            requestModelBuild()

            return true
        } else {
            return false
        }
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    fun setOnClickListener(listener: Listener) {
        this.listener = listener
    }
}
