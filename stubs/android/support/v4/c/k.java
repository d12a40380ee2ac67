// Stand-in for the support library's LocalBroadcastManager (obfuscated android.support.v4.c.k). The app sends
// nothing through it, so receivers are registered, not exported, on the application context.
package android.support.v4.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class k {
    private final Context context;

    private k(Context context) {
        this.context = context;
    }

    public static k a(Context context) {
        return new k(context.getApplicationContext());
    }

    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
