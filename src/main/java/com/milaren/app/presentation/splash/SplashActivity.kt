/*
 * Splash screen that attaches its presenter on creation and, when the presenter calls back, routes
 * to the login, home, requests or chat screen based on extras in the launching intent. The profile
 * provider and presenter are created lazily on first use, so the presenter is built inside
 * onCreate. Every route except login also finishes this activity.
 */
package com.milaren.app.presentation.splash

import android.os.Bundle
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.splash.mvp.SplashPresenter
import com.milaren.app.presentation.splash.mvp.SplashScreen
import com.google.gson.Gson

class SplashActivity : BaseCoreActivity(), SplashScreen.View {

    private val provider: ProfileProvider by lazy {
        ProfileProvider(this, Gson())
    }

    private val presenter: SplashScreen.Presenter by lazy {
        SplashPresenter(this, provider)
    }

    /**
     * Read from the storage singleton on each access rather than cached.
     */
    override val isLoggedIn get() = LoginSettingsStorage.instance.isLoggedIn()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onAttach()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics("Splash_screen", "Splash")
    }


    /**
     * A null id is ignored; otherwise it is passed on to the String overload.
     */
    override fun setAnalyticsUserId(id: Long?) {
        id?.let {
            setAnalyticsUserId(id.toString())
        }
    }

    override fun openAuthScreen() {
        router.showLoginScreen(this)
    }

    private fun openHomeScreen() {
        router.showHomeScreen(this)
        finish()
    }

    override fun checkChatId() {
        // A missing extra becomes the string "null" through toString, and toLongOrNull turns that
        // into null, as it does any non-numeric value; "42" gives 42.
        val chatId = intent.extras?.get("chat_id").toString().toLongOrNull()
        val requestId = intent.extras?.get("request_id").toString().toLongOrNull()
        val needToUpdate = !intent.extras?.getString("update").isNullOrEmpty()

        val hasRequest = requestId != null || needToUpdate

        val locationRequestId = intent.extras?.get("location_request_id").toString().toLongOrNull()

        // A chat id opens chat. Without one, a request or update opens chat with no chat id;
        // otherwise a location request opens the requests screen, and anything else opens home.
        when (chatId) {
            null -> {
                when{
                     !hasRequest -> {
                         when{
                             locationRequestId != null ->launchRequestsActivity()
                             else -> openHomeScreen()
                         }
                     }
                    else -> {
                        val authorId = intent.extras?.get("author_id").toString().toLongOrNull()
                        launchChatActivity(null, authorId, hasRequest)

                    }
                }
            }
            else -> {
                val userId = intent.extras?.get("author_id").toString().toLongOrNull()
                launchChatActivity(chatId, userId, hasRequest)
            }
        }
    }

    private fun launchRequestsActivity() {
        router.showHomeRequestScreen(this)
        finish()
    }

    private fun launchChatActivity(chatId: Long?, userId: Long?, hasRequest: Boolean) {
        router.showHomeScreen(this, chatId, userId, hasRequest)
        finish()
    }
}
