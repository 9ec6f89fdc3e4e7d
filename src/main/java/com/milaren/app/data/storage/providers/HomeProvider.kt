/*
 * Exposes home-screen state, namely dialog show times, last-seen timestamps, the current chat and
 * page ids, one-time hint flags and the rating and what's-new markers, as IHomeProvider members
 * backed by the shared preferences of BasePrefsProvider. Every getter calls getPreference with a
 * default whose runtime type picks the typed reader, and every setter calls setPreference, which
 * writes with apply(). Nothing is cached here, so each property read goes back to
 * SharedPreferences.
 */
package com.milaren.app.data.storage.providers

import android.content.Context
import com.milaren.app.R
import com.google.gson.Gson

class HomeProvider(context: Context, gson: Gson) : BasePrefsProvider(context, gson), IHomeProvider {

    companion object {
        private const val PREFS_CHAT_ID = "chat.id"
        private const val PREFS_LAST_SEEN_FRIEND_REQUEST_TIMESTAMP = "friend.request.id"
        private const val PREFS_LAST_SEEN_LOCATION_REQUEST_TIMESTAMP = "location.request.id"
        private const val NEED_SHOW_FIND_FRIENDS_VIEW = "find.friends"
        private const val PAGE_ID_CONTENT_CREATED_FROM = "is.story.created.from.profile"
        private const val NEED_SHOW_SWIPE_HINT = "swipe.hint"
        private const val NEED_SHOW_TUTORIAL = "tutorial"
        private const val USER_HAS_RATED = "user.has.rated"
        private const val RATE_US_DIALOG_LAST_SHOWS_TIME = "rate.us.dialog.shows.time"
        private const val WHATS_NEW_SCREEN_SHOWS = "whats.new.screen.show"
        private const val LOCATION_DIALOG_LAST_SHOWS_TIME = "location.dialog.shows.time"
        private const val LOCATION_PERMISSION_DIALOG_LAST_SHOWS_TIME = "location.permission.dialog.shows.time"
        private const val SHOWS_TUTORIAL_TIMESTAMP = "tutorial.timestamp"
    }

    /**
     * The default 0L is a Long, so getLong is chosen; these keys must keep being written as Long
     * values, or the typed read will fail on the stored type.
     */
    override var lastShowsTimeOfDefaultLocationDialog: Long
        get() = getPreference(LOCATION_DIALOG_LAST_SHOWS_TIME, 0L)
        set(value) { setPreference(LOCATION_DIALOG_LAST_SHOWS_TIME, value) }

    override var lastShowsTimeOfLocationPermissionDialog: Long
        get() = getPreference(LOCATION_PERMISSION_DIALOG_LAST_SHOWS_TIME, 0L)
        set(value) { setPreference(LOCATION_PERMISSION_DIALOG_LAST_SHOWS_TIME, value) }

    override var lastShowsTimeOfRatingDialog: Long
        get() = getPreference(RATE_US_DIALOG_LAST_SHOWS_TIME, 0L)
        set(value) { setPreference(RATE_US_DIALOG_LAST_SHOWS_TIME, value) }

    /**
     * Returns -1L while no chat id has been stored.
     */
    override var currentChatId: Long
        get() = getPreference(PREFS_CHAT_ID, -1L)
        set(value) { setPreference(PREFS_CHAT_ID, value) }

    override var lastSeenFriendRequestTimestamp: Long
        get() = getPreference(PREFS_LAST_SEEN_FRIEND_REQUEST_TIMESTAMP, 0L)
        set(value) { setPreference(PREFS_LAST_SEEN_FRIEND_REQUEST_TIMESTAMP, value) }

    override var lastSeenLocationRequestTimestamp: Long
        get() = getPreference(PREFS_LAST_SEEN_LOCATION_REQUEST_TIMESTAMP, 0L)
        set(value) { setPreference(PREFS_LAST_SEEN_LOCATION_REQUEST_TIMESTAMP, value) }

    /**
     * Falls back to the home navigation item id R.id.navHome when nothing has been stored.
     */
    override var pageIdContentCreatedFrom: Int
        get() = getPreference(PAGE_ID_CONTENT_CREATED_FROM, R.id.navHome)
        set(value) = setPreference(PAGE_ID_CONTENT_CREATED_FROM, value)

    override var lastSeenTutorialTimestamp: Long
        get() = getPreference(SHOWS_TUTORIAL_TIMESTAMP, 0L)
        set(value) = setPreference(SHOWS_TUTORIAL_TIMESTAMP, value)

    /**
     * These flags default to true until their matching hide or finish method stores false, so each
     * one stays on until it is dismissed once.
     */
    override val isNeedShowTutorial: Boolean
        get() = getPreference(NEED_SHOW_TUTORIAL, true)

    override fun setTutorialFinished() = setPreference(NEED_SHOW_TUTORIAL, false)

    override val isNeedShowFindFriendsView: Boolean
        get() = getPreference(NEED_SHOW_FIND_FRIENDS_VIEW, true)

    override fun hideFindFriendsView() = setPreference(NEED_SHOW_FIND_FRIENDS_VIEW, false)

    override val isNeedShowSwipeHint: Boolean
        get() = getPreference(NEED_SHOW_SWIPE_HINT, true)

    override fun hideSwipeHint() {
        setPreference(NEED_SHOW_SWIPE_HINT, false)
    }

    /**
     * Defaults to false until setUserHasRatedApp stores true.
     */
    override fun userHasRatedApp(): Boolean = getPreference(USER_HAS_RATED, false)

    override fun setUserHasRatedApp() = setPreference(USER_HAS_RATED, true)

    // The stored value 57 marks the what's new screen as already shown
    override fun needShowWhatsNewScreen(): Boolean = getPreference(WHATS_NEW_SCREEN_SHOWS, 0) !=  57

    /**
     * With no stored value the read returns 0, so needShowWhatsNewScreen reports true until this
     * call stores the marker.
     */
    override fun setWhatsNewScreenShowed() = setPreference(WHATS_NEW_SCREEN_SHOWS, 57)
}
