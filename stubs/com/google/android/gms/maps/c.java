// Stand-in for Maps' GoogleMap (obfuscated com.google.android.gms.maps.c): nothing is drawn; it keeps its camera
// and, on each move, tells the listeners in order: move started b(3), moving e(), change a(position), idle a().
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class c {
    /** Camera change listener. */
    public interface a {
        void a(CameraPosition position);
    }

    /** Camera idle listener. */
    public interface b {
        void a();
    }

    /** Camera move cancelled listener (moves are instant, so never called). */
    public interface c_2 {
        void b();
    }

    /** Camera move listener. */
    public interface d {
        void e();
    }

    /** Camera move started listener (reason 3 = moved by the app). */
    public interface e {
        void b(int reason);
    }

    private final h settings = new h();
    CameraPosition camera;
    private a change;
    private b idle;
    private d move;
    private e started;

    public h b() {
        return settings;
    }

    public void a(boolean enabled) {
        // my-location layer: nothing is drawn
    }

    public void a(com.google.android.gms.maps.a update) {
        camera = update.a;
        if (started != null) started.b(3);
        if (move != null) move.e();
        if (change != null) change.a(camera);
        if (idle != null) idle.a();
    }

    public void a() {
        // clear: no markers or shapes are kept
    }

    public void a(a listener) {
        change = listener;
    }

    public void a(b listener) {
        idle = listener;
    }

    public void a(c_2 listener) {
    }

    public void a(d listener) {
        move = listener;
    }

    public void a(e listener) {
        started = listener;
    }
}
