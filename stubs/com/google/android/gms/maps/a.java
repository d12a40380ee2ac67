// Stand-in for Maps' CameraUpdate (obfuscated com.google.android.gms.maps.a): the position to move to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class a {
    final CameraPosition a;

    a(CameraPosition position) {
        a = position;
    }
}
