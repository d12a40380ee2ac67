// Stand-in for Play services' LocationServices (obfuscated com.google.android.gms.location.e): a is the API,
// b the fused provider, here over Android's LocationManager (enabled providers, updates on the main looper).
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class e {
    public static final com.google.android.gms.common.api.a a = new com.google.android.gms.common.api.a();

    public static final class b {
        private static final Map<d, LocationListener> listeners = new HashMap<>();

        private static LocationManager manager(com.google.android.gms.common.api.e client) {
            return (LocationManager) client.context.getSystemService(android.content.Context.LOCATION_SERVICE);
        }

        public static Location a(com.google.android.gms.common.api.e client) {
            LocationManager lm = manager(client);
            Location best = null;
            for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                    LocationManager.PASSIVE_PROVIDER}) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return best;
        }

        public static void a(com.google.android.gms.common.api.e client, d listener) {
            LocationListener l = listeners.remove(listener);
            if (l != null) manager(client).removeUpdates(l);
        }

        public static void a(com.google.android.gms.common.api.e client, LocationRequest request, d listener) {
            a(client, listener);
            LocationManager lm = manager(client);
            LocationListener l = listener::a;
            listeners.put(listener, l);
            for (String p : lm.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(p)) {
                    lm.requestLocationUpdates(p, request.interval, 0f, l, Looper.getMainLooper());
                }
            }
        }
    }
}
