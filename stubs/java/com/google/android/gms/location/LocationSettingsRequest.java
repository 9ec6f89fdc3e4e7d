// Stand-in for play-services-location's LocationSettingsRequest (see LocationServices for why); the
// app only builds its Builder and never sends it.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }
    }
}
