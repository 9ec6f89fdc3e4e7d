/*
 * Drives a chat screen with a single companion user. On construction it loads the companion's
 * profile and online status, starts a once-a-minute refresh of the status text, binds Room
 * LiveData for stored and unsent messages to the view, and requests the first page of messages.
 * Server pages and sent messages are written to the database rather than handed to the view, so
 * the view sees them through the LiveData observers. Failed sends and uploads are stored as unsent
 * entries, which resentMessage retries and removes by timestamp on success. Socket subscriptions
 * for typing and online status are recreated on each onResume, and the paging fields decide
 * whether a page replaces or extends the stored messages.
 */
package com.milaren.app.presentation.chatdialog.fragments.chatdialog.mvp

import android.content.Context
import android.graphics.Bitmap

import com.app.basemodule.extensions.mainThread
import com.app.basemodule.extensions.resizeAndCompress
import com.milaren.app.MilaRenApplication
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.useCases.chat.DeleteMessageContent
import com.milaren.app.data.db.useCases.chat.DeleteMessages
import com.milaren.app.data.db.useCases.chat.DeleteUnsentMessage
import com.milaren.app.data.db.useCases.chat.InsertMessages
import com.milaren.app.data.db.useCases.chat.InsertUnsentMessage
import com.milaren.app.data.db.useCases.chat.UpdateMessageLikeStatus
import com.milaren.app.domain.entity.chats.mappers.UnsentMessageMapper
import com.milaren.app.domain.entity.chats.message.MessageToChatEntity
import com.milaren.app.domain.entity.chats.message.MessageUnsentEntity
import com.milaren.app.domain.entity.chats.message.MessagesPageEntity
import com.milaren.app.domain.entity.chats.message.ReplyMessageEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.interactor.ICallInteractor
import com.milaren.app.domain.interactor.IChatInteractor
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.interactor.IStoryInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.FFmpegHelper
import com.milaren.app.utils.MediaFileHelper

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Every collaborator has a default, either a shared instance or a new use case, and callers may
 * replace any of them. manageDisposable and attachTransformer are inherited from
 * BaseNetworkPresenter, and each subscription below is passed to manageDisposable.
 */
class ChatDialogPresenter(
    private val view: ChatDialogScreen.View,
    private val chatInteractor: IChatInteractor = IChatInteractor.instance,
    private val storyInteractor: IStoryInteractor = IStoryInteractor.getInstance(),
    private val postInteractor: IPostInteractor = IPostInteractor.getInstance(),
    private val callsInteractor: ICallInteractor = ICallInteractor.instance,
    private val interactor: IProfileInteractor = IProfileInteractor.getInstance(),
    private val insertMessages: InsertMessages = InsertMessages(),
    private val insertUnsentMessage: InsertUnsentMessage = InsertUnsentMessage(),
    private val deleteUnsentMessages: DeleteUnsentMessage = DeleteUnsentMessage(),
    private val updateMessageLikeStatus: UpdateMessageLikeStatus = UpdateMessageLikeStatus(),
    private val deleteMessages: DeleteMessages = DeleteMessages(),
    private val deleteMessageContent: DeleteMessageContent = DeleteMessageContent()
) : BaseNetworkPresenter(view),
    ChatDialogScreen.Presenter {

    /**
     * This subscription is kept in its own field and not passed to manageDisposable, so it can be
     * disposed again on the next resume and in onDestroy.
     */
    private var textChangesDisposable: Disposable? = null
    /**
     * This field and onlineStatusDisposable hold the current socket subscription, so the next
     * onResume can dispose it before subscribing again.
     */
    private var typingDisposable: Disposable? = null
    private var onlineStatusDisposable: Disposable? = null

    /**
     * Reply target set by the view. Its messageId goes with outgoing text, and it is copied into
     * unsent media entries.
     */
    private var repliedMessage: ReplyMessageEntity? = null

    /**
     * Epoch millis of the last typing request. At 0 the first call always sends, because the
     * current time minus 0 is far above 3000.
     */
    private var typingRequestSentTimestamp = 0L

    /**
     * Taken from the last page response. While it is false, loadMore does nothing.
     */
    private var hasNext = false

    /**
     * Offset of the latest page request. When it is 0, a response replaces this chat's stored
     * messages instead of adding to them.
     */
    private var currentOffset = 0

    /**
     * The observers are registered before getChatMessages(0), so the first page, once inserted,
     * reaches the view through LiveData.
     */
    init {
        loadCompanionProfile()
        createUpdateUIRepeater()
        observeOnMessages()
        observeOnUnsentMessages()
        setConnectToSocketListener()
        getChatMessages(0)
    }

    override fun getView(): ChatDialogScreen.View = view

    /**
     * On each socket connection the paging offset is reset and page 0 is fetched again, which
     * replaces the stored messages. Without a socketService no listener is set.
     */
    private fun setConnectToSocketListener() {
        MilaRenApplication.instance.socketService?.let {
            it.setConnectToSocketListener {
                currentOffset = 0
                getChatMessages(0)
            }
        }
    }

    /**
     * This LiveData is bound to the view's lifecycle owner, and a null list is passed on as empty.
     * If the DAO returns null, nothing is observed.
     */
    private fun observeOnMessages() {
        AppDatabase.getInstance().chatMessagesDao()
            .getMessagesLive(getView().extractChatsId())
            ?.observe(view.lifecycleOwner) {
                view.onMessagesChanges(it.orEmpty())
            }
    }

    /**
     * Null entries are dropped before the unsent items reach the view.
     */
    private fun observeOnUnsentMessages() {
        AppDatabase.getInstance().unsentMessageDao()
            .getMessages(getView().extractChatsId())
            ?.observe(view.lifecycleOwner) {
            view.showUnsentItems(it.orEmpty().filterNotNull())
        }
    }

    /**
     * Observable.interval first emits after one full period, so the first refresh comes one minute
     * after construction and then every minute. Errors are only printed.
     */
    private fun createUpdateUIRepeater() {
        manageDisposable {
            Observable.interval(UPDATE_ONLINE_STATUS_PERIOD, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    getView().updateUsersOnlineStatusText()
                }, Throwable::printStackTrace)
        }
    }

    /**
     * Each resume rebinds all three subscriptions, and each one disposes its previous instance
     * first, so repeated resumes do not stack listeners.
     */
    override fun onResume() {
        observeOnQueryTextChanged()
        observeOnUserIsTyping()
        observeOnOnlineStatusChanges()
    }

    /**
     * Typing events arrive for any chat. Only a non-null id equal to this chat's id shows the
     * indicator.
     */
    private fun observeOnUserIsTyping() {
        MilaRenApplication.instance.socketService?.let {
            it.observeUserIsTyping()?.let { flowable ->
                typingDisposable?.dispose()
                manageDisposable {
                    flowable
                        .subscribeOn(Schedulers.io())
                        .mainThread()
                        .subscribe({ chatId ->
                            if (chatId != null && chatId == getView().extractChatsId()) {
                                getView().showUserIsTyping()
                            }
                        }, Throwable::printStackTrace)
                        .also { typingDisposable = it }
                }
            }
        }
    }

    /**
     * Only the text-change subscription is disposed here.
     */
    override fun onDestroy() {
        textChangesDisposable?.dispose()
    }

    /**
     * Status events for users other than the companion returned by extractUserId are ignored.
     */
    private fun observeOnOnlineStatusChanges() {
        MilaRenApplication.instance.socketService?.let {
            it.observeOnlineStatusChanges()?.let { flowable ->
                onlineStatusDisposable?.dispose()
                manageDisposable {
                    flowable
                        .subscribeOn(Schedulers.io())
                        .mainThread()
                        .subscribe({ onlineStatusEntity ->
                            if (getView().extractUserId() == onlineStatusEntity.id) {
                                getView().showOnlineStatus(onlineStatusEntity)
                            }
                        }, Throwable::printStackTrace)
                        .also { onlineStatusDisposable = it }
                }
            }
        }
    }

    /**
     * Every text change becomes a String and goes to getMessageLength, which toggles the send
     * control. Stream errors go to onError.
     */
    private fun observeOnQueryTextChanged() {
        textChangesDisposable?.dispose()
        textChangesDisposable = getView()
            .observeTextChanges()
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .mainThread()
            .subscribe({ getMessageLength(it) }, ::onError)
    }

    /**
     * The loaded post is passed to the view. Failures go to onError.
     */
    override fun loadPost(id: Long, isPrivate: Boolean) {
        manageDisposable {
            postInteractor.getPost(id, isPrivate).attachTransformer()
                .subscribe({
                    getView().showPost(it)
                }, ::onError)
        }
    }

    override fun loadStory(storyId: Long, isPrivate: Boolean) {
        manageDisposable {
            storyInteractor.getStory(storyId, isPrivate).attachTransformer()
                .subscribe({
                    getView().showStory(it)
                }, ::onError)
        }
    }

    /**
     * This needs the server to have reported more pages and an offset different from the last
     * request, so repeated scroll callbacks with the same offset fetch only once. For example,
     * with currentOffset 20, loadMore(20) is ignored and loadMore(40) fetches offset 40 and
     * appends it.
     */
    override fun loadMore(offset: Int) {
        if (hasNext && currentOffset != offset) {
            currentOffset = offset
            getChatMessages(currentOffset)
        }
    }

    /**
     * Sends at most one typing request per 3000 ms. If the last request went at 10000, a call at
     * 12500 (difference 2500) is skipped and one at 13001 sends. The timestamp is updated before
     * the request, so a failed request still starts a new window.
     */
    override fun sendUserIsTyping() {
        val currentTimestamp = System.currentTimeMillis()
        val reachedTypingRequestSendPeriod =
            currentTimestamp - typingRequestSentTimestamp > MIN_TYPING_REQUEST_PERIOD
        if (reachedTypingRequestSendPeriod) {
            typingRequestSentTimestamp = currentTimestamp
            manageDisposable {
                chatInteractor.postIsTyping(getView().extractChatsId())
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({}, { it.printStackTrace() })
            }
        }
    }

    /**
     * zipWith emits only once both profile and status have arrived. If either fails, onError runs
     * and neither is shown.
     */
    override fun loadCompanionProfile() {
        manageDisposable {
            interactor.getProfileChat(getView().extractUserId())
                .zipWith(chatInteractor.getOnlineStatus(getView().extractUserId())) { profile, status ->
                    profile to status
                }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    getView().showProfile(it.first)
                    getView().showOnlineStatus(it.second)
                }, ::onError)
        }
    }

    /**
     * The local like flag is written only after the server call completes. A server failure leaves
     * the database unchanged.
     */
    override fun setLikeStatus(id: Long, liked: Boolean) {
        manageDisposable {
            chatInteractor.updateMessageLike(id, liked)
                .andThen(updateMessageLikeStatus.run(id to liked))
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({}, ::onError)
        }
    }

    /**
     * The default is currentOffset, though callers here pass the offset explicitly.
     */
    private fun getChatMessages(offset: Int = currentOffset) {
        manageDisposable {
            chatInteractor
                .getMessages(getView().extractChatsId(), offset)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(::handleMessagesResponse, ::onError)
        }
    }

    /**
     * A null hasNext counts as false, and null messages store nothing. Whether to replace or
     * append is decided from currentOffset as it stands when the response arrives.
     */
    private fun handleMessagesResponse(response: MessagesPageEntity) {
        hasNext = response.hasNext ?: false
        response.messages?.let { messages ->
            if (currentOffset == 0) {
                replaceMessagesInDB(messages)
            } else {
                saveMessagesToDB(messages)
            }
        }
    }

    /**
     * The insert starts only after the chat's rows are deleted, so the new first page is never
     * removed by its own delete.
     */
    private fun replaceMessagesInDB(messages: List<MessageToChatEntity>) {
        manageDisposable {
            deleteMessages.run(getView().extractChatsId())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    saveMessagesToDB(messages)
                },::onError)
        }
    }

    /**
     * Runs on the io scheduler without switching back to the main thread, because success needs no
     * UI work.
     */
    fun saveMessagesToDB(messages: List<MessageToChatEntity>) {
        manageDisposable {
            insertMessages.run(messages)
                .subscribeOn(Schedulers.io())
                .subscribe({}, ::onError)
        }
    }

    /**
     * If there is no socketService, or it returns no Completable, no request is made.
     */
    override fun markChatAsRead() {
        MilaRenApplication.instance.socketService?.markChatAsRead(getView().extractChatsId())?.let { completable ->
            manageDisposable {
                completable
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, ::onError)
            }
        }
    }

    /**
     * Null or empty content sends nothing. On success the reply preview is removed and the
     * server's message is stored. On any failure the original message is mapped to an unsent entry
     * for a later retry.
     */
    override fun sendMessage(message: MessageToChatEntity) {
        if (!message.content.isNullOrEmpty()) {
            manageDisposable {
                chatInteractor
                    .sendMessage(getView().extractChatsId(), message.content ?: "", repliedMessage?.messageId)
                    .subscribeOn(Schedulers.io())
                    .mainThread()
                    .subscribe({
                        getView().removeReplyMessage()
                        saveMessagesToDB(listOf(it))
                    }, {
                        insertUnsentMessage(UnsentMessageMapper.map(message))
                    })
            }
        }
    }

    override fun setReplyMessage(reply: ReplyMessageEntity?) {
        this.repliedMessage = reply
    }

    override fun getReply(): ReplyMessageEntity? = repliedMessage

    /**
     * Local content is removed only after the server confirms the deletion.
     */
    override fun deleteMessage(id: Long) {
        manageDisposable {
            chatInteractor.deleteMessage(id)
                .andThen(deleteMessageContent.run(id))
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({}, ::onError)
        }
    }

    /**
     * A random UUID names the room. It is registered with the server together with the user and
     * chat, and the view opens it only once that call succeeds.
     */
    override fun initCall(userId: Long, chatsId: Long) {
        val jitsiRoomId = UUID.randomUUID().toString()
        manageDisposable {
            callsInteractor.initCall(jitsiRoomId, userId, chatsId)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    getView().openJitsiRoom(jitsiRoomId)
                }, ::onError)
        }
    }

    /**
     * Without a filePath the stored text is sent again with its stored reply. Otherwise the file
     * is read on the calling thread and uploaded as video or image bytes, as isVideoUrl decides.
     * On success the unsent entry is removed and the returned message is stored only if it has an
     * id. On failure the entry stays.
     */
    override fun resentMessage(message: MessageUnsentEntity) {
        val sendRequest = if (message.filePath.isNullOrEmpty()) {
            val reply = message.reply
            chatInteractor.sendMessage(getView().extractChatsId(), message.content.toString(), reply?.messageId)
        } else {
            val isVideoPath = MediaFileHelper.isVideoUrl(message.filePath)
            val imageBytes = if (isVideoPath) null else File(message.filePath).readBytes()
            val videoBytes = if (isVideoPath) File(message.filePath).readBytes() else null
            chatInteractor.uploadMediaToChat(getView().extractChatsId(), imageBytes, videoBytes)
        }
        manageDisposable {
            sendRequest
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe({
                    deleteUnsentMessage(message.timestamp)
                    if (it.id != null) {
                        saveMessagesToDB(listOf(it))
                    }
                }, ::onError)
        }
    }

    /**
     * The timestamp identifies the unsent entry, which is the value createUnsentMediaEntity
     * assigns.
     */
    fun deleteUnsentMessage(timestamp: Long) {
        manageDisposable {
            deleteUnsentMessages.run(timestamp)
                .subscribeOn(Schedulers.io())
                .subscribe({}, ::onError)
        }
    }

    /**
     * Inside the block, insertUnsentMessage.run refers to the constructor property, not to this
     * method.
     */
    private fun insertUnsentMessage(message: MessageUnsentEntity) {
        manageDisposable {
            insertUnsentMessage.run(message)
                .subscribeOn(Schedulers.io())
                .subscribe({}, ::onError)
        }
    }

    /**
     * The send control is visible only when the text is not blank.
     */
    override fun getMessageLength(messageText: String?) {
        // A null text counts as blank here.
        getView().manageSendMessageVisible(messageText.isNullOrBlank().not())
    }

    /**
     * A null context does nothing. On success the compressed file's bytes are uploaded as video
     * and the file is deleted. On failure only the progress is hidden.
     */
    override fun compressAndSendVideo(context: Context?, chatId: Long, videoPath: String) {
        context?.let {
            val destinationFile = MediaFileHelper.createMediaFile(it, true)
            getView().showProgress()
            FFmpegHelper.compressVideo(
                inputVideo = videoPath,
                outputVideo = destinationFile.path,
                listener = { isSuccess ->
                    getView().hideProgress()
                    if (isSuccess) {
                        val media = destinationFile.readBytes().clone()
                        sendMediaFile(chatId, null, media)
                        MediaFileHelper.deleteFile(destinationFile.path)
                    }
                }
            )
        }
    }

    override fun sendImageFile(chatId: Long, image: Bitmap) {
        // Only the image argument is set, so a failed upload is stored as an image file.
        sendMediaFile(chatId, image = image.resizeAndCompress(800))
    }

    /**
     * The upload starts 2000 ms after subscription. On failure the bytes are written to a file and
     * queued as unsent.
     */
    private fun sendMediaFile(chatId: Long, image: ByteArray? = null, videoFile: ByteArray? = null) {
        manageDisposable {
            Completable.timer(2000, TimeUnit.MILLISECONDS)
                .andThen(chatInteractor.uploadMediaToChat(chatId,  image, videoFile))
                .attachTransformer()
                .subscribe({}, {
                    insertUnsentMedia(image, videoFile)
                })
        }
    }

    private fun insertUnsentMedia(image: ByteArray?, videoFile: ByteArray?) {
        // A null image means the bytes are video, and whichever array is non-null is written to
        // the new file.
        val isVideo = image == null
        val unsentMediaFile = getView().createMediaFile(isVideo)
        FileOutputStream(unsentMediaFile).use { it.write((image ?: videoFile)!!) }
        insertUnsentMessage(createUnsentMediaEntity(unsentMediaFile.absolutePath))
        getView().removeReplyMessage()
    }

    /**
     * The current time becomes the entry's key, and the reply currently set is attached.
     */
    private fun createUnsentMediaEntity(mediaPath: String): MessageUnsentEntity {
        return MessageUnsentEntity(
            timestamp = System.currentTimeMillis(),
            chatId = getView().extractChatsId(),
            content = null,
            filePath = mediaPath,
            reply = repliedMessage
        )
    }

    /**
     * Stories are sorted ascending by updatedDate. Kotlin orders null dates first.
     */
    override fun loadStories(profile: ProfileEntity) {
        manageDisposable {
            interactor.getProfileStories(profile.id).attachTransformer()
                .subscribe({ profileStoryEntity ->
                    val sortedStories = profileStoryEntity.list.stories.sortedBy {
                        it?.updatedDate
                    }

                    handleStoriesResponse(profile, sortedStories)
                }, ::onError)
        }
    }

    /**
     * If isAllSeen reports true, all stories are shown. Otherwise only those whose story has seen
     * == false remain, so of three stories with one unseen, one is shown.
     */
    private fun handleStoriesResponse(profileEntity: ProfileEntity, stories: List<StoriesEntity?>) {
        val storiesEntity = stories.map {
            StoryOfUserEntity(profileEntity, it)
        }
        getView().showStories(ArrayList(if (stories.isAllSeen()) storiesEntity else storiesEntity.filter { it.story?.seen == false }))
    }

    /**
     * Typing requests are throttled to 3000 ms, and the status refresh period is counted in
     * minutes.
     */
    companion object {
        private const val MIN_TYPING_REQUEST_PERIOD = 3000L
        private const val UPDATE_ONLINE_STATUS_PERIOD = 1L
    }
}
