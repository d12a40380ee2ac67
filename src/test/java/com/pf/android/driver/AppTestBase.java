package com.pf.android.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pfservice.PFServiceStub;

/**
 * Runs each test against a fresh server stand-in on 127.0.0.1, with the location permission
 * granted, both location providers on and a known position, as a user's phone would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected PFServiceStub server;
    protected Application app;

    /** The server's data file; null is the one shipped beside it. */
    protected String dataFile() {
        // Subclasses override this to load the server with a different data file.
        return null;
    }

    @Before
    public void startServer() throws Exception {
        server = PFServiceStub.start(dataFile());
        // This is a static field, so every test repoints it before any screen is built and sends a
        // request.
        ApiConstants.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so screens that check the location permission go ahead without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            // The home screen test expects the map camera to centre on this position.
            location.setLatitude(19.0473);
            location.setLongitude(73.0699);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(location);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void goOffline() {
        // With a null active network, the app's connectivity checks report no connection for the
        // rest of the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Stores the session of a driver of the stand-in's data, as a login would. */
    protected void login(String driverId) throws Exception {
        JSONObject d = server.driver(driverId);
        new SessionManager(app).saveSession(d.getString("DriverId"), d.getString("DTokenId"), d.getString("MobileNo"),
                d.getString("First_Name"), "1", "", d.getString("DriverStatusId"), d.getString("DriverGuid"),
                d.getString("VehicleName"), d.getString("VehicleNo"), d.getString("DEmail"));
    }

    /** Runs the main looper until the condition holds, while replies come in on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds. Polling every 20 ms gives at most about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle first, because replies posted from worker threads only reach the UI when the
            // main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent waitForStarted() {
        final Intent[] started = new Intent[1];
        // The lambda both fetches and tests. getNextStartedActivity removes what it returns, so
        // each started intent is seen exactly once.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the app to start the given activity and launches it from that intent. */
    protected <T extends Activity> T follow(Class<T> activityClass) {
        Intent intent = waitForStarted();
        assertNotNull(intent.getComponent());
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Every text shown in the view tree. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden text views are skipped, but the walk still enters every group, so isShown decides
        // at each leaf.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
