/*
 * Shows SoundCloud tracks in one of two modes, chosen by a boolean argument set in instance: a
 * searchable, paged discover feed or a favourites page. The presenter fetches tracks and stream
 * URLs and answers through showList, clearTracks and playStreamUrl. A database LiveData of saved
 * tracks supplies favourite flags and, on the favourites page, the whole list. Row taps go from
 * DiscoverTracksController's listener to the presenter, and choosing a track for a post returns it
 * to the calling activity. The current ExoPlayer is kept on the host SoundNavController activity,
 * so each play click releases the previous player before a new one is built.
 */
package com.milaren.app.presentation.soundcloud.fragments.discover

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.basemodule.extensions.manageVisibility
import com.milaren.app.R
import com.milaren.app.data.db.AppDatabase
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.soundcloud.SoundCloudPagerAdapter
import com.milaren.app.presentation.soundcloud.SoundNavController
import com.milaren.app.presentation.soundcloud.fragments.discover.epoxy.DiscoverTracksController
import com.milaren.app.presentation.soundcloud.fragments.discover.mvp.DiscoverPresenter
import com.milaren.app.presentation.soundcloud.fragments.discover.mvp.DiscoverScreen
import com.milaren.app.utils.extensions.playVideoFromUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import kotlinx.android.synthetic.main.fragment_discover.*

class DiscoverFragment : BaseScrollableFragment(),
    DiscoverScreen.View {

    override val layoutRes = R.layout.fragment_discover

    // Created on first use and given this fragment as its view.
    private val presenter: DiscoverScreen.Presenter by lazy { DiscoverPresenter(this) }

    // Holds the accumulated rows, the selected track and the favourite ids; it lives as long as
    // the fragment, not as long as its view.
    private val controller = DiscoverTracksController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupClickListener()
        observeOnFavoritesTracks()
        // Attached last, so results from the presenter find the recycler, the empty view and the
        // row listener already set up.
        presenter.onAttach()
    }

    private fun observeOnFavoritesTracks() {
        // Observed with the view's lifecycle, so updates stop when the view is destroyed. Every
        // emission refreshes the favourite ids. On the favourites page it also replaces the list,
        // and clearItems runs first because setItems appends: a shown list of 3 followed by an
        // emission of 2 would otherwise give 5 rows.
        AppDatabase.getInstance().soundCloudTrackDao().getAll().observe(viewLifecycleOwner, {
            controller.setFavorites(it)
            if (extractIsFavourites()) {
                controller.clearItems()
                showList(it)
            }
        })
    }

    private fun initViews() {
        initRecycler()
        initEmptyView()
    }

    override fun loadMore() {
        presenter.loadMore()
    }

    private fun initEmptyView() {
        // The favourites page uses the favourite-tracks empty state and the discover page the
        // nothing-found one.
        imgEmpty.setImageResource(if (extractIsFavourites()) R.drawable.ic_empty_fav_sounds else R.drawable.ic_empty_search)
        tvEmptyMessage.setText(if (extractIsFavourites()) R.string.empty_state_favorite_tracks_text else R.string.sorry_but_nothing_found)
    }

    private fun setupClickListener() {
        controller.setListener(object : DiscoverTracksController.Listener {
            override fun onPlayTrackClicked(track: SoundCloudTrackEntity) {
                // Pauses and releases the current player before the presenter asks for the new
                // stream URL, so the old track stops before playStreamUrl installs a fresh player.
                getController()?.player?.playWhenReady = false
                getController()?.player?.release()
                presenter.getStreamUrl(track)
            }

            override fun onStopPlayTrack() {
                // Only pauses; the player is kept so that the next play click can release it.
                getController()?.player?.playWhenReady = false
            }

            override fun favoriteButtonClicked(track: SoundCloudTrackEntity, isFavorite: Boolean) {
                // isFavorite is the track's current state, not the requested one.
                presenter.changeFavoriteStatus(track, isFavorite)
            }

            override fun onAddTrackToPostClicked(track: SoundCloudTrackEntity) {
                setResultAndClose(track)
            }
        })
    }

    private fun setResultAndClose(track: SoundCloudTrackEntity) {
        // The track is put as a Parcelable extra; the caller reads it under EXTRA_SEARCH_SOUND.
        val intent = Intent().putExtra(EXTRA_SEARCH_SOUND, track)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun clearTracks() {
        controller.clearItems()
    }

    override fun playStreamUrl(url: String) {
        context?.let {
            // A new player per track. Storing it on the activity at the end lets the next play
            // click release it. If the fragment has no context, the URL is dropped.
            val player = ExoPlayerFactory.newSimpleInstance(it, DefaultTrackSelector())
            player.playVideoFromUrl(it, url, app().getVideoCache())
            player.playWhenReady = true
            player.addListener(object : Player.EventListener {
                // Any switch to not playing clears the highlighted row, whether it is a pause from
                // onStopPlayTrack or the end of the stream.
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (!isPlaying) {
                        controller.onTrackEnded()
                    }
                }
            })
            getController()?.player = player
        }
    }

    fun search(query: String) {
        // The favourites page lists only saved tracks from the database, so queries are ignored
        // there.
        if (!extractIsFavourites()) {
            presenter.search(query)
        }
    }

    override fun showList(list: List<SoundCloudTrackEntity>) {
        controller.setItems(list)
        emptyView.manageVisibility(list.isEmpty())
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        rvDiscoverTracks.layoutManager = layoutManager
        rvDiscoverTracks.adapter = controller.adapter
        // Paging applies only to the discover feed; favourites come complete from the database.
        if (!extractIsFavourites()) setupEndlessScrollListener(layoutManager, rvDiscoverTracks)
        controller.setIsFavMode(extractIsFavourites())
    }

    // Null when detached; if the host activity does not implement SoundNavController, the cast
    // throws.
    private fun getController() = activity as SoundNavController?

    private fun extractIsFavourites() = arguments?.getBoolean(IS_FAVOURITES) ?: false

    companion object {
        const val EXTRA_SEARCH_SOUND = "search.audio"
        private const val IS_FAVOURITES = "is.favourites"

        fun instance(pageType: SoundCloudPagerAdapter.PageType): DiscoverFragment {
            val fragment = DiscoverFragment()
            val arguments = Bundle().apply {
                // Only PageType.FAVORITES sets the flag; any other page type opens the discover
                // feed.
                putBoolean(IS_FAVOURITES, pageType == SoundCloudPagerAdapter.PageType.FAVORITES)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
