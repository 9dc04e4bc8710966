/*
 * Keeps the device's most recent location for the rest of the app. start() seeds lastLocation from
 * the fused provider's cached fix if none is held yet, then subscribes the callback to continuous
 * updates, which overwrite it with the most accurate fix of each batch. stop() unsubscribes that
 * same callback object. getLocation() only reads the field, so it returns null until some fix has
 * arrived.
 */
package ru.seltatro.citybus2.tools

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import ru.seltatro.citybus2.di.MyApp

class LocationTool {
    var lastLocation: Location? = null

    var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(MyApp.instance.baseContext)

    var locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult ?: return

            if (locationResult.locations.any()) {
                // the fix with the smallest accuracy radius is the most precise one
                lastLocation = locationResult.locations.sortedBy { it.accuracy }.first()
            }
        }
    }

    var locationRequest: LocationRequest = LocationRequest()

    @SuppressLint("MissingPermission")
    fun start() {
        if (lastLocation == null) {
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (lastLocation == null) {
                    lastLocation = location
                }
            }
        }
        fusedLocationClient.requestLocationUpdates(
            locationRequest, locationCallback,
            null /* Looper */
        )
    }

    fun stop() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    fun getLocation(): Location? {
        return lastLocation
    }
}
