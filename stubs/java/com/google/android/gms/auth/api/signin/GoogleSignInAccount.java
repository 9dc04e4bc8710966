// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInAccount), which is not served: an account is an e-mail plus a stand-in ID token.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * A signed-in account. Its ID token is "stand-in." + Base64 URL-safe, unpadded, of the UTF-8
 * e-mail: the format the replacement server reads the e-mail from.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    /** The stand-in ID token for an e-mail. */
    public static String idTokenFor(String email) {
        byte[] utf8 = email.getBytes(Charset.forName("UTF-8"));
        return "stand-in." + Base64.encodeToString(utf8, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    /** Stand-in accounts never expire. */
    public boolean isExpired() {
        return false;
    }
}
