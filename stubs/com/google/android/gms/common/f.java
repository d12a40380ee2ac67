// Stand-in for Play services' availability helper (obfuscated com.google.android.gms.common.f): always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class f {
    public static int a(Context context) {
        return 0;
    }

    public static boolean a(int code) {
        return code != 0;
    }

    public static Dialog a(int code, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + code).create();
    }
}
