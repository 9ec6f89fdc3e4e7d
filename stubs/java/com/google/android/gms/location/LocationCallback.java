// Stand-in for play-services-location's LocationCallback (see LocationServices for why).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
