// Stand-in for Google Places 2.x's AutocompletePrediction (com.google.android.libraries.places), which
// no registry serves in the form the app calls. Full text is "primary, secondary"; the style argument
// is not applied.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;
import java.util.List;

/**
 * Holds the id, texts and types given to newInstance; with empty secondary text, the full text is
 * the primary text itself, with no comma.
 */
public class AutocompletePrediction {
    private final String placeId;
    private final SpannableString primaryText;
    private final SpannableString secondaryText;
    private final List<Place.Type> placeTypes;

    private AutocompletePrediction(String placeId, SpannableString primaryText, SpannableString secondaryText, List<Place.Type> placeTypes) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.placeTypes = placeTypes;
    }

    public static AutocompletePrediction newInstance(String placeId, SpannableString primaryText,
                                                     SpannableString secondaryText, List<Place.Type> placeTypes) {
        return new AutocompletePrediction(placeId, primaryText, secondaryText, placeTypes);
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return secondaryText.length() == 0 ? primaryText : new SpannableString(primaryText + ", " + secondaryText);
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return primaryText;
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return secondaryText;
    }

    public List<Place.Type> getPlaceTypes() {
        return placeTypes;
    }
}
