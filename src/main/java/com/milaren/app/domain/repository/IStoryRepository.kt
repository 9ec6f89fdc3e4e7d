package com.milaren.app.domain.repository

import com.milaren.app.data.repository.StoryRepository
import com.milaren.app.domain.entity.SendStoryEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew

import io.reactivex.Completable
import io.reactivex.Single

import java.util.ArrayList
import java.util.HashMap

/**
 * Declares story operations: story lists per user and place, single public or private stories,
 * place tags, seen marks, deletion, viewers, posting public or private stories and sharing. Reads
 * return a Single and writes a Completable.
 */
interface IStoryRepository {

    fun getUsersStories(): Single<List<UserStoryEntityNew>>

    fun getStory(id: Long): Single<StoryOfUserEntity>
    fun getPrivateStory(id: Long): Single<StoryOfUserEntity>

    fun getPlaceTags(query: String): Single<List<PlaceTagEntity>>

    fun getPlaceStoriesAndDots(placeId: Long): Single<List<UserStoryEntityNew>>

    fun markStoryAsSeen(id: Long): Completable

    fun delete(id: Long): Completable

    /**
     * Same parameter shape as getPostViewers in IPostRepository, returning a ProfilePageEntity.
     */
    fun getStoryViewers(storyId: Long, isMutual: Boolean, currentOffset: Int): Single<ProfilePageEntity>

    /**
     * The result is a java.util HashMap of Long keys to ArrayLists of StoryOfUserEntity, concrete
     * mutable types rather than read-only Map and List.
     */
    fun getAllUsersStories(): Single<HashMap<Long, ArrayList<StoryOfUserEntity>>>

    /**
     * file is nullable, as in sendPrivateStory.
     */
    fun sendStory(file: ByteArray?, sendStoryEntity: SendStoryEntity): Completable

    fun sendPrivateStory(file: ByteArray?, sendStoryEntity: SendStoryEntity): Completable

    /**
     * userIds is a primitive LongArray, matching sharePost in IPostRepository.
     */
    fun shareStory(storyId: Long, userIds: LongArray, content: String): Completable

    companion object {
        fun getInstance(): IStoryRepository = StoryRepository()
    }
}
