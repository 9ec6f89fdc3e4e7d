/*
 * Declares the contract for persisting the current user's profile, push token and default
 * location, with derived read-only values such as the profile id and avatar.
 */
package com.milaren.app.data.storage.providers

import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.profile.ProfileEntity

interface IProfileProvider {
    fun saveUsersProfile(profile: ProfileEntity)
    fun deleteProfileInfo()
    val usersProfile: ProfileEntity?
    fun saveUsersLocationAllowed(locationAllowed: Boolean)
    val usersProfileId: Long
    val usersAvatar: String?
    fun isUsersId(id: Long?): Boolean
    fun setPhoneVerified()
    fun savePushToken(token: String)
    val savedPushToken: String
    fun setDefaultLocation(place: SendPlaceEntity)
    val defaultLocation: SendPlaceEntity?
}
