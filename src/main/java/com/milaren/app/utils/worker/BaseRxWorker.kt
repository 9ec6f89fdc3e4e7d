/*
 * Helpers that build WorkManager requests for any RxWorker subclass, with the worker class taken
 * from the reified type at each call site. Every request gets the caller's tag, the network
 * constraint from getConstraints and, when given, the input Data. startWork and startPeriodicWork
 * cancel everything under the tag before enqueueing, so the tag acts as a replace key.
 * uniqueStartWork leaves conflicts to WorkManager's unique-work policy instead. The get* helpers
 * only build and return a request or builder, leaving enqueueing to the caller, and isScheduled
 * blocks while it reads the state of tagged work.
 */
package com.milaren.app.utils.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Abstract class for [RxWorker]
 */
abstract class BaseRxWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {
    /**
     * Public inline functions may only call public members, which is why getManagerInstance and
     * getConstraints are public rather than private.
     */
    companion object {
        /**
         * start the work once
         */
        inline fun <reified T : RxWorker> startWork(
            tag: String,
            inputData: Data? = null
        ) {
            val manager = getManagerInstance()
            // Cancelling by tag hits any work with that tag, whatever its worker class, so a
            // second call replaces the first request instead of queuing another beside it.
            manager.cancelAllWorkByTag(tag)
            val requestBuilder = OneTimeWorkRequest.Builder(T::class.java)
                .addTag(tag)
                .setConstraints(getConstraints())
            // Input data is set only when given, otherwise the builder keeps its default.
            inputData?.let { requestBuilder.setInputData(it) }
            manager.enqueue(requestBuilder.build())
        }

        /**
         * Enqueues the work once under [uniqueName], resolving conflicts with [policy]
         */
        inline fun <reified T : RxWorker> uniqueStartWork(
            uniqueName: String,
            policy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP,
            tag: String,
            inputData: Data? = null
        ) {
            // Nothing is cancelled here, and the tag plays no part in conflicts. With the default
            // KEEP, calling twice while the first request is still pending leaves the first in
            // place and drops the new one.
            val manager = getManagerInstance()

            val requestBuilder = OneTimeWorkRequest.Builder(T::class.java)
                .addTag(tag)
                .setConstraints(getConstraints())

            inputData?.let { requestBuilder.setInputData(it) }

            val request = requestBuilder.build()

            manager.enqueueUniqueWork(
                uniqueName,
                policy,
                request
            )
        }

        /**
         * Start the periodic works
         *
         * @param tag Name for the work
         * @param inputData [Data] that can pass dynamically to the work
         * @param repeatInterval Interval between executions
         * @param repeatIntervalTimeUnit Unit for [repeatInterval]
         */
        inline fun <reified T : RxWorker> startPeriodicWork(
            tag: String,
            inputData: Data? = null,
            repeatInterval: Long,
            repeatIntervalTimeUnit: TimeUnit
        ) {
            val manager = getManagerInstance()
            manager.cancelAllWorkByTag(tag)
            // WorkManager raises a repeat interval below its 15-minute minimum to that minimum, so
            // passing 5 minutes still runs about every 15.
            val requestBuilder: PeriodicWorkRequest.Builder =
                PeriodicWorkRequest.Builder(
                    T::class.java,
                    repeatInterval,
                    repeatIntervalTimeUnit
                )
                    .addTag(tag)
                    .setConstraints(getConstraints())
            inputData?.let {
                requestBuilder.setInputData(it)
            }
            manager.enqueue(requestBuilder.build())
        }

        /**
         * Stops the work
         *
         * @param tag Name for the work
         */
        fun stopWork(tag: String): Operation {
            // Returns the Operation so callers can wait until the cancellation has been applied.
            return getManagerInstance().cancelAllWorkByTag(tag)
        }

        /**
         * Checks whether a work by [tag] is running or enqueued
         *
         * @param tag Name for the work
         */
        fun isScheduled(tag: String): Boolean {
            val statuses = getManagerInstance().getWorkInfosByTag(tag)
            try {
                var running = false
                // get() blocks the calling thread until WorkManager answers, so this should not
                // run on the main thread.
                val statusList = statuses.get()
                for (workStatus in statusList) {
                    val workStatusPredicate = workStatus.state == WorkInfo.State.RUNNING
                    val enqueuedPredicate = workStatus.state == WorkInfo.State.ENQUEUED
                    // Only RUNNING and ENQUEUED count, so BLOCKED, SUCCEEDED, FAILED or CANCELLED
                    // work is not scheduled. For example, states [SUCCEEDED, ENQUEUED] give true,
                    // and an empty list gives false.
                    running = running || workStatusPredicate || enqueuedPredicate
                }
                return running
            } catch (e: ExecutionException) {
                // Error getting work infos
                e.printStackTrace()
            } catch (e: InterruptedException) {
                // Error getting work infos
                e.printStackTrace()
            }
            // Reached only after one of the caught exceptions, so a failed lookup is reported as
            // not scheduled.
            return false
        }

        fun getManagerInstance(): WorkManager {
            return WorkManager.getInstance()
        }

        /**
         * Same request startWork builds, but with no cancelling or enqueueing, for callers that
         * chain or enqueue it themselves.
         */
        inline fun <reified T : RxWorker> getOneTimeWorkRequest(
            tag: String,
            inputData: Data? = null,
        ): OneTimeWorkRequest {
            val requestBuilder = OneTimeWorkRequest.Builder(T::class.java)
                .addTag(tag)
                .setConstraints(getConstraints())
            inputData?.let {
                requestBuilder.setInputData(it)
            }
            return requestBuilder.build()
        }

        inline fun <reified T : RxWorker> getWorkRequestBuilder(
            tag: String,
            inputData: Data? = null
        ): OneTimeWorkRequest.Builder {
            // Returned unbuilt so the caller can add further settings, such as delays or backoff,
            // before build().
            val requestBuilder = OneTimeWorkRequest.Builder(T::class.java)
                .addTag(tag)
                .setConstraints(getConstraints())
            inputData?.let {
                requestBuilder.setInputData(it)
            }
            return requestBuilder
        }

        inline fun <reified T : RxWorker> getPeriodicWorkRequest(
            tag: String,
            inputData: Data? = null,
            repeatInterval: Long,
            repeatIntervalTimeUnit: TimeUnit
        ): PeriodicWorkRequest {
            // Same request as startPeriodicWork, but existing work under the tag is left alone.
            val requestBuilder: PeriodicWorkRequest.Builder =
                PeriodicWorkRequest.Builder(T::class.java, repeatInterval, repeatIntervalTimeUnit)
                    .addTag(tag)
                    .setConstraints(getConstraints())
            inputData?.let {
                requestBuilder.setInputData(it)
            }
            return requestBuilder.build()
        }

        inline fun <reified T : RxWorker> getPeriodicWorkRequestBuilder(
            tag: String,
            inputData: Data? = null,
            repeatInterval: Long,
            repeatIntervalTimeUnit: TimeUnit
        ): PeriodicWorkRequest.Builder {
            val requestBuilder: PeriodicWorkRequest.Builder =
                PeriodicWorkRequest.Builder(T::class.java, repeatInterval, repeatIntervalTimeUnit)
                    .addTag(tag)
                    .setConstraints(getConstraints())
            inputData?.let {
                requestBuilder.setInputData(it)
            }
            return requestBuilder
        }

        fun getConstraints(): Constraints {
            // A new Constraints is built on each call, and every request made here waits for a
            // connected network before running.
            return Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
        }
    }
}
