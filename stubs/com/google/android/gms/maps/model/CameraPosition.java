// Stand-in for Maps' CameraPosition: a target (nothing is drawn, so zoom and bearing are not kept).
package com.google.android.gms.maps.model;

public class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }

    public static class Builder {
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public Builder bearing(float bearing) {
            return this;
        }

        public CameraPosition build() {
            // A null target is kept; Maps' throws for it.
            return new CameraPosition(target);
        }
    }
}
