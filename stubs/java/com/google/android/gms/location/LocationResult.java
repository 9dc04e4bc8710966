// Stand-in for Google Play services location (com.google.android.gms.location.LocationResult), which is not served: the fixes handed to a LocationCallback.
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations == null
                ? Collections.<Location>emptyList()
                : Collections.unmodifiableList(locations));
    }

    /** The fixes, oldest first. */
    public List<Location> getLocations() {
        return locations;
    }
}
