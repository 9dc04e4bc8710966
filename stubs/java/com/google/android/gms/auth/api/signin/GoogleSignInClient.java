// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInClient), which is not served: only the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {
    /** Action of the sign-in Intent; the host's sign-in activity answers it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Extra of the sign-in Intent: the server client ID given to requestIdToken. */
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.options = options;
    }

    /**
     * Intent for the sign-in screen, addressed to this app's package. Its result Intent (see
     * GoogleSignIn.resultFor) goes to GoogleSignIn.getSignedInAccountFromIntent.
     */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }

    /**
     * Already complete with the kept account if there is one; otherwise fails (SIGN_IN_REQUIRED)
     * a moment later, on the main looper, as Play services does after asking its server.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        final TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            source.setResult(account);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    source.setException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_REQUIRED));
                }
            });
        }
        return source.getTask();
    }

    /** Drops the kept account; the returned Task is already complete. */
    public Task<Void> revokeAccess() {
        GoogleSignIn.clear(context);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
