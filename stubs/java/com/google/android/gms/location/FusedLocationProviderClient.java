// Stand-in for Google Play services location (com.google.android.gms.location.FusedLocationProviderClient), which is not served: hands on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Location through the platform LocationManager, using whichever of the GPS, fused and network
 * providers exist. Without location permission the returned Tasks fail with the SecurityException.
 */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, "fused", LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Map<LocationCallback, List<LocationListener>> listeners = new IdentityHashMap<>();

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** The most recent last-known fix of the providers, or null if none has one. */
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            LocationManager manager = manager();
            Location best = null;
            for (String provider : providers(manager)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            source.setResult(best);
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Registers one LocationListener per provider; each fix reaches the callback as a
     * LocationResult on the given looper (the calling thread's looper when null, else the main
     * looper). A callback registered again replaces its earlier registration.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (looper == null) looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        LocationManager manager = manager();
        synchronized (listeners) {
            removeListeners(manager, callback);
            List<LocationListener> registered = new ArrayList<>();
            try {
                for (String provider : providers(manager)) {
                    LocationListener listener = new Forwarder(callback);
                    // The LocationRequest argument is ignored here: every provider reports each
                    // fix with no minimum time or distance, and each provider's fixes reach the
                    // callback separately, one per LocationResult. Play services, unlike this
                    // stub, applies the request's interval and priority and delivers one fused
                    // stream.
                    manager.requestLocationUpdates(provider, 0L, 0f, listener, looper);
                    registered.add(listener);
                }
                listeners.put(callback, registered);
                source.setResult(null);
            } catch (SecurityException e) {
                for (LocationListener listener : registered) manager.removeUpdates(listener);
                source.setException(e);
            }
        }
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (listeners) {
            removeListeners(manager(), callback);
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private void removeListeners(LocationManager manager, LocationCallback callback) {
        List<LocationListener> old = listeners.remove(callback);
        if (old != null) {
            for (LocationListener listener : old) manager.removeUpdates(listener);
        }
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static List<String> providers(LocationManager manager) {
        List<String> all = manager.getAllProviders();
        List<String> result = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (all.contains(provider)) result.add(provider);
        }
        return result;
    }

    private static final class Forwarder implements LocationListener {
        private final LocationCallback callback;

        Forwarder(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
