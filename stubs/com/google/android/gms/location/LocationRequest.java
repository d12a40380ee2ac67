// Stand-in for Play services' LocationRequest: a(interval ms) is kept for the updates; b(fastest interval ms) and
// a(priority) are taken and not used.
package com.google.android.gms.location;

public class LocationRequest {
    long interval;

    public void a(long millis) {
        interval = millis;
    }

    public void b(long millis) {
    }

    public void a(int priority) {
    }
}
