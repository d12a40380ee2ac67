package com.pf.android.driver.Activity;

import android.support.v7.app.AppCompatActivity;

import com.pf.android.driver.Applications.NetConnectApplication;
import com.pf.android.driver.net.SnackbarHelper;
import com.pf.android.driver.service.NetConnectReceiver;

/**
 * Base screen that listens for connectivity changes while it is in front and shows the state in a
 * snackbar on its content view.
 */
public class BaseActivity extends AppCompatActivity implements NetConnectReceiver.ConnectivityListener {

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so the screen that comes back to the front receives
        // connectivity changes.
        NetConnectApplication.getInstance().setConnectionListener(this);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // The activity's content root anchors the snackbar, whatever layout the subclass set.
        new SnackbarHelper(findViewById(android.R.id.content))
                .show(isConnected ? "Connected to Internet" : "Not connected to Internet");
    }
}
