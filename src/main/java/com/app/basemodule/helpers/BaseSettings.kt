package com.app.basemodule.helpers

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of settings classes whose properties are stored in the app's private shared preferences,
 * e.g. `var token: String by prefString()`.
 */
open class BaseSettings(context: Context) {

    protected val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + ".settings", Context.MODE_PRIVATE)

    /**
     * A String stored under [key], by default the property's name; [default] while nothing is stored.
     */
    protected fun prefString(default: String = "", key: String? = null) = object : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String =
            preferences.getString(key ?: property.name, default) ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) =
            preferences.edit().putString(key ?: property.name, value).apply()
    }
}
