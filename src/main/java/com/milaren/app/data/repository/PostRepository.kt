/*
 * Implements the post repository by forwarding each call to a PostService and reshaping the data
 * on the way. Outgoing byte arrays become multipart form parts. Incoming Rx Single responses are
 * turned into domain entities by the post, preview and profile mappers. Paged responses are
 * wrapped in page entities that carry a hasNext flag and the mapped list. The only state is the
 * injected service, so the methods can be called in any order.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.model.requests.EditPostRequest
import com.milaren.app.data.network.model.requests.PostShareRequest
import com.milaren.app.data.network.model.responses.posts.mappers.PostsMapper
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileMapper
import com.milaren.app.data.network.service.PostService
import com.milaren.app.domain.entity.SendPostEntity
import com.milaren.app.domain.entity.mappers.PostPreviewMapper
import com.milaren.app.domain.entity.mappers.SendPostMapper
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPageEntity
import com.milaren.app.domain.entity.posts.PostPreviewPageEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.repository.IPostRepository

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The service defaults to PostService.get(), and callers may pass in another instance.
 */
class PostRepository(private val service: PostService = PostService.get())
    : IPostRepository {

    override fun delete(postId: Long): Completable {
        return service.deletePost(postId)
    }

    override fun changeLikeStatus(postId: Long, likeStatus: Boolean): Completable {
        // A true likeStatus sends the remove request and a false one sends the add request, so the
        // flag is read as the post's current state and the call flips it.
        return if (likeStatus) service.removeLikePost(postId) else service.addLikePost(postId)
    }

    override fun createPost(file: ByteArray?, postEntity: SendPostEntity, thumb: ByteArray?): Completable {
        // A null file gives a null part, which is handed to the service as is. Otherwise the bytes
        // go under part name "file" with filename "file" and media type multipart/form-data.
        val fileBody: MultipartBody.Part? = file?.let { fileByteArray ->
            MultipartBody.Part.createFormData("file", "file", fileByteArray.toRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }

        // The thumbnail follows the same rule, but under part name "media_preview".
        val previewBody: MultipartBody.Part? = thumb?.let { fileByteArray ->
            MultipartBody.Part.createFormData("media_preview", "file", fileByteArray.toRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }

        return service.createPost(fileBody, previewBody, SendPostMapper.map(postEntity))
    }

    override fun createPrivatePost(file: ByteArray?, postEntity: SendPostEntity, thumb: ByteArray?): Completable {
        // Parts are built exactly as in createPost; only the service endpoint differs.
        val fileBody: MultipartBody.Part? = file?.let { fileByteArray ->
            MultipartBody.Part.createFormData("file", "file", fileByteArray.toRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }

        val previewBody: MultipartBody.Part? = thumb?.let { fileByteArray ->
            MultipartBody.Part.createFormData("media_preview", "file", fileByteArray.toRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }

        return service.createPrivatePost(fileBody, previewBody, SendPostMapper.map(postEntity))
    }

    override fun getProfilePosts(userId: Long?, offset: Int): Single<PostPageEntity> {
        // When the response has no data, hasNext and posts are both null rather than false and
        // empty. mapNotNull drops any item that PostsMapper maps to null, so a page of 10 raw
        // items can yield fewer posts.
        return service
                .getProfilePosts(userId, offset)
                .map { PostPageEntity(hasNext = it.data?.let{it.hasNext()}, posts = it.data?.list?.mapNotNull { PostsMapper.map(it) }) }
    }

    override fun getPopularPosts(offset: Int): Single<PostPageEntity> {
        return service
                .getPopularPosts(offset)
                .map { PostPageEntity(hasNext = it.data?.let{it.hasNext()}, posts = it.data?.list?.mapNotNull { PostsMapper.map(it) }) }
    }

    override fun getPreviewProfilePosts(userId: Long?, offset: Int): Single<PostPreviewPageEntity> {
        // Preview pages use map rather than mapNotNull, so every raw item yields exactly one
        // preview entry.
        return service
                .getPreviewProfilePosts(userId, offset)
                .map { PostPreviewPageEntity(hasNext = it.data?.let{it.hasNext()}, posts = it.data?.list?.map { PostPreviewMapper.map(it) }) }
    }

    override fun getPreviewPopularPosts(offset: Int): Single<PostPreviewPageEntity> {
        return service
                .getPreviewPopularPosts(offset)
                .map { PostPreviewPageEntity(hasNext = it.data?.let{it.hasNext()}, posts = it.data?.list?.map { PostPreviewMapper.map(it) }) }
    }

    override fun getPosts(offset: Int): Single<PostPageEntity> {
        // Fetches the feed from the followings endpoint and builds the page the same way as
        // getProfilePosts.
        return service
                .getFollowingsPosts(offset)
                .map { PostPageEntity(hasNext = it.data?.let{it.hasNext()}, posts = it.data?.list?.mapNotNull { PostsMapper.map(it) }) }
    }

    override fun getPreviewPosts(offset: Int): Single<PostPreviewPageEntity> {
        return service
                .getPreviewFollowingsPosts(offset)
                .map { PostPreviewPageEntity(hasNext = it.data?.let{it.hasNext()}, posts = it.data?.list?.map { PostPreviewMapper.map(it) }) }
    }

    override fun getPost(postId: Long): Single<PostEntity> {
        return service.getPost(postId).map { PostsMapper.map(it.data) }
    }

    override fun getPrivatePost(postId: Long): Single<PostEntity> {
        return service.getPrivatePost(postId).map { PostsMapper.map(it.data) }
    }

    override fun sharePost(postId: Long, shareTo: LongArray, content: String): Completable {
        // PostShareRequest takes postId, content, shareTo in that order, which differs from this
        // method's parameter order.
        return service.sharePost(PostShareRequest(
                postId,
                content,
                shareTo
        ))
    }

    override fun editPost(id: Long?, thumb: ByteArray?, caption: String?): Completable {
        // Any new thumbnail is sent under part name "file", not "media_preview" as in createPost,
        // and a null thumb gives a null part.
        return service.editPost(
                id,
                thumb?.let { fileByteArray ->
                    MultipartBody.Part.createFormData("file", "file", fileByteArray.toRequestBody("multipart/form-data".toMediaTypeOrNull()))
                },
                EditPostRequest(caption))
    }

    override fun getPostViewers(postId: Long, isMutual: Boolean, currentOffset: Int): Single<ProfilePageEntity> {
        // isMutual is sent as an integer, 1 for true and 0 for false. Null data gives null hasNext
        // and null profiles.
        return service
                .getPostViewers(postId, if(isMutual) 1 else 0, currentOffset)
                .map { ProfilePageEntity(hasNext = it.data?.let{it.hasNext()}, profiles = it.data?.list?.map { ProfileMapper.map(it)}) }
    }

    override fun markAsSeen(postId: Long): Completable {
        return service.markAsSeen(postId)
    }
}
