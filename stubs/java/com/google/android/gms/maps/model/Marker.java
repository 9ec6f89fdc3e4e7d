// Stand-in for play-services-maps' Marker (see maps.SupportMapFragment for why maps is replaced): keeps
// what the app sets on it; remove() takes it off its map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> markersOfMap;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean visible = true;
    private float alpha = 1f;

    /** Made by GoogleMap.addMarker, which passes the markers of its map. */
    public Marker(MarkerOptions options, Collection<Marker> markersOfMap) {
        this.markersOfMap = markersOfMap;
        position = options.getPosition();
        icon = options.getIcon();
    }

    public void remove() {
        markersOfMap.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon = descriptor;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
