// Stand-in for the support library's LocalBroadcastManager. The app sends nothing through it, so receivers are
// registered, not exported, on the application context.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class LocalBroadcastManager {
    private final Context context;

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        // A new instance per call; the library shares one.
        return new LocalBroadcastManager(context.getApplicationContext());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
