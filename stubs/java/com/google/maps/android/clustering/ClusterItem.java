// Stand-in for android-maps-utils' ClusterItem. android-maps-utils draws on play-services-maps, which is
// replaced here (see com.google.android.gms.maps.SupportMapFragment), so the clustering the app uses
// is replaced with it.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
