package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.SendPostEntity
import com.milaren.app.domain.entity.posts.PostEntity
import com.milaren.app.domain.entity.posts.PostPageEntity
import com.milaren.app.domain.entity.posts.PostPreviewPageEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.repository.IPostRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface definition for post interactor
 */
interface IPostInteractor {

	/**
	 * getPosts and getPreviewPosts default offset to 0. The popular and profile variants require
	 * it, so a caller must pass 0 for their first page. createPost defaults isPrivate to false.
	 */
	companion object {
		/**
		 * Each call constructs a new PostInteractor around IPostRepository.getInstance().
		 */
		fun getInstance(): PostInteractor { return PostInteractor(IPostRepository.getInstance()) }
	}

	/**
	 * obtain posts for the user's feed
	 * @param offset - offset for page
	 * @return user's set of posts for the feed.
	 */
	fun getPosts(offset: Int = 0): Single<PostPageEntity>

	/**
	 * obtain popular posts
	 * @param offset - offset for page
	 * @return set of popular posts.
	 */
	fun getPopularPosts(offset: Int): Single<PostPageEntity>

	/**
	 * obtain post previews for the user's feed
	 * @param offset - offset for current page, give 0 if you have just started
	 * @return user's set of post previews for the feed.
	 */
	fun getPreviewPosts(offset: Int = 0): Single<PostPreviewPageEntity>

	/**
	 * obtain previews of popular posts
	 * @param offset - offset for current page, give 0 if you have just started
	 * @return set of popular post previews.
	 */
	fun getPreviewPopularPosts(offset: Int): Single<PostPreviewPageEntity>

	/**
	 * obtain user's posts
	 * @param offset - offset for current page, give 0 if you have just started
	 * @param userId - id of user which posts to fetch, if null - fetch for current user
	 * @return set of user's posts
	 */
	fun getProfilePosts(userId: Long?, offset: Int): Single<PostPageEntity>

	/**
	 * obtain previews of user's posts
	 * @param offset - offset for current page, give 0 if you have just started
	 * @param userId - id of user which posts to fetch, if null - fetch for current user
	 * @return set of user's post previews.
	 */
	fun getPreviewProfilePosts(userId: Long?, offset: Int): Single<PostPreviewPageEntity>

	/**
	 * get viewers page
	 */
	fun getPostViewers(postId: Long, isMutual: Boolean, currentOffset: Int): Single<ProfilePageEntity>

	/**
	 * obtain post by id
	 * @param id - id of post to obtain
	 * @param isPrivate - whether the post is private
	 * @return post with selected id
	 */
	fun getPost(id: Long, isPrivate: Boolean): Single<PostEntity>

	/**
	 * mark post as seen
	 */
	fun markAsSeen(id: Long): Completable

	/**
	 * change post's like status
	 * @param likeStatus - like status to set. give true if you want to like, false if you want to unlike
	 */
	fun changeLikeStatus(postId: Long, likeStatus: Boolean): Completable

	/**
	 * delete [PostEntity] by id
	 */
	fun delete(id: Long): Completable

	/**
	 * edit post
	 * @param thumb thumbnail image
	 */
	fun editPost(id: Long?, thumb: ByteArray? = null, caption: String? = null): Completable
	/**
	 * send post
	 */
	fun createPost(image: ByteArray?, postRequest: SendPostEntity, thumb: ByteArray?, isPrivate: Boolean = false): Completable

	/**
	 * share post with users
	 */
	fun sharePost(postId: Long, userIds: LongArray, postContent: String): Completable
}
