/*
 * Inserts a list of recent-search entities as a Completable use case, passing the whole list to
 * the recent-searches DAO in a single call.
 */
package com.milaren.app.data.db.useCases.search

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.RecentSearchesDao
import com.milaren.app.domain.entity.search.RecentSearchEntity
import com.milaren.app.domain.usecases.UseCaseCompletable

import io.reactivex.Completable

class InsertRecentSearches(
    private val dao: RecentSearchesDao = AppDatabase.getInstance().recentSearchesDao()
) : UseCaseCompletable<List<RecentSearchEntity>>() {

    override fun run(params: List<RecentSearchEntity>): Completable {
        // The insert runs only when the returned Completable is subscribed, on the subscriber's
        // scheduler; a DAO exception is delivered as onError rather than thrown.
        return Completable.fromCallable {
            dao.insert(params)
        }
    }
}
