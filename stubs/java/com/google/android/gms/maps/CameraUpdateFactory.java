// Stand-in for play-services-maps' CameraUpdateFactory (see SupportMapFragment for why). For bounds,
// the camera centres on them and takes the largest zoom that shows them on a nominal 400x600 dp map
// less the padding (the real one measures the map view and throws while it has no size).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(current -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(current -> {
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) lngSpan += 360;
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double width = Math.max(1, 400 - 2 * padding), height = Math.max(1, 600 - 2 * padding);
            double zoom = Math.min(log2(width * 360 / (256 * lngSpan)), log2(height * 180 / (256 * latSpan)));
            return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(21, zoom)));
        });
    }

    private static double log2(double x) {
        return Double.isInfinite(x) || Double.isNaN(x) ? 21 : Math.log(x) / Math.log(2);
    }
}
