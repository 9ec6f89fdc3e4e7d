package com.milaren.app.presentation.soundcloud

import com.google.android.exoplayer2.SimpleExoPlayer

/*holds the shared SimpleExoPlayer instance*/
interface SoundNavController {
    /**
     * Null until something assigns it. SoundCloudActivity releases it in onStop.
     */
    var player: SimpleExoPlayer?
}
