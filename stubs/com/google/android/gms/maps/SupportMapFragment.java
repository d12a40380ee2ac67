// Stand-in for Maps' SupportMapFragment, on the support Fragment stand-in (android.support.v4.b.r): its view is a
// plain View; a(callback) hands the map to the callback on the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.b.r;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends r {
    private final c map = new c();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public void a(e callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }
}
