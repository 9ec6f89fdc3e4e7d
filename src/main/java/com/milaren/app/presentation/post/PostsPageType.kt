/*
 * Names the kinds of posts page, one constant per kind.
 */
package com.milaren.app.presentation.post

enum class PostsPageType {
    NONE, POPULAR, FOLLOWERS, PROFILE
}
