/*
 * Sends, shares, deletes and fetches stories through StoryService and maps the responses into
 * domain entities. For uploads, requestBodyFrom wraps an optional byte array as a multipart file
 * part, which goes to the service with the mapped story entity. For reads, the response data
 * passes through UsersStoryMapper, StoryMapper, PlaceTagMapper or ProfileMapper. Each public
 * method makes exactly one service call, and the service is the repository's only state.
 */
package com.milaren.app.data.repository

import com.milaren.app.data.network.model.requests.StoryShareRequest
import com.milaren.app.data.network.model.requests.mapToDatasource
import com.milaren.app.data.network.model.responses.profile.mappers.ProfileMapper
import com.milaren.app.data.network.model.responses.story.mappers.PlaceTagMapper
import com.milaren.app.data.network.model.responses.story.mappers.StoriesByLocationMapper
import com.milaren.app.data.network.model.responses.story.mappers.StoryMapper
import com.milaren.app.data.network.model.responses.story.mappers.UsersStoryMapper
import com.milaren.app.data.network.service.StoryService
import com.milaren.app.domain.entity.SendStoryEntity
import com.milaren.app.domain.entity.profile.ProfilePageEntity
import com.milaren.app.domain.entity.search.PlaceTagEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.domain.repository.IStoryRepository

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The service defaults to StoryService.get(), but callers can pass another StoryService.
 */
class StoryRepository(private val service: StoryService = StoryService.get()) : IStoryRepository {

    override fun markStoryAsSeen(id: Long): Completable {
        return service.markStoryAsSeen(id)
    }

    /**
     * A null file sends no file part, so the service receives only the mapped story data.
     */
    override fun sendStory(
        file: ByteArray?,
        sendStoryEntity: SendStoryEntity
    ): Completable {
        return service.sendStory(
            requestBodyFrom(file, "file"),
            sendStoryEntity.mapToDatasource()
        )
    }

    /**
     * The upload is built as in sendStory but goes to the private-story endpoint.
     */
    override fun sendPrivateStory(
        file: ByteArray?,
        sendStoryEntity: SendStoryEntity
    ): Completable {
        return service.sendPrivateStory(
            requestBodyFrom(file, "file"),
            sendStoryEntity.mapToDatasource()
        )
    }

    override fun shareStory(
        storyId: Long,
        userIds: LongArray,
        content: String
    ): Completable {
        // The request takes content before the user ids, which is the reverse of this method's
        // parameter order.
        return service.shareStory(
            StoryShareRequest(
                storyId,
                content,
                userIds
            )
        )
    }

    override fun getUsersStories(): Single<List<UserStoryEntityNew>> {
        return service.getStories()
            .map { UsersStoryMapper.map(it.data?.list) }
    }

    /**
     * Stories are first mapped to UserStoryEntityNew and then grouped by StoriesByLocationMapper
     * into a map keyed by Long. Null is passed as the first element of the pair.
     */
    override fun getAllUsersStories(): Single<HashMap<Long, ArrayList<StoryOfUserEntity>>> {
        return service.getAllUsersStories()
            .map { StoriesByLocationMapper.map(Pair(null, UsersStoryMapper.map(it.data?.list))) }
    }

    override fun delete(id: Long): Completable {
        return service.deleteStory(id)
    }

    override fun getStory(id: Long): Single<StoryOfUserEntity> {
        return service.getStory(id).map { StoryMapper.map(it.data) }
    }

    /**
     * This uses the same mapping as getStory but calls the private-story endpoint.
     */
    override fun getPrivateStory(id: Long): Single<StoryOfUserEntity> {
        return service.getPrivateStory(id).map { StoryMapper.map(it.data) }
    }

    override fun getPlaceStoriesAndDots(placeId: Long): Single<List<UserStoryEntityNew>> {
        return service.getPlaceStoriesAndDots(placeId)
            .map { UsersStoryMapper.map(it.data?.list) }
    }

    /**
     * Emits an empty list when the response carries no data.
     */
    override fun getPlaceTags(query: String): Single<List<PlaceTagEntity>> {
        return service.getTags(query).map { it.data?.map { tag -> PlaceTagMapper.map(tag) } ?: emptyList() }
    }

    override fun getStoryViewers(
        storyId: Long,
        isMutual: Boolean,
        currentOffset: Int
    ): Single<ProfilePageEntity> {
        // The mutual flag is sent as an integer: true becomes 1 and false becomes 0.
        return service.getStoryViewers(storyId, if (isMutual) 1 else 0, currentOffset)
            .map {
                // Without response data, both hasNext and the profile list are null.
                ProfilePageEntity(
                    it.data?.hasNext(),
                    it.data?.list?.map { profile -> ProfileMapper.map(profile) }
                )
            }
    }

    /**
     * The name is the form field name, while the file name is always "file" and the media type
     * multipart/form-data. For example, a 10-byte array becomes a part with a 10-byte body, and a
     * null array returns null.
     */
    private fun requestBodyFrom(
        file: ByteArray?,
        name: String
    ): MultipartBody.Part? {
        return if (file != null) MultipartBody.Part.createFormData(
            name,
            "file",
            file.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        ) else null
    }
}
