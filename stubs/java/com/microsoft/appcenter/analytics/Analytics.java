// Stand-in for App Center Analytics (com.microsoft.appcenter.analytics.Analytics), which reports to an outside telemetry service these machines must not contact: only logs.
package com.microsoft.appcenter.analytics;

import android.util.Log;

public final class Analytics {
    private Analytics() {
    }

    /** Logs the event; nothing is sent anywhere. */
    public static void trackEvent(String name) {
        Log.i("AppCenter", "trackEvent (stand-in, nothing is sent): " + name);
    }
}
