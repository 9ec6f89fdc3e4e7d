/*
 * Holds one shared LoginPreferences; initWith must run before instance is read, since reading an
 * unset lateinit throws.
 */
package com.milaren.app.data.prefs

import android.content.Context

object LoginSettingsStorage {

    lateinit var instance: LoginPreferences

    fun initWith(context: Context) {
        // The application context is stored rather than the given one, so the shared instance
        // keeps no shorter-lived context alive.
        instance = LoginPreferences(context.applicationContext)
    }
}
