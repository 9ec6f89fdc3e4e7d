/*
 * Forwards the device location in the background. onStartCommand starts interval updates through
 * LocationUpdatesHelper and observes its location stream. Each fix that has moved more than
 * MIN_LOCATION_DIFF_IN_METERS from the last sent one goes to LocationServiceManager for upload.
 * The helper reads the fine-location permission through the host object, and onDestroy removes the
 * observer and disposes the helper.
 */
package com.milaren.app.presentation.services

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.utils.extensions.location.LocationUpdatesHelper
import com.milaren.app.utils.extensions.prettyLog
import com.google.gson.Gson

class LocationService : Service() {

    private val profileProvider by lazy { ProfileProvider(this, Gson()) }
    private val manager by lazy { LocationServiceManager(profileProvider) }
    private var lastLocation: Location? = null
    private var locationUpdatesHelper: LocationUpdatesHelper
    private val binder by lazy { LocationBinder() }

    /**
     * Declared before the init block, so it is already assigned when the helper is built there;
     * Kotlin runs property initializers and init blocks in declaration order.
     */
    private val host = object : LocationUpdatesHelper.LocationHost {
        override val locationPermission: Boolean get() {
            return ContextCompat.checkSelfPermission(
                this@LocationService,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        // Does nothing: the service only reports whether the permission is granted and never asks
        // for it.
        override fun requestLocationPermission() = Unit

        override fun appContext() = this@LocationService
    }

    init {
        locationUpdatesHelper = LocationUpdatesHelper(host)
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    // One observer for the service, so a repeated start adds none and onDestroy can remove it.
    private val locationObserver = Observer<Location?> {
        it ?: return@Observer
        val last = lastLocation
        // Distance is measured from the last sent fix, not the last received one. Example: with
        // the 50 m threshold, a 30 m move sends nothing; a further 30 m in a straight line is 60 m
        // from the sent fix, so that fix is sent.
        if (last == null || it.distanceTo(last) > MIN_LOCATION_DIFF_IN_METERS) {
            sendLocation(it)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command, including a sticky restart with a null intent.
        locationUpdatesHelper.createLocationIntervalRequest()
        locationUpdatesHelper.location.observeForever(locationObserver)
        return START_STICKY
    }

    override fun onDestroy() {
        locationUpdatesHelper.location.removeObserver(locationObserver)
        locationUpdatesHelper.dispose()
        super.onDestroy()
    }

    private fun sendLocation(location: Location) {
        // Recorded before the upload, so the next distance check uses this fix even if the upload
        // fails or location sharing is off.
        lastLocation = location
        manager.sendLocation(location)
    }

    private inner class LocationBinder : Binder() {
        fun getService() = this@LocationService
    }

    companion object {
        private const val MIN_LOCATION_DIFF_IN_METERS = 50

        fun start(context: Context) {
            val intent = Intent(context, LocationService::class.java)
            context.startService(intent)
        }

        fun stop(context: Context) {
            prettyLog("stop in service")
            val intent = Intent(context, LocationService::class.java)
            context.stopService(intent)
        }
        fun from(binder: IBinder): LocationService = (binder as LocationBinder).getService()
    }
}
