// Stand-in for Google Places 2.x (com.google.android.libraries.places:places), which no registry
// serves in the form the app calls (only 6.x, which lacks Place.Type and Places.initialize), and whose
// answers come from Google's servers. The client answers from the places a run or test registers with
// registerPlaces: autocomplete keeps those whose name or address contains the query (ignoring case),
// the current place lists them all, fetchPlace finds one by id. Answers are real gms Tasks.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.text.SpannableString;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
    private static volatile boolean initialized;
    private static volatile List<Place> places = new ArrayList<>();

    private Places() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) throw new IllegalStateException("Places must be initialized first.");
        return new Client();
    }

    /** Stand-in only: the places every client answers from, replacing any list registered before. */
    public static void registerPlaces(List<Place> list) {
        places = new ArrayList<>(list);
    }

    private static final class Client implements PlacesClient {
        @Override
        public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
            List<Place> all = places;
            List<PlaceLikelihood> likelihoods = new ArrayList<>();
            for (Place p : all) likelihoods.add(PlaceLikelihood.newInstance(p, 1.0 / all.size()));
            return Tasks.forResult(FindCurrentPlaceResponse.newInstance(likelihoods));
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            String query = request.getQuery() == null ? "" : request.getQuery().toLowerCase(Locale.ROOT);
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Place p : places) {
                String name = p.getName() == null ? "" : p.getName();
                String address = p.getAddress() == null ? "" : p.getAddress();
                if (name.toLowerCase(Locale.ROOT).contains(query) || address.toLowerCase(Locale.ROOT).contains(query)) {
                    predictions.add(AutocompletePrediction.newInstance(p.getId(), new SpannableString(name),
                            new SpannableString(address), p.getTypes()));
                }
            }
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            for (Place p : places) {
                if (p.getId() != null && p.getId().equals(request.getPlaceId())) {
                    return Tasks.forResult(FetchPlaceResponse.newInstance(p));
                }
            }
            return Tasks.forException(new IllegalArgumentException("NOT_FOUND: " + request.getPlaceId()));
        }
    }
}
