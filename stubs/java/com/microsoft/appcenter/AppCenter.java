// Stand-in for Visual Studio App Center (com.microsoft.appcenter.AppCenter), which reports to an outside telemetry service these machines must not contact: only logs.
package com.microsoft.appcenter;

import android.app.Application;
import android.util.Log;

public final class AppCenter {
    private AppCenter() {
    }

    /** Logs which services would have been started; nothing is sent anywhere. */
    public static void start(Application application, String appSecret, Class<?>... services) {
        StringBuilder names = new StringBuilder();
        for (Class<?> service : services) {
            if (names.length() > 0) names.append(", ");
            names.append(service.getSimpleName());
        }
        Log.i("AppCenter", "start (stand-in, nothing is sent): " + names);
    }
}
