// Stand-in for Google Play services location (com.google.android.gms.location.LocationRequest), which is not served: only the constructor this app calls.
package com.google.android.gms.location;

/**
 * Settings of a location request. The app uses the defaults only, and the stand-in
 * FusedLocationProviderClient passes on every fix the LocationManager reports.
 */
public class LocationRequest {
    public LocationRequest() {
    }
}
