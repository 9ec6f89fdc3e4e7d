// Stand-in for play-services-maps' OnMapReadyCallback; see SupportMapFragment for why maps is replaced.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
