/*
 * Holds one page of track search results, which may be null, and whether a further page exists.
 */
package com.milaren.app.domain.entity.soundCloud

class SearchTracksPageEntity(val tracks: List<SoundCloudTrackEntity>?, val hasNext: Boolean)
