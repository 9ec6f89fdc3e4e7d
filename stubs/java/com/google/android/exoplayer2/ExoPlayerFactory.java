// Stand-in for ExoPlayerFactory, which ExoPlayer removed in 2.12; only 2.14.2 is served. It hands on
// to SimpleExoPlayer.Builder of the served version. The context is @Nullable only to lift this
// package's @NonNullApi default: callers pass a Fragment's context after their own null check.
package com.google.android.exoplayer2;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(@Nullable Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }

    public static SimpleExoPlayer newSimpleInstance(@Nullable Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }
}
