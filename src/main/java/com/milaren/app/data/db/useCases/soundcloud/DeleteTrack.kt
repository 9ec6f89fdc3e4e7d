/*
 * Removes one stored SoundCloud track entity as a Completable use case, delegating to the track
 * DAO obtained from the shared database instance by default.
 */
package com.milaren.app.data.db.useCases.soundcloud

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.SoundCloudTrackDao
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity
import com.milaren.app.domain.usecases.UseCaseCompletable

import io.reactivex.Completable

class DeleteTrack(
    private val dao: SoundCloudTrackDao = AppDatabase.getInstance().soundCloudTrackDao()
) : UseCaseCompletable<SoundCloudTrackEntity>() {

    override fun run(params: SoundCloudTrackEntity): Completable {
        // The DAO delete is deferred until subscription, and any exception it raises reaches the
        // subscriber through onError instead of propagating to the caller.
        return Completable.fromCallable {
            dao.delete(params)
        }
    }
}
