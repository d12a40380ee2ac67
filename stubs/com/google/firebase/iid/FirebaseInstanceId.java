// Stand-in for Firebase's FirebaseInstanceId: getToken() is a token made once per process ("<id>:<random>").
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * New in each process, unlike Firebase's stored token.
     */
    private final String token =
            UUID.randomUUID().toString().replace("-", "").substring(0, 11) + ":" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
