/*
 * Builds one Epoxy row per accumulated track and keeps the play selection and favourite ids that
 * decide how each row is drawn. The fragment feeds it through setItems, clearItems and
 * setFavorites and reports the end of playback through onTrackEnded; each of these rebuilds the
 * models. Row taps go out through the Listener, which the fragment sets before it starts observing
 * data.
 */
package com.milaren.app.presentation.soundcloud.fragments.discover.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.domain.entity.soundCloud.SoundCloudTrackEntity

class DiscoverTracksController : EpoxyController() {

    /**
     * Grows across pages; only clearItems empties it.
     */
    private var items: ArrayList<SoundCloudTrackEntity> = arrayListOf()
    /**
     * Id of the highlighted, playing row; null when nothing plays.
     */
    private var selectedId: Long? = null
    /**
     * Replaced whole by setFavorites; tracks with a null id are left out.
     */
    private var favorites: List<Long> = emptyList()
    private var listener: DiscoverTracksController.Listener? = null
    private var isFavoriteMode: Boolean = false

    override fun buildModels() {
        items.forEach { track ->
            discoverTracks {
                // The track id keys the model, so rows keep their identity across rebuilds.
                id(track.id)
                imageUrl(track.trackImageUrl ?: "")
                singerName(track.singerName ?: "")
                trackName(track.trackName ?: "")
                trackDuration(track.getDurationString())
                isTrackPlay(track.id == selectedId)
                isFavorite(favorites.contains(track.id))
                listener {
                    // Tapping another row stops the current track, selects this one and asks for
                    // playback. Tapping the playing row only stops it, and the selection is
                    // cleared later when the fragment reports onTrackEnded.
                    if (selectedId != track.id) {
                        listener?.onStopPlayTrack()
                        selectedId = track.id
                        listener?.onPlayTrackClicked(track)
                    } else {
                        listener?.onStopPlayTrack()
                    }
                    requestModelBuild()
                }
                addTrackToFavoriteListener {
                    // Passes whether the track is a favourite now; the icon changes only after the
                    // database emits and setFavorites runs.
                    listener?.favoriteButtonClicked(track, favorites.contains(track.id))
                    requestModelBuild()
                }
                addTrackToPostListener {
                    listener?.onAddTrackToPostClicked(track)
                }
            }
        }
    }

    fun setItems(items: List<SoundCloudTrackEntity>) {
        // Appends rather than replaces: two pages of 20 give 40 rows until clearItems.
        this.items.addAll(items)
        // Checks the accumulated list: with selected id 5 and batch [7, 8], playback continues if 5
        // came from an earlier page.
        if (selectedId != null && !this.items.map { it.id }.contains(selectedId)) {
            listener?.onStopPlayTrack()
        }
        requestModelBuild()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setIsFavMode(isFavorite: Boolean) {
        isFavoriteMode = isFavorite
    }

    interface Listener {
        fun onPlayTrackClicked(track: SoundCloudTrackEntity)
        fun onStopPlayTrack()
        fun favoriteButtonClicked(track: SoundCloudTrackEntity, isFavorite: Boolean)
        fun onAddTrackToPostClicked(track: SoundCloudTrackEntity)
    }

    fun clearItems() {
        items.clear()
        requestModelBuild()
    }

    fun onTrackEnded() {
        // Dropping the selection removes the highlight from every row on the next build.
        selectedId = null
        requestModelBuild()
    }

    fun setFavorites(favorites: List<SoundCloudTrackEntity>) {
        this.favorites = favorites.mapNotNull { it.id }
        requestModelBuild()
    }
}
