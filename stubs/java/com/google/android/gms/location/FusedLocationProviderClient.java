// Stand-in for play-services-location's FusedLocationProviderClient (see LocationServices for why).
// All clients share one device position: the location a run or test sets with setMockLocation (as on
// the real client, here without mock mode). Each registered callback gets it on its looper, at once
// when it registers if a location is already set, and again on every later setMockLocation.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, Looper> callbacks = new LinkedHashMap<>();
    private static Location location;

    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        synchronized (callbacks) {
            callbacks.put(callback, looper);
            if (location != null) deliver(callback, looper, location);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setMockLocation(Location mockLocation) {
        synchronized (callbacks) {
            location = new Location(mockLocation);
            for (Map.Entry<LocationCallback, Looper> e : callbacks.entrySet()) deliver(e.getKey(), e.getValue(), location);
        }
        return Tasks.forResult(null);
    }

    private static void deliver(LocationCallback callback, Looper looper, Location fix) {
        LocationResult result = LocationResult.create(Collections.singletonList(new Location(fix)));
        new Handler(looper).post(() -> {
            synchronized (callbacks) {
                if (!callbacks.containsKey(callback)) return;
            }
            callback.onLocationResult(result);
        });
    }
}
