// Stand-in for Volley's toolbox Volley (obfuscated com.a.a.a.l): a(ctx) makes a new real request queue.
package com.a.a.a;

import android.content.Context;
import com.a.a.m;
import com.android.volley.toolbox.Volley;

public class l {
    public static m a(Context context) {
        return new m(Volley.newRequestQueue(context));
    }
}
