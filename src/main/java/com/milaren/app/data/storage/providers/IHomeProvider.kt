/*
 * Declares the home-screen settings contract: read-write dialog show times, timestamps, and chat
 * and page ids, plus read-only show flags, each paired with a method that turns it off, so callers
 * can depend on this instead of HomeProvider.
 */
package com.milaren.app.data.storage.providers

interface IHomeProvider {
    var lastShowsTimeOfDefaultLocationDialog: Long
    var lastShowsTimeOfRatingDialog: Long
    var lastShowsTimeOfLocationPermissionDialog: Long
    var currentChatId: Long
    var lastSeenFriendRequestTimestamp: Long
    var pageIdContentCreatedFrom: Int
    var lastSeenLocationRequestTimestamp: Long
    var lastSeenTutorialTimestamp: Long
    val isNeedShowTutorial: Boolean
    fun setTutorialFinished()
    val isNeedShowFindFriendsView: Boolean
    fun hideFindFriendsView()
    val isNeedShowSwipeHint: Boolean
    fun hideSwipeHint()
    fun userHasRatedApp(): Boolean
    fun setUserHasRatedApp()
    fun needShowWhatsNewScreen(): Boolean
    fun setWhatsNewScreenShowed()
}
