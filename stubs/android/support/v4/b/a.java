// Stand-in for the support library's ActivityCompat (obfuscated android.support.v4.b.a), extending ContextCompat.
package android.support.v4.b;

import android.app.Activity;

public class a extends android.support.v4.c.b {
    // shouldShowRequestPermissionRationale
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    // requestPermissions
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
