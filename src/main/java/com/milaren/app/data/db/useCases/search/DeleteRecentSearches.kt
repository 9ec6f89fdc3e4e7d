/*
 * Deletes recent searches as a Completable use case by handing the nullable parameter unchanged to
 * the recent-searches DAO.
 */
package com.milaren.app.data.db.useCases.search

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.RecentSearchesDao
import com.milaren.app.domain.usecases.UseCaseCompletable

import io.reactivex.Completable

class DeleteRecentSearches(
    private val dao: RecentSearchesDao = AppDatabase.getInstance().recentSearchesDao()
) : UseCaseCompletable<Long?>() {

    override fun run(params: Long?): Completable {
        // fromCallable defers the DAO call until subscription, so nothing is deleted unless the
        // Completable is subscribed; a thrown exception becomes onError.
        return Completable.fromCallable {
            dao.delete(params)
        }
    }
}
