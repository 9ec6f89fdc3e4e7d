/*
 * Holds one page of post previews, with hasNext for further pages.
 */
package com.milaren.app.domain.entity.posts

class PostPreviewPageEntity(
    val hasNext: Boolean?,
    val posts: List<PostPreviewEntity>?
)
