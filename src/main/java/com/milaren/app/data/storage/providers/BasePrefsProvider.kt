package com.milaren.app.data.storage.providers

import android.content.Context
import android.content.SharedPreferences
import com.app.basemodule.extensions.formatted
import com.app.basemodule.extensions.toDate
import com.milaren.app.utils.extensions.to
import com.milaren.app.utils.extensions.toJson
import com.google.gson.Gson
import java.io.Serializable
import java.util.Date

/**
 * This class provides app shared preferences.
 * Can store and get various objects from the app shared preferences.
 */
open class BasePrefsProvider(context: Context, private val gson: Gson) {

    companion object {
        const val TAG = "SettingsProvider"
        const val PREFS_NAME = "MilaRenPreferences"
    }

    /**
     * The file is opened on first access, not when the provider is constructed.
     */
    private val preferences : SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Save simple type like int, float, string to app shared preferences
     * See [putSerializable] to save other object types
     */
    protected fun <U> setPreference(name: String, value: U) {
        // The edit is applied asynchronously. Reads on the same preferences see the new value at
        // once, before it reaches disk.
        preferences.edit().apply {
            when(value) {
                is Int -> putInt(name, value)
                is Float -> putFloat(name, value)
                is Long -> putLong(name, value)
                is Boolean -> putBoolean(name, value)
                is String -> putString(name, value)
                // A null value removes the key instead of failing
                null -> remove(name)
                else -> throw IllegalArgumentException("This type can't be saved to Preferences")
            }
        }.apply()
    }

    /**
     * Get simple type like int, float, string from app shared preferences
     * See [getSerializable] to get other object types
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> getPreference(name: String, defaultValue: T): T {
        // The runtime type of defaultValue picks the getter, so a Long key must be read with a
        // Long default such as 0L. Reading with a different type than was stored throws
        // ClassCastException.
        return when(defaultValue) {
            is Int -> preferences.getInt(name, defaultValue)
            is Float -> preferences.getFloat(name, defaultValue)
            is Long -> preferences.getLong(name, defaultValue)
            is Boolean -> preferences.getBoolean(name, defaultValue)
            is String -> preferences.getString(name, defaultValue)
            else -> throw IllegalArgumentException("This type can't be get from Preferences")
        } as T
    }

    /**
     * Save date to app shared preferences by saving it as a String with proper format.
     */
    protected fun setDatePreference(name: String, value: Date) {
        setPreference(name, value.formatted("yyyy-MM-dd'T'HH:mm:sssZZZZZ"))
    }

    /**
     * Get from app shared preferences as a String and converting it to date with proper format.
     */
    protected fun getDatePreference(name: String, defaultValue: Date): Date? {
        // A missing or blank entry returns defaultValue.
        val preference = getPreference(name, "")
        return if (preference.isBlank()) defaultValue
        else return preference.toDate("yyyy-MM-dd'T'HH:mm:sssZZZZZ")
    }

    /**
     * Stores the object as a JSON string. A null data is written as a null string, which removes
     * the key.
     */
    fun putSerializable(key: String, data: Serializable?) {
        preferences.edit().putString(key, data?.toJson(gson)).apply()
    }

    /**
     * Returns null when the key is absent. Otherwise the stored JSON is parsed into type with the
     * shared Gson.
     */
    fun <T : Serializable> getSerializable(key: String, type: Class<T>): T? {
        return preferences.getString(key, null)?.to(gson, type)
    }

    /**
     * Register preferences changes listener
     */
    fun registerChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences keeps listeners by weak reference, so the caller must hold a strong
        // reference for callbacks to keep arriving.
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Unregister preferences changes listener
     */
    fun unregisterChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Remove all items from app shared preferences.
     */
    fun removeAll() {
        // Every provider built on this class shares the PREFS_NAME file, so this clears their keys
        // as well.
        preferences.edit().clear().apply()
    }

    /**
     * Remove appropriate preference with passed [name] from app shared preferences.
     */
    fun remove(name: String) {
        preferences.edit().apply {
            remove(name)
        }.apply()
    }

}
