/*
 * Reports whether the device has a usable network in two ways: a static check anyone can call
 * through the application context, and a broadcast handler that pushes the result to one static
 * listener. The two differ: the static check accepts a network that is still connecting, while the
 * broadcast reports true only for a network in the CONNECTED state.
 */
package com.pf.android.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pf.android.driver.Applications.NetConnectApplication;

public class NetConnectReceiver  extends BroadcastReceiver {

    /**
     * Only one listener is held, and assigning a new one replaces the old; while it is null,
     * broadcasts are computed but not reported.
     */
    public static ConnectivityListener listener;

    /**
     * It reaches the system service through NetConnectApplication's instance, so it works without
     * a caller context but needs the application object to exist.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) NetConnectApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        boolean isConnected = false;
        if (netInfo != null) {
            boolean isWiFi = false;
            boolean isMobile = false;
            boolean isWiMax = false;

            // The type flags are set only for a CONNECTED network; otherwise they stay false.
            if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                isWiFi = netInfo.getType() == ConnectivityManager.TYPE_WIFI;
                isMobile = netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
                isWiMax = netInfo.getType() == ConnectivityManager.TYPE_WIMAX;
            }

            // Once netInfo is non-null, isConnectedOrConnecting alone can give true; for example,
            // a network in CONNECTING state returns true even though every type flag is false.
            isConnected = netInfo != null && (isMobile || isWiFi || isWiMax || netInfo.isConnectedOrConnecting());
        }
        return isConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        boolean isConnected = false;
        // Without a CONNECTED network isConnected stays false, and the listener hears that too.
        if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
            boolean isWiFi = false;
            boolean isMobile = false;
            boolean isWiMax = false;
            isWiFi = netInfo.getType() == ConnectivityManager.TYPE_WIFI;
            isMobile = netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            isWiMax = netInfo.getType() == ConnectivityManager.TYPE_WIMAX;

            // Inside this branch the state is CONNECTED, so isConnectedOrConnecting is true and
            // the result is true for any network type.
            isConnected = netInfo != null && (isMobile || isWiFi || isWiMax ||  netInfo.isConnectedOrConnecting());
        }
        if (listener != null) {
            listener.onConnectivityChanged(isConnected);
        }
    }

    /**
     * Implemented elsewhere and assigned to the static listener to receive connectivity changes.
     */
    public interface ConnectivityListener {
        public void onConnectivityChanged(boolean isConnected);
    }
}
