/*
 * Requests location updates from the fused location provider and republishes each fix through a
 * LiveData. As a lifecycle observer it starts high-accuracy updates on resume and removes them on
 * pause, while createLocationIntervalRequest asks for a fixed refresh interval instead. The
 * provider client and the location callback are created when first needed and cached, so requests
 * and removal share the same callback. The host supplies the permission state, a context and the
 * permission prompt.
 */
package com.milaren.app.utils.extensions.location

import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * Location transferring mechanism helper via Fused Location Provider Api.
 */
class LocationUpdatesHelper(private var locationHost: LocationHost) : LifecycleObserver {

    interface LocationHost {
        val locationPermission: Boolean

        /**
         * Launch process of location permission request.
         */
        fun requestLocationPermission()

        /**
         * Get [Context] instance as a part of host.
         */
        fun appContext(): Context?
    }

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    private val _location = DualLiveData<Location>()
    /**
     * postValue hands the fix to the main thread; if several fixes arrive before it runs,
     * observers get only the latest.
     */
    private var locationUpdatesListener = LocationListener { location ->
        _location.postValue(
            location
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun createLocationRequest() {
        buildLocationSettingsRequest(LocationRequest.create().apply {
            priority = PRIORITY_HIGH_ACCURACY
        }, locationCallback = getLocationCallBack())
    }

    fun createLocationIntervalRequest() {
        buildLocationSettingsRequest(LocationRequest.create().apply {
            priority = PRIORITY_HIGH_ACCURACY
            interval = TIME_TO_REFRESH
            // With TIME_TO_REFRESH at 10000 ms the target interval is 10 s and the fastest
            // accepted rate is 5000 ms.
            fastestInterval = TIME_TO_REFRESH / 2
        }, locationCallback = getLocationCallBack())
    }

    private fun buildLocationSettingsRequest(
        locationRequest: LocationRequest,
        locationCallback: LocationCallback
    ) {
        LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)

        // Without permission nothing is requested; the host is asked to prompt, and the request
        // runs again only on a later call, such as the next resume.
        if (locationHost.locationPermission) {
            locationHost.appContext()?.let {
                // Updates arrive on the calling thread's looper; from a thread without one no
                // request is made.
                Looper.myLooper()?.let { looper ->
                    getFusedLocationClient(it)?.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        looper
                    )
                }
            }
        } else {
            locationHost.requestLocationPermission()
        }
    }

    private fun getFusedLocationClient(context: Context) =
        fusedLocationClient ?: createFusedLocationClient(context)

    private fun createFusedLocationClient(context: Context) =
        LocationServices.getFusedLocationProviderClient(context)
            .also { fusedLocationClient = it }

    private fun getLocationCallBack() = locationCallback ?: initLocationCallback()

    private fun initLocationCallback() = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // lastLocation is the most recent fix in the batch.
            locationUpdatesListener.onLocationChanged(
                locationResult.lastLocation
            )
        }
    }.also { locationCallback = it }

    val location: LiveData<Location>
        get() = _location.asLiveData()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun dispose() {
        // Removal needs the host context; when appContext returns null, the updates stay
        // registered.
        locationHost.appContext()?.let {
            getFusedLocationClient(it)?.removeLocationUpdates(
                getLocationCallBack()
            )
        }
    }

    companion object {
        private const val TIME_TO_REFRESH = 10000L
    }
}
