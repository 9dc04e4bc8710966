// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), which is not served: a token kept in memory.
package com.google.firebase.iid;

import java.util.UUID;

/** The token is a random UUID made on the first getToken() and dropped by deleteInstanceId(). */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }

    /** Drops the token; the next getToken() makes a new one. Declared like Firebase's, never throws. */
    public synchronized void deleteInstanceId() throws java.io.IOException {
        token = null;
    }
}
