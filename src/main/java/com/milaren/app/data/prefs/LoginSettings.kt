/*
 * Declares the login state queries and logout action that LoginPreferences implements.
 */
package com.milaren.app.data.prefs

interface LoginSettings {

    fun isLoggedIn(): Boolean

    fun token(): String

    fun unsafeToken(): String?

    fun clientIdSoundCloud(): String

    fun logout()
}
