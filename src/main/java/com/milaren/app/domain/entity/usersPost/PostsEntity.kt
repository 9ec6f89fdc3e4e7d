/*
 * Wraps a replaceable list of post previews, empty by default, in a Serializable holder.
 */
package com.milaren.app.domain.entity.usersPost

import com.milaren.app.domain.entity.posts.PostPreviewEntity

import java.io.Serializable

class PostsEntity(
    var posts: List<PostPreviewEntity> = emptyList()
) : Serializable
