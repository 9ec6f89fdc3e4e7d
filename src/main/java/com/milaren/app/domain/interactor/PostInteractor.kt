/*
 * Routes post creation, loading, feeds, likes, sharing and viewer lists to an IPostRepository.
 * Only getPost and createPost choose between repository calls, using isPrivate to pick the private
 * or public variant; the rest forward their arguments unchanged. Feeds come in two shapes for the
 * same source: full PostPageEntity pages and PostPreviewPageEntity pages, each fetched by offset.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.SendPostEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPageEntity
import com.milaren.app.domain.entity.posts.PostPreviewPageEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.repository.IPostRepository
import io.reactivex.Completable
import io.reactivex.Single

class PostInteractor(private val repository: IPostRepository) : IPostInteractor {

    /**
     * With isPrivate = true the post is read through getPrivatePost(postId), and with false
     * through getPost(postId). The same id is used either way, so the caller must know which kind
     * of post it holds.
     */
    override fun getPost(postId: Long, isPrivate: Boolean): Single<PostEntity> {
        return if (isPrivate)
            repository.getPrivatePost(postId)
        else
            repository.getPost(postId)
    }

    /**
     * file and thumb may be null and reach createPrivatePost or createPost as given; isPrivate
     * alone decides which one runs.
     */
    override fun createPost(file: ByteArray?, postEntity: SendPostEntity, thumb: ByteArray?, isPrivate : Boolean): Completable {
        return if (isPrivate) repository.createPrivatePost(file, postEntity, thumb) else repository.createPost(file, postEntity, thumb)
    }

    override fun getPosts(offset: Int): Single<PostPageEntity> {
        return repository.getPosts(offset)
    }

    /**
     * A null userId is forwarded as is, and the repository decides what it means.
     */
    override fun getProfilePosts(userId: Long?, offset: Int): Single<PostPageEntity> {
        return repository.getProfilePosts(userId, offset)
    }

    override fun getPopularPosts(offset: Int): Single<PostPageEntity> {
        return repository.getPopularPosts(offset)
    }

    override fun getPreviewProfilePosts(userId: Long?, offset: Int): Single<PostPreviewPageEntity> {
        return repository.getPreviewProfilePosts(userId, offset)
    }

    override fun getPreviewPopularPosts(offset: Int): Single<PostPreviewPageEntity> {
        return repository.getPreviewPopularPosts(offset)
    }

    override fun getPreviewPosts(offset: Int): Single<PostPreviewPageEntity> {
        return repository.getPreviewPosts(offset)
    }

    override fun sharePost(postId: Long, shareTo: LongArray, content: String): Completable {
        return repository.sharePost(postId, shareTo, content)
    }

    override fun changeLikeStatus(postId: Long, likeStatus: Boolean): Completable {
        return repository.changeLikeStatus(postId, likeStatus)
    }

    override fun delete(postId: Long): Completable {
        return repository.delete(postId)
    }

    /**
     * All three arguments are nullable and forwarded unchanged, including a null id.
     */
    override fun editPost(id: Long?, thumb: ByteArray?, caption: String?): Completable {
        return repository.editPost(id, thumb, caption)
    }

    override fun markAsSeen(postId: Long): Completable {
        return repository.markAsSeen(postId)
    }

    override fun getPostViewers(postId: Long, isMutual: Boolean, currentOffset: Int): Single<ProfilePageEntity> {
        return repository.getPostViewers(postId, isMutual, currentOffset)
    }

}
