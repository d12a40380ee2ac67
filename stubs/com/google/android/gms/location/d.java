// Stand-in for Play services' LocationListener (obfuscated com.google.android.gms.location.d).
package com.google.android.gms.location;

import android.location.Location;

public interface d {
    void a(Location location);
}
