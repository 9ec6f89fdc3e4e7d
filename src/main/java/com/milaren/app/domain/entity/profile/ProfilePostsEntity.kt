/*
 * Short author data for a post; it is Serializable so PostEntity can parcel it.
 */
package com.milaren.app.domain.entity.profile

import java.io.Serializable

class ProfilePostsEntity(
    val id: Long? = -1,
    val username: String? = null,
    val name: String? = null,
    val avatarUrl: String? = null,
    val isCelebrity: Boolean = false
) : Serializable
