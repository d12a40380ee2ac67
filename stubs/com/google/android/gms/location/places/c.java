// Stand-in for Play services' Place (obfuscated com.google.android.gms.location.places.c): a() is its id.
package com.google.android.gms.location.places;

public class c {
    private final String id;

    public c(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
