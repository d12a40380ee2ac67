// Stand-in for Play services' LocationRequest: the interval (ms) is kept for the updates; the fastest interval and
// the priority are taken and not used.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Defaults to 0 ms, unlike Play services' one-hour default.
     */
    long interval;

    public void setInterval(long millis) {
        interval = millis;
    }

    public void setFastestInterval(long millis) {
    }

    public void setPriority(int priority) {
    }
}
