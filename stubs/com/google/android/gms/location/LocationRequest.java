// Stand-in for Play services' LocationRequest: a(interval ms), b(fastest interval ms), a(priority).
package com.google.android.gms.location;

public class LocationRequest {
    long interval;
    long fastestInterval;
    int priority;

    public void a(long millis) {
        interval = millis;
    }

    public void b(long millis) {
        fastestInterval = millis;
    }

    public void a(int priority) {
        this.priority = priority;
    }
}
