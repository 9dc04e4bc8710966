// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult), which is not served: only the constant this app reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
