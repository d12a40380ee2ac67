// Stand-in for Maps' GoogleMap: nothing is drawn; it keeps its camera and, on each move, tells the listeners in
// order: move started (REASON_DEVELOPER_ANIMATION), moving, change, idle.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** Moves are instant, so never called. */
    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    private final UiSettings settings = new UiSettings();
    CameraPosition camera;
    private OnCameraChangeListener change;
    private OnCameraIdleListener idle;
    private OnCameraMoveListener move;
    private OnCameraMoveStartedListener started;

    public UiSettings getUiSettings() {
        return settings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // my-location layer: nothing is drawn
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        if (started != null) started.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        if (move != null) move.onCameraMove();
        if (change != null) change.onCameraChange(camera);
        if (idle != null) idle.onCameraIdle();
    }

    public void clear() {
        // no markers or shapes are kept
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        change = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idle = listener;
    }

    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        move = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        started = listener;
    }
}
