// Stand-in for Maps' UiSettings (obfuscated com.google.android.gms.maps.h): keeps the five flags the app sets.
package com.google.android.gms.maps;

public class h {
    final boolean[] flags = new boolean[5];

    public void a(boolean on) {
        flags[0] = on;
    }

    public void b(boolean on) {
        flags[1] = on;
    }

    public void c(boolean on) {
        flags[2] = on;
    }

    public void d(boolean on) {
        flags[3] = on;
    }

    public void e(boolean on) {
        flags[4] = on;
    }
}
