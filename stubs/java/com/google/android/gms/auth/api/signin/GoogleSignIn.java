// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn), which is not served (the sign-in host is not on these machines): only the members this app calls, plus resultFor() for hosts/tests.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The sign-in screen is whatever activity answers {@link GoogleSignInClient#getSignInIntent()}; it
 * hands back an Intent carrying the account's e-mail ({@link #resultFor(String)} builds one). The
 * last signed-in account is kept in the app's SharedPreferences file
 * "com.google.android.gms.signin" (as Play services does) until revokeAccess drops it.
 */
public final class GoogleSignIn {
    /** Extra of the sign-in result: the account's e-mail. */
    public static final String EXTRA_EMAIL = "googleSignInAccount.email";
    /** Extra of the sign-in result: the ID token (optional; derived from the e-mail when absent). */
    public static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";

    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ID_TOKEN = "idToken";

    /** Context of the last call that passed one, used to keep the account a result Intent carries. */
    private static volatile Context appContext;

    private GoogleSignIn() {
    }

    /** The result Intent a sign-in screen would return for a user with this e-mail. */
    public static Intent resultFor(String email) {
        return new Intent()
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_ID_TOKEN, GoogleSignInAccount.idTokenFor(email));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        remember(context);
        return new GoogleSignInClient(context, options);
    }

    /** The kept account, or null if none is signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        remember(context);
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString(KEY_EMAIL, null);
        if (email == null) return null;
        String idToken = prefs.getString(KEY_ID_TOKEN, null);
        return new GoogleSignInAccount(email, idToken != null ? idToken : GoogleSignInAccount.idTokenFor(email));
    }

    /**
     * A completed Task: the account when the Intent carries one (it is then kept as the last
     * signed-in account), otherwise an ApiException with SIGN_IN_CANCELLED.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        String email = data != null ? data.getStringExtra(EXTRA_EMAIL) : null;
        if (email == null) {
            source.setException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        } else {
            String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
            GoogleSignInAccount account = new GoogleSignInAccount(email,
                    idToken != null ? idToken : GoogleSignInAccount.idTokenFor(email));
            Context context = appContext;
            if (context != null) save(context, account);
            source.setResult(account);
        }
        return source.getTask();
    }

    static void save(Context context, GoogleSignInAccount account) {
        prefs(context).edit()
                .putString(KEY_EMAIL, account.getEmail())
                .putString(KEY_ID_TOKEN, account.getIdToken())
                .commit();
    }

    static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void remember(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }
}
