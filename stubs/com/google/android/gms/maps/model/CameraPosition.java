// Stand-in for Maps' CameraPosition: a target, b zoom, c bearing; CameraPosition.a is its builder.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng a;
    public final float b;
    public final float c;

    public CameraPosition(LatLng target, float zoom, float bearing) {
        a = target;
        b = zoom;
        c = bearing;
    }

    public static class a {
        private LatLng target;
        private float zoom;
        private float bearing;

        public a a(LatLng target) {
            this.target = target;
            return this;
        }

        public a a(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public a b(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition a() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
