// Stand-in for play-services-location's LocationServices. The served fused location client talks to
// Google Play services, which are absent here: under Robolectric its requests never answer. See
// FusedLocationProviderClient for what answers instead.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }
}
