/*
 * Defines the contract between the discover screen and its presenter. The view shows, clears and
 * plays tracks and shows loading, while the presenter searches, pages, resolves stream links and
 * toggles favorites.
 */
package com.milaren.app.presentation.soundcloud.fragments.discover.mvp

import com.app.basemodule.presentation.base.BaseNetworkMVPView
import com.app.basemodule.presentation.base.IBaseNetworkPresenter
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity

interface DiscoverScreen {
  interface View : BaseNetworkMVPView {
    fun showList(list: List<SoundCloudTrackEntity>)
    fun clearTracks()
    fun setLoading(isLoading: Boolean)
    fun playStreamUrl(url: String)
  }

  interface Presenter : IBaseNetworkPresenter {
    fun search(query: String)
    fun loadMore()
    fun getStreamUrl(track: SoundCloudTrackEntity)
    fun changeFavoriteStatus(track: SoundCloudTrackEntity, favorite: Boolean)
  }
}
