// Stand-in for Maps' CameraUpdateFactory (obfuscated com.google.android.gms.maps.b).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class b {
    public static a a(CameraPosition position) {
        return new a(position);
    }
}
