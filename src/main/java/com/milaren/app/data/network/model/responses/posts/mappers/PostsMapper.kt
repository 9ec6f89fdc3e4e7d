/*
 * Converts a nullable PostsResponse into a nullable PostEntity. Text, media and date fields are
 * copied as they are, and the place and user go through PlaceMapper and ProfilePostsMapper.
 */
package com.milaren.app.data.network.model.responses.posts.mappers

import com.milaren.app.data.common.Mapper
import com.milaren.app.data.network.model.responses.posts.PostsResponse
import com.milaren.app.data.network.model.responses.profile.mappers.ProfilePostsMapper
import com.milaren.app.data.network.model.responses.story.mappers.PlaceMapper
import com.milaren.app.domain.entity.posts.PostEntity

object PostsMapper : Mapper<PostsResponse?, PostEntity?> {
    override fun map(input: PostsResponse?): PostEntity? {
        // A null response gives null rather than an entity made only of default values.
        if (input == null) return null

        // Boolean flags fall back to false and counts fall back to 0, so a post whose JSON has no
        // likes gets likes = 0. seenCount is passed on as viewCount.
        return PostEntity(
            id = input.id,
            text = input.text,
            mediaUrl = input.mediaUrl,
            thumb = input.thumb,
            audio = input.audio,
            postDate = input.postDate,
            isLiked = input.isLiked ?: false,
            likes = input.likes ?: 0,
            place = PlaceMapper.map(input.place),
            user = ProfilePostsMapper.map(input.user),
            viewCount = input.seenCount ?: 0,
            isMuted = input.isMuted ?: false,
            isPrivate = input.isPrivate ?: false,
            seen = input.seen ?: false
        )
    }
}
