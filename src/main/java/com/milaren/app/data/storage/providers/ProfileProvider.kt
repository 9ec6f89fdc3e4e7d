/*
 * Persists the current user's profile, push token and default location in the shared preferences
 * of BasePrefsProvider. The profile is kept as one JSON entry through putSerializable. The id,
 * avatar, location-allowed and phone-verified helpers each read and deserialize that whole entry,
 * and they change a field by saving the entire profile again.
 */
package com.milaren.app.data.storage.providers

import android.content.Context
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.google.gson.Gson

class ProfileProvider(context: Context, gson: Gson) : BasePrefsProvider(context, gson), IProfileProvider {

    companion object {
        private const val PROFILE = "profile"
        private const val DEFAULT_LOCATION = "default.location"
        private const val PREFS_SAVED_PUSH_TOKEN = "push.token"
    }

    override fun saveUsersProfile(profile: ProfileEntity) = putSerializable(PROFILE, profile)

    override fun deleteProfileInfo() {
        remove(PROFILE)
        remove(DEFAULT_LOCATION)
    }

    override val usersProfile: ProfileEntity?
        get() = getSerializable(PROFILE, ProfileEntity::class.java)

    /**
     * Reads, modifies and saves the whole profile; with no stored profile nothing is written, and
     * ?: Unit keeps the result type Unit.
     */
    override fun saveUsersLocationAllowed(locationAllowed: Boolean) = usersProfile?.let {
        it.isLocationAllowed = locationAllowed
        saveUsersProfile(it)
    } ?: Unit

    /**
     * Is -1L when no profile is stored, so isUsersId returns false for a null id.
     */
    override val usersProfileId: Long
        get() = usersProfile?.id ?: -1L

    override val usersAvatar: String?
        get() = usersProfile?.avatarUrl

    override fun isUsersId(id: Long?): Boolean = usersProfileId == id

    override fun setPhoneVerified() = usersProfile?.let {
        it.phoneVerified = true
        saveUsersProfile(it)
    } ?: Unit

    override fun savePushToken(token: String) = setPreference(PREFS_SAVED_PUSH_TOKEN, token)

    override val savedPushToken: String
        get() = getPreference(PREFS_SAVED_PUSH_TOKEN, "")

    /**
     * Writing and reading here use a new default Gson rather than the injected one; an empty
     * stored string means no location and gives null.
     */
    override fun setDefaultLocation(place: SendPlaceEntity) = setPreference(DEFAULT_LOCATION, Gson().toJson(place))

    override val defaultLocation: SendPlaceEntity?
        get() {
            val defaultLocation = getPreference(DEFAULT_LOCATION, "")
            return if (defaultLocation.isNotEmpty()) {
                Gson().fromJson(defaultLocation, SendPlaceEntity::class.java)
            } else null
        }
}
