// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes), which is not served: the status codes the app and the stand-ins use.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SUCCESS = 0;
    /** Silent sign-in found no signed-in account. */
    public static final int SIGN_IN_REQUIRED = 4;
    /** The sign-in screen returned no account (the user backed out). */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
