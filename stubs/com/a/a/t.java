// Stand-in for Volley's VolleyLog (obfuscated com.a.a.t): b(tag, msg) logs an error through the real VolleyLog.
package com.a.a;

import com.android.volley.VolleyLog;

public class t {
    public static void b(String tag, String msg) {
        VolleyLog.e("%s: %s", tag, msg);
    }
}
