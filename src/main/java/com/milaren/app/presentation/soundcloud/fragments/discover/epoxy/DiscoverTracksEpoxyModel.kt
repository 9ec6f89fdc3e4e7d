/*
 * Declares the track row model that inflates item_sound_track, taking all its behaviour from
 * BaseCloudTracksEpoxyModel.
 */
package com.milaren.app.presentation.soundcloud.fragments.discover.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.milaren.app.R
import com.milaren.app.presentation.soundcloud.fragments.base.epoxy.BaseCloudTracksEpoxyModel

@EpoxyModelClass(layout = R.layout.item_sound_track)
abstract class DiscoverTracksEpoxyModel : BaseCloudTracksEpoxyModel()
