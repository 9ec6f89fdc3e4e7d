// Stand-in for Google Places 2.x's PlaceLikelihood (com.google.android.libraries.places), which no
// registry serves in the form the app calls.
package com.google.android.libraries.places.api.model;

public class PlaceLikelihood {
    private final Place place;

    private PlaceLikelihood(Place place) {
        this.place = place;
    }

    /** The likelihood is not kept: the app reads only the place. */
    public static PlaceLikelihood newInstance(Place place, double likelihood) {
        return new PlaceLikelihood(place);
    }

    public Place getPlace() {
        return place;
    }
}
