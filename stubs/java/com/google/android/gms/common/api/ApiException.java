// Stand-in for Google Play services (com.google.android.gms.common.api.ApiException), which is not served: a failure carrying a status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    /** Play services takes a Status here; the stand-in takes its code. */
    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
