/*
 * Holds one page of posts, and hasNext tells whether more pages follow.
 */
package com.milaren.app.domain.entity.posts

class PostPageEntity(
    val hasNext: Boolean?,
    val posts: List<PostEntity>?
)
