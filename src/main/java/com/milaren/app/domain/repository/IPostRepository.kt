/*
 * Declares post operations: creating public or private posts with optional media and thumbnail
 * bytes, paged feeds in full and preview forms, single-post reads, likes, deletion, viewers,
 * sharing, seen marks and edits. Paged reads take an integer offset and return a Single page, and
 * writes return a Completable.
 */
package com.milaren.app.domain.repository

import com.milaren.app.data.repository.PostRepository
import com.milaren.app.domain.entity.SendPostEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPageEntity
import com.milaren.app.domain.entity.posts.PostPreviewPageEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity

import io.reactivex.Completable
import io.reactivex.Single

interface IPostRepository {

    /**
     * file and thumb are nullable, so a post may be sent without either byte array.
     */
    fun createPost(file: ByteArray?, postEntity: SendPostEntity, thumb: ByteArray?): Completable
    fun createPrivatePost(file: ByteArray?, postEntity: SendPostEntity, thumb: ByteArray?): Completable
    fun getPosts(offset: Int): Single<PostPageEntity>
    fun getPreviewPosts(offset: Int): Single<PostPreviewPageEntity>
    fun getPreviewPopularPosts(offset: Int): Single<PostPreviewPageEntity>
    fun getPopularPosts(offset: Int): Single<PostPageEntity>
    /**
     * userId is nullable but has no default here, unlike IProfileRepository, so callers must pass
     * null explicitly.
     */
    fun getProfilePosts(userId: Long?, offset: Int): Single<PostPageEntity>
    fun getPreviewProfilePosts(userId: Long?, offset: Int): Single<PostPreviewPageEntity>
    fun getPost(postId: Long): Single<PostEntity>
    fun getPrivatePost(postId: Long): Single<PostEntity>
    /**
     * One method serves both states, with the Boolean passed as given.
     */
    fun changeLikeStatus(postId: Long, likeStatus: Boolean): Completable
    fun delete(postId: Long): Completable
    fun getPostViewers(postId: Long, isMutual: Boolean, currentOffset: Int): Single<ProfilePageEntity>
    /**
     * shareTo is a primitive LongArray, not a List<Long>, so a list must be converted first, for
     * example with toLongArray().
     */
    fun sharePost(postId: Long, shareTo: LongArray, content: String): Completable
    fun markAsSeen(postId: Long): Completable
    /**
     * id and both edit fields are nullable.
     */
    fun editPost(id: Long?, thumb: ByteArray?, caption: String?): Completable

    companion object {
        fun getInstance(): IPostRepository = PostRepository()
    }
}
