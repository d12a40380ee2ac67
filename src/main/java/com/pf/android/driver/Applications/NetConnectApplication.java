/*
 * Keeps a static reference to the running application, set in onCreate, and copies a connectivity
 * listener into the receiver's static field.
 */
package com.pf.android.driver.Applications;

import android.support.multidex.MultiDexApplication;

import com.pf.android.driver.service.NetConnectReceiver;

public class NetConnectApplication extends MultiDexApplication {

    private static NetConnectApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized NetConnectApplication getInstance() {
        return instance;
    }

    public void setConnectionListener(NetConnectReceiver.ConnectivityListener listener) {
        NetConnectReceiver.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
