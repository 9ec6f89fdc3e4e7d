/*
 * Stores the login token and SoundCloud client id through prefString delegates and answers the
 * LoginSettings queries from these two values.
 */
package com.milaren.app.data.prefs

import android.content.Context

import com.app.basemodule.helpers.BaseSettings

class LoginPreferences(context: Context) : BaseSettings(context), LoginSettings {

    var token: String by prefString()
    var clientIdSoundCloud: String by prefString()

    /**
     * Logged-in state is derived only from the token being non-empty, so writing "" to it also
     * counts as logged out.
     */
    override fun isLoggedIn(): Boolean = token.isNotEmpty()

    /**
     * Only the token is cleared; the SoundCloud client id survives logout.
     */
    override fun logout() {
        token = ""
    }

    override fun clientIdSoundCloud(): String = clientIdSoundCloud

    override fun token(): String = token

    // An empty stored token is reported as no token at all
    override fun unsafeToken(): String? = token.takeIf { it.isNotEmpty() }

}
