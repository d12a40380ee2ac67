// Stand-in for Maps' UiSettings: takes the flags the app sets; nothing is drawn, so none is kept. Beside the
// my-location button, nothing in the app shows which setters it calls, so those keep their obfuscated names a, c, d, e.
package com.google.android.gms.maps;

public class UiSettings {
    public void a(boolean on) {
    }

    public void setMyLocationButtonEnabled(boolean on) {
    }

    public void c(boolean on) {
    }

    public void d(boolean on) {
    }

    public void e(boolean on) {
    }
}
