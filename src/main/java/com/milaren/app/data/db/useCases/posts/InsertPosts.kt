/*
 * Saves a list of post previews, optionally wiping the stored posts first, as one deferred
 * Completable.
 */
package com.milaren.app.data.db.useCases.posts

import com.milaren.app.data.db.AppDatabase
import com.milaren.app.data.db.dao.PostsDao
import com.milaren.app.domain.entity.posts.PostPreviewEntity
import com.milaren.app.domain.usecases.UseCaseCompletable
import io.reactivex.Completable

class InsertPosts(private val dao: PostsDao = AppDatabase.getInstance().postsDao()) :
        UseCaseCompletable<Pair<List<PostPreviewEntity>, Boolean>>() {

    override fun run(params: Pair<List<PostPreviewEntity>, Boolean>): Completable =
            Completable.fromCallable {
                // the second value asks to clear stored posts before inserting
                if (params.second) dao.deleteAll()
                // Runs after deleteAll inside the same callable, so a true flag replaces the
                // stored posts; if deleteAll throws, nothing is inserted.
                dao.insert(params.first)
            }

}
