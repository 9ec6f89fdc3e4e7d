/*
 * Uploads a post or story media file as background work and reports progress through broadcasts.
 * startWork serialises the whole ContentEntity to JSON in the input data and enqueues a tagged
 * one-time request, cancelling earlier ones. createWork rebuilds the entity and picks the post or
 * story interactor by isPost. A post also sends an optional cover thumbnail. A broadcast is sent
 * before the upload and another after it completes. Any error asks WorkManager to retry.
 */
package com.milaren.app.utils.worker

import android.content.Context
import android.content.Intent

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.interactor.IPostInteractor
import com.milaren.app.domain.interactor.IStoryInteractor
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

class UploadContentWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : BaseRxWorker(appContext, workerParams) {

    private val interactorPost: IPostInteractor = IPostInteractor.getInstance()
    private val interactorStory: IStoryInteractor = IStoryInteractor.getInstance()

    override fun createWork(): Single<Result> {
        // Gson rebuilds the entity from the JSON string that prepareInputData stored under
        // CONTENT_KEY.
        val contentEntity =
            Gson().fromJson(inputData.getString(CONTENT_KEY), ContentEntity::class.java)
        val file = File(contentEntity.mediaFilePath.orEmpty())
        // Deferring moves file reading and the interactor call to subscription time, so a read
        // exception becomes a stream error and ends in retry instead of escaping createWork.
        val uploadCompletable = Completable.defer {
            if (contentEntity.isPost)
            interactorPost.createPost(
                file.readBytes(),
                contentEntity.mapToSendPostEntity(),
                getThumbData(contentEntity.coverFilePath),
                contentEntity.isPrivate
            )
        else
            interactorStory.sendStory(
                file.readBytes(),
                contentEntity.mapToSendStoryEntity(),
                contentEntity.isPrivate
            )
        }

        // This broadcast goes out while the chain is built, before the upload starts on
        // subscription.
        appContext.sendBroadcast(Intent("milaren.action.content.uploading"))
        return uploadCompletable
            .toSingleDefault("")
            .map {
                appContext.sendBroadcast(Intent("milaren.action.content.uploaded"))
                Result.success()
            }
            .onErrorReturn { Result.retry() }
    }

    /**
     * A null or non-existent cover path gives null, so the post is created without thumbnail
     * bytes.
     */
    private fun getThumbData(coverFilePath: String?): ByteArray? {
        val thumbFile = File(coverFilePath.orEmpty())
        return if (thumbFile.exists())
            thumbFile.readBytes()
        else
            null
    }

    companion object {
        private const val TAG = "UploadContentWorker"
        private const val CONTENT_KEY = "content"

        fun startWork(content: ContentEntity) {
            val data = prepareInputData(content)
            with(getManagerInstance()) {
                // A pending upload under this tag is cancelled, so starting a new upload replaces
                // it.
                cancelAllWorkByTag(TAG)
                enqueue(
                    OneTimeWorkRequest.Builder(UploadContentWorker::class.java)
                        .addTag(TAG)
                        .setConstraints(getConstraints())
                        .apply { if (data != null) setInputData(data) }
                        .build()
                )
            }
        }

        fun isScheduled() = isScheduled(TAG)

        private fun prepareInputData(content: ContentEntity): Data =
            Data.Builder()
                .putString(CONTENT_KEY, Gson().toJson(content))
                .build()
    }
}
