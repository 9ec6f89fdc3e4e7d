/*
 * Runs a paged track search for the discover screen, resolves playable links and toggles favorites
 * through database use cases. The search method resets paging and clears the view when the query
 * changes, then requests a page at the current offset. The loadMore method advances the offset and
 * repeats the stored query. Every subscription is registered through manageDisposable.
 */
package com.milaren.app.presentation.soundcloud.fragments.discover.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.db.useCases.soundcloud.DeleteTrack
import com.milaren.app.data.db.useCases.soundcloud.InsertTrack
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity
import com.milaren.app.domain.interactor.ISoundCloudInteractor
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import io.reactivex.schedulers.Schedulers

class DiscoverPresenter(
  private val view: DiscoverScreen.View,
  private val interactor: ISoundCloudInteractor = ISoundCloudInteractor.getInstance(),
  private val insertTrack: InsertTrack = InsertTrack(),
  private val deleteTrack: DeleteTrack = DeleteTrack()
) : BaseNetworkPresenter(view), DiscoverScreen.Presenter {


  private var currentOffset = 0
  private var hasNext = false
  private var currentSearch = ""

  override fun loadMore() {
    if (hasNext) {
      // The offset grows by 20 per call, so a second loadMore on one query requests offset 40.
      currentOffset += 20
      search(currentSearch)
    }
  }

  override fun search(query: String) {
    if (currentSearch != query) {
      currentOffset = 0
      hasNext = false
      view.clearTracks()
    }
    currentSearch = query
    manageDisposable {
      interactor.search(query, currentOffset).attachTransformer()
        .doOnSubscribe { view.setLoading(true) }
        .doAfterTerminate { view.setLoading(false) }
        .subscribe({
          // Drops a response for a superseded query, for example "ab" arriving after search("abc")
          // began. Stale tracks are not shown and hasNext is not changed.
          if (query != currentSearch) return@subscribe
          view.showList(it.tracks ?: emptyList())
          hasNext = it.hasNext
        }, ::onError)
    }
  }

  override fun getStreamUrl(track: SoundCloudTrackEntity) {
    track.trackUrl?.let { url ->
      manageDisposable {
        interactor.getLink(url).attachTransformer()
          .subscribe({
            track.streamUrl = it
            view.playStreamUrl(it)
          }, ::onError)
      }
    }
  }

  override fun changeFavoriteStatus(track: SoundCloudTrackEntity, favorite: Boolean) {
    // The favorite flag is the current status: true deletes the stored track and false inserts it.
    val completable = if (favorite) deleteTrack.run(track) else insertTrack.run(track)
    manageDisposable {
      completable.subscribeOn(Schedulers.io()).mainThread().subscribe({}, this::onError)
    }
  }
}
