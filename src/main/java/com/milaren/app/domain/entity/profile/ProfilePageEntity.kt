/*
 * Holds one page of profiles, with hasNext for further pages.
 */
package com.milaren.app.domain.entity.profile

class ProfilePageEntity(
    val hasNext: Boolean?,
    val profiles: List<ProfileEntity>?
)
