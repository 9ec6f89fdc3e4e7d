/*
 * Wipes every row of every Room table in AppDatabase. The work runs only when the returned
 * Completable is subscribed, on whatever scheduler it subscribes on.
 */
package com.milaren.app.data.db.useCases

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.domain.usecases.UseCase
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class ClearAllTables : UseCaseCompletable<UseCase.None>() {
    override fun run(params: UseCase.None): Completable {
        return Completable.fromCallable {
            AppDatabase.getInstance().clearAllTables()
        }
    }
}
