// Stand-in for Play services' SmsRetriever client (obfuscated com.google.android.gms.auth.api.a.a): a(ctx).a()
// starts listening and succeeds; the SMS itself arrives as the SMS_RETRIEVED broadcast.
package com.google.android.gms.auth.api.a;

import android.content.Context;
import com.google.android.gms.d.e;

public class a {
    public static a a(Context context) {
        return new a();
    }

    public e<Void> a() {
        return new e<>(null, null);
    }
}
