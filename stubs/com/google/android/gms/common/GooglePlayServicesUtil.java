// Stand-in for Play services' GooglePlayServicesUtil: always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int code) {
        return code != ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
        // Only a message, with no button to resolve it.
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + code).create();
    }
}
