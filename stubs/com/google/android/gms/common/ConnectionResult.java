// Stand-in for Play services' ConnectionResult; the client never fails.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
