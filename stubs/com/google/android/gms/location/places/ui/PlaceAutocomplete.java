// Stand-in for Play services' PlaceAutocomplete: reads the picked place / status out of the result intent.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    public static Place getPlace(Context context, Intent data) {
        return new Place(data == null ? null : data.getStringExtra("place_id"));
    }

    public static Status getStatus(Context context, Intent data) {
        // Ignores the intent, which Play services' reads.
        return new Status();
    }
}
