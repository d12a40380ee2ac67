// Stand-in for Play services' place picker helper (obfuscated com.google.android.gms.location.places.a.a):
// reads the picked place / status out of the result intent.
package com.google.android.gms.location.places.a;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.c;

public class a {
    public static c a(Context context, Intent data) {
        return new c(data == null ? null : data.getStringExtra("place_id"));
    }

    public static Status b(Context context, Intent data) {
        return new Status();
    }
}
