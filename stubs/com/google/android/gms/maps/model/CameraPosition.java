// Stand-in for Maps' CameraPosition: a target (nothing is drawn, so zoom and bearing are not kept); CameraPosition.a is its builder.
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng a;

    public CameraPosition(LatLng target) {
        a = target;
    }

    public static class a {
        private LatLng target;

        public a a(LatLng target) {
            this.target = target;
            return this;
        }

        public a a(float zoom) {
            return this;
        }

        public a b(float bearing) {
            return this;
        }

        public CameraPosition a() {
            return new CameraPosition(target);
        }
    }
}
