package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.SendStoryEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.domain.repository.IStoryRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.util.ArrayList
import java.util.HashMap

/**
 * Interface definition for story interactor
 */
interface IStoryInteractor {

	/**
	 * getStory and sendStory default isPrivate to false, so leaving it out treats the story as not
	 * private. StoryInteractor's overrides inherit these defaults.
	 */
	companion object {
		/**
		 * Each call constructs a new StoryInteractor.
		 */
		fun getInstance(): StoryInteractor { return StoryInteractor(IStoryRepository.getInstance()) }
	}

	/**
	 * get all stories
	 */
	fun getAllStories(): Single<HashMap<Long, ArrayList<StoryOfUserEntity>>>

	/**
	 * get place tags
	 */
	fun getPlaceTags(query: String): Single<List<PlaceTagEntity>>

	/**
	 * get all users' stories
	 */
	fun getUsersStories(): Single<List<UserStoryEntityNew>>

	/**
	 * get all places' stories
	 */
	fun getPlacesStoriesAndDots(placeId: Long): Single<List<UserStoryEntityNew>>

	/**
	 * obtain story by id
	 * @param id - id of story to obtain
	 * @param isPrivate - whether the story is private
	 * @return story with selected id
	 */
	fun getStory(id: Long, isPrivate: Boolean = false): Single<StoryOfUserEntity>

	/**
	 * get viewers page
	 */
	fun getStoryViewers(storyId: Long, isMutual: Boolean, currentOffset: Int): Single<ProfilePageEntity>

	/**
	 * mark story as seen
	 */
	fun markStoryAsSeen(id: Long): Completable

	/**
	 * delete [StoryOfUserEntity] by id
	 */
	fun delete(id: Long): Completable

	/**
	 * send story
	 */
	fun sendStory(image: ByteArray?, storyRequest: SendStoryEntity, isPrivate: Boolean = false): Completable

	/**
	 * share story with users
	 */
	fun shareStory(storyId: Long, userIds: LongArray, storyContent: String): Completable
}
