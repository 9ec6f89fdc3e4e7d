/*
 * Routes story sending, loading, sharing, deletion, viewers and place tags to an IStoryRepository.
 * sendStory and getStory pick the private or public repository call from isPrivate. The rest
 * forward arguments and results unchanged, some under a differently named repository method.
 */
package com.milaren.app.domain.interactor

import com.milaren.app.domain.entity.SendStoryEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.domain.repository.IStoryRepository
import io.reactivex.Completable
import io.reactivex.Single

class StoryInteractor(private val repository: IStoryRepository) : IStoryInteractor {

    /**
     * With isPrivate = true the story goes through sendPrivateStory, and with false through
     * sendStory; image may be null and is passed on either way.
     */
    override fun sendStory(
        image: ByteArray?,
        sendStoryEntity: SendStoryEntity,
        isPrivate: Boolean
    ): Completable {
        return if (isPrivate) repository.sendPrivateStory(image, sendStoryEntity) else repository.sendStory(image, sendStoryEntity)
    }

    /**
     * Reads follow the same split: getPrivateStory(id) when isPrivate is true, otherwise
     * getStory(id).
     */
    override fun getStory(id: Long, isPrivate: Boolean): Single<StoryOfUserEntity> {
        return if (isPrivate) repository.getPrivateStory(id) else repository.getStory(id)
    }

    override fun getUsersStories(): Single<List<UserStoryEntityNew>> {
        return repository.getUsersStories()
    }

    override fun shareStory(storyId: Long, userIds: LongArray, content: String): Completable {
        return repository.shareStory(storyId, userIds, content)
    }

    override fun delete(id: Long): Completable {
        return repository.delete(id)
    }

    override fun getPlacesStoriesAndDots(placeId: Long): Single<List<UserStoryEntityNew>>{
        return repository.getPlaceStoriesAndDots(placeId)
    }

    override fun markStoryAsSeen(id: Long): Completable {
        return repository.markStoryAsSeen(id)
    }

    override fun getPlaceTags(query: String): Single<List<PlaceTagEntity>>{
        return repository.getPlaceTags(query)
    }

    override fun getStoryViewers(storyId: Long, isMutual: Boolean, currentOffset: Int): Single<ProfilePageEntity>{
        return repository.getStoryViewers(storyId, isMutual, currentOffset)
    }

    /**
     * Served by getAllUsersStories. As its type shows, the map groups StoryOfUserEntity lists
     * under Long keys, and it is returned as the repository builds it.
     */
    override fun getAllStories(): Single<HashMap<Long, ArrayList<StoryOfUserEntity>>> {
        return repository.getAllUsersStories()
    }

}
