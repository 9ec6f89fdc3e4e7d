/*
 * Registers the device push token with the backend as background work. startWork packs the new
 * token into input data and enqueues a tagged one-time request, cancelling earlier ones.
 * createWork compares the new token with the stored one and either adds it or replaces the old one
 * through the token interactor. On success the new token is stored. On error the stored token is
 * cleared and the work is retried, so the retry takes the add path.
 */
package com.milaren.app.utils.worker

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.app.basemodule.extensions.logd
import com.milaren.app.data.storage.providers.IProfileProvider
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.ITokenInteractor
import com.milaren.app.domain.interactor.TokenInteractor
import com.google.gson.Gson

import io.reactivex.Single

class PushTokenWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : BaseRxWorker(appContext, workerParams) {

    private val prefs: IProfileProvider by lazy {
        ProfileProvider(
            appContext,
            Gson()
        )
    }
    private val interactor: TokenInteractor by lazy { ITokenInteractor.getInstance() }

    override fun createWork(): Single<Result> {
        val savedToken = prefs.savedPushToken
        // A missing input value becomes the empty string, so with no stored token both sides are
        // empty and the work fails without any call.
        val newToken = inputData.getString(NEW_TOKEN_KEY) ?: ""
        logd(newToken, "newToken")
        // Equal tokens leave nothing to send, and failure ends the work without a retry.
        return if (savedToken == newToken) {
            Single.just(Result.failure())
        } else {
            // An empty stored token means none is registered yet, so it is added; otherwise the
            // update call swaps the old token for the new one.
            val request = if (savedToken.isEmpty()) {
                interactor.addToken(newToken)
            } else {
                interactor.updateToken(
                    oldToken = savedToken,
                    newToken = newToken
                )
            }
            request
                .doOnSuccess { prefs.savePushToken(newToken) }
                .map { Result.success() }
                .onErrorReturn {
                    // Clearing the stored token makes the retried run add the token instead of
                    // updating it.
                    prefs.savePushToken("")
                    Result.retry()
                }
        }
    }

    companion object {
        /**
         * One tag serves both cancelling earlier requests and the isScheduled check.
         */
        private const val TAG = "UpdatePushTokenWorker"
        private const val NEW_TOKEN_KEY = "new.token"

        fun startWork(newToken: String) {
            val data = prepareInputData(newToken)
            with(getManagerInstance()) {
                // Earlier requests under this tag are cancelled first, so the newest token takes
                // their place.
                cancelAllWorkByTag(TAG)
                enqueue(
                    OneTimeWorkRequest.Builder(PushTokenWorker::class.java)
                        .addTag(TAG)
                        .setConstraints(getConstraints())
                        .apply { if (data != null) setInputData(data) }
                        .build()
                )
            }
        }

        fun isScheduled() = isScheduled(TAG)

        private fun prepareInputData(newToken: String): Data =
            Data.Builder()
                .putString(NEW_TOKEN_KEY, newToken)
                .build()
    }
}
