// Stand-in for Play services' Place. The app calls one getter, a(), and drops its result, so nothing shows which
// getter it is; it keeps that obfuscated name and gives the place's id.
package com.google.android.gms.location.places;

public class Place {
    private final String id;

    public Place(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
