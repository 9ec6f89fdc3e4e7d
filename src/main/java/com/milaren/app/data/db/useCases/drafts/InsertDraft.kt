/*
 * Stores one draft through the drafts DAO when the returned Completable is subscribed.
 */
package com.milaren.app.data.db.useCases.drafts

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.DraftsDao
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class InsertDraft(private val dao: DraftsDao = AppDatabase.getInstance().draftsDao()) : UseCaseCompletable<DraftEntity>() {

    /**
     * Any exception thrown by insert reaches subscribers as an error.
     */
    override fun run(params: DraftEntity): Completable = Completable.fromCallable { dao.insert(params) }

}
