// Stand-in for Maps' UiSettings (obfuscated com.google.android.gms.maps.h): takes the flags the app sets; nothing is
// drawn, so none is kept.
package com.google.android.gms.maps;

public class h {
    public void a(boolean on) {
    }

    public void b(boolean on) {
    }

    public void c(boolean on) {
    }

    public void d(boolean on) {
    }

    public void e(boolean on) {
    }
}
