/*
 * Drives the sign-in side of the driver app with Robolectric against the test server. It covers
 * WelcomScreen's launch gate (GPS prompt, location permission, version check, offline dialog), the
 * support dial button, MainScreen's welcome pager and its routing of a stored driver,
 * SplashActivity's OTP login including the SMS-retrieved path, the token refresh service, and the
 * connectivity message. Each test first sets server data, ApiConstants.baseUrl, GPS or permission
 * state, then builds an activity and follows the dialogs and Intents it produces through the
 * shadows. Started activities are read from the application's queue in order, so each
 * getNextStartedActivity call takes one entry and later checks see the next one.
 */
package com.pf.android.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pf.android.driver.Activity.Booking;
import com.pf.android.driver.Activity.DriverMyOrdersActivity;
import com.pf.android.driver.Activity.MainScreen;
import com.pf.android.driver.Activity.SplashActivity;
import com.pf.android.driver.Activity.WelcomScreen;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.PFInstanceIdService;
import com.pf.android.driver.service.SessionManager;
import com.pf.android.driver.service.SrvNewMsgRecreiver;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch gate, support call, welcome pager, OTP login, push token and connectivity. */
public class LoginFlowTest extends AppTestBase {
    /**
     * PERMISSIONS is the action of the Intent that Robolectric records as a started activity
     * whenever an activity requests runtime permissions.
     */
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION, PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void launchGateWaitsForLocationThenOpensMainScreen() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off and fine location denied, the gate has to stop at the GPS dialog before it
        // gets to anything else.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).denyPermissions(FINE);
        WelcomScreen welcome = Robolectric.buildActivity(WelcomScreen.class).setup().get();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.gpsenablemsg), shadowOf(gps).getMessage().toString());

        // GPS is switched on before the click, so when the activity comes back from settings the
        // gate finds the provider enabled and moves on to the permission step.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, which includes starting the
        // settings screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // receiveResult simulates the return from location settings; the gate then asks for fine
        // location with request code 101.
        shadowOf(welcome).receiveResult(settings, Activity.RESULT_OK, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals(FINE, asked.requestedPermissions[0]);
        // The permission request also shows up as a started activity, and taking it here leaves
        // MainScreen as the next entry for follow.
        assertEquals(PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        // The permission is granted in the shadow before the result is delivered, so any check the
        // activity makes agrees with the result; 0 in the results array is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(FINE);
        welcome.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{0});
        follow(MainScreen.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void launchGateStopsOnOldVersionAndOffline() throws Exception {
        // A server version of 2.0 stops the gate at the old-app dialog, which starts nothing and
        // does not finish the screen; the test later sets 1.0 so that it passes.
        server.data().put("AppVersion", "2.0");
        WelcomScreen welcome = Robolectric.buildActivity(WelcomScreen.class).setup().get();
        waitFor(() -> dialogTexts().contains(app.getString(R.string.oldappmsgheader)));
        assertTrue(dialogTexts().contains(app.getString(R.string.oldappmsg)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(welcome.isFinishing());

        // the check fails: the no-internet dialog leads to settings, and coming back checks again
        server.data().put("AppVersion", "1.0");
        // The "down/" path makes the version request fail while the server keeps running; baseUrl
        // is restored as soon as the dialog shows, so the check that runs after returning from
        // settings succeeds.
        ApiConstants.baseUrl = server.baseUrl() + "down/";
        WelcomScreen again = Robolectric.buildActivity(WelcomScreen.class).setup().get();
        waitFor(() -> dialogTexts().contains(app.getString(R.string.networkmsg)));
        ApiConstants.baseUrl = server.baseUrl();
        // The dialog's OK button starts an activity, and handing that Intent back through
        // receiveResult makes the screen run the check again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnnointernetOk).performClick();
        shadowOf(again).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, null);
        follow(MainScreen.class);

        // Once the device is offline, the gate shows a "No Internet" toast and the network dialog
        // and starts no activity.
        goOffline();
        Robolectric.buildActivity(WelcomScreen.class).setup();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts().contains(app.getString(R.string.networkmsg)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void supportButtonDialsCustomerCare() throws Exception {
        // The support number normally comes from the server, which is set to a known value here.
        server.data().put("CustomerCare", "5550100777");
        shadowOf(app).denyPermissions(FINE);
        WelcomScreen welcome = Robolectric.buildActivity(WelcomScreen.class).setup().get();
        // The permission request Intent is taken off the queue first, so waitForStarted returns
        // the dial Intent.
        assertEquals(PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        View fab = welcome.findViewById(R.id.welcomecallsupport);
        fab.performClick();
        Intent dial = waitForStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100777", dial.getDataString());

        goOffline();
        // Offline, the button dials ApiConstants.supportPhoneNumber straight away; the Intent is
        // read directly because nothing waits on a request.
        fab.performClick();
        assertEquals("tel:" + ApiConstants.supportPhoneNumber, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void mainScreenShowsPagesAndRoutesStoredDriver() throws Exception {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        // Idling lets the pager's adapter create its pages before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.pagerWelcome);
        assertEquals(2, pager.getChildCount());
        assertEquals(R.drawable.screen1, imageRes(pager.getChildAt(0)));
        assertEquals(R.drawable.screen2, imageRes(pager.getChildAt(1)));
        main.findViewById(R.id.bookTruck).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The stored token has colons, and the server receives it with them removed: "ab:cd:ef"
        // becomes "abcdef".
        fcmToken("ab:cd:ef");
        // Routing depends on the driver's server record: driver 102 goes to Booking with its name
        // as an extra, while driver 101 goes to the orders list.
        login("102");
        Robolectric.buildActivity(MainScreen.class).setup();
        Intent booking = waitForStarted();
        assertEquals(Booking.class.getName(), booking.getComponent().getClassName());
        assertEquals("Bela Example", booking.getStringExtra("drivername"));
        waitFor(() -> "abcdef".equals(server.driver("102").optString("FcmToken")));

        login("101");
        Robolectric.buildActivity(MainScreen.class).setup();
        assertEquals(DriverMyOrdersActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void otpLoginChecksMobileAndOtp() throws Exception {
        // After a successful login the stored "x1:y2" token is uploaded as "x1y2".
        fcmToken("x1:y2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        EditText mobile = splash.findViewById(R.id.edtmobileno), otp = splash.findViewById(R.id.editOTP);
        TextView button = splash.findViewById(R.id.btnLogin);
        // Five digits fail locally with a fixed message and no request.
        mobile.setText("55501");
        button.performClick();
        assertEquals("Enter 10 digit Mobile Number", String.valueOf(mobile.getError()));
        // A well-formed number the server does not know only fails once the reply arrives, hence
        // waitFor for strwrongmobile.
        mobile.setText("5550100999");
        button.performClick();
        waitFor(() -> app.getString(R.string.strwrongmobile).equals(String.valueOf(mobile.getError())));

        // Asking for an OTP for a known number switches the screen to OTP entry, showing the OTP
        // field and hiding the mobile label.
        askOtp(splash, "5550100102");
        assertTrue(otp.isShown());
        assertEquals(View.GONE, splash.findViewById(R.id.lblmobile).getVisibility());
        // Exactly one SMS receiver is registered after the first request.
        List<BroadcastReceiver> first = smsReceivers();
        assertEquals(1, first.size());
        // Resend runs the OTP request again and shows the new-OTP message.
        splash.findViewById(R.id.txtresendotp).performClick();
        waitFor(() -> !smsReceivers().equals(first)); // the new receiver takes the earlier one's place
        assertEquals(1, smsReceivers().size());
        assertTrue(splash.findViewById(R.id.txtnewotpmsg).isShown());

        // An empty OTP fails locally; "0000" fails only after the server rejects it, and no
        // activity is started.
        button.performClick();
        assertEquals("Enter OTP", String.valueOf(otp.getError()));
        otp.setText("0000");
        button.performClick();
        waitFor(() -> app.getString(R.string.strwrongotp).equals(String.valueOf(otp.getError())));
        assertNull(shadowOf(app).getNextStartedActivity());

        // lastOtp returns the code the server issued most recently for this number, which is the
        // resent one.
        otp.setText(server.lastOtp("5550100102"));
        button.performClick();
        Intent booking = waitForStarted();
        assertEquals(Booking.class.getName(), booking.getComponent().getClassName());
        assertEquals("Bela Example", booking.getStringExtra("drivername"));
        // A successful login copies the driver's id, token, guid, vehicle number and email from
        // the server record into SessionManager.
        JSONObject d = server.driver("102");
        assertEquals("102", SessionManager.getUserId(app));
        assertEquals(d.getString("DTokenId"), SessionManager.getDtokenId(app));
        assertEquals(d.getString("DriverGuid"), SessionManager.getDguid(app));
        assertEquals("XX 02 EX 0102", SessionManager.getVehicleNo(app));
        assertEquals("bela@example.com", SessionManager.getEmail(app));
        waitFor(() -> "x1y2".equals(server.driver("102").optString("FcmToken")));
    }

    @Test
    public void retrievedSmsLogsDriverIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        askOtp(splash, "5550100101");
        // The broadcast mimics an SMS retriever result whose message carries the current OTP; the
        // app's receiver reads the code from the message and completes the login without any
        // button press.
        app.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED").putExtra(
                "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "<#> " + server.lastOtp("5550100101") + " is your driver app OTP."));
        assertEquals(DriverMyOrdersActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("101", SessionManager.getUserId(app));
        // Driver 101 lands on the orders list with driver status "1" stored.
        assertEquals("1", SessionManager.getDriverStatus(app));
    }

    @Test
    public void tokenRefreshIsStoredAndSentForStoredDriver() throws Exception {
        // With no driver logged in, the service only stores the token under FCM_TOKEN; after login
        // as 103 it also uploads it, with colons stripped.
        String token = FirebaseInstanceId.getInstance().getToken();
        startTokenService();
        assertEquals(token, app.getSharedPreferences(app.getString(R.string.FCM_PREF), 0).getString(app.getString(R.string.FCM_TOKEN), null));

        login("103");
        startTokenService();
        waitFor(() -> token.replace(":", "").equals(server.driver("103").optString("FcmToken")));
    }

    @Test
    public void connectivityChangeShowsSnackbar() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // CONNECTIVITY_ACTION reaches the activity's receiver, and idling runs it; the message
        // view is then the last child added to the content frame.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals("Connected to Internet", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        goOffline();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not connected to Internet", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
    }

    /**
     * The button's text changing to strsubmitotp marks that the server accepted the number and the
     * screen is in its OTP step.
     */
    private void askOtp(SplashActivity splash, String mobile) {
        ((EditText) splash.findViewById(R.id.edtmobileno)).setText(mobile);
        TextView button = splash.findViewById(R.id.btnLogin);
        button.performClick();
        waitFor(() -> app.getString(R.string.strsubmitotp).equals(button.getText().toString()));
    }

    private List<BroadcastReceiver> smsReceivers() {
        // Keeps only SrvNewMsgRecreiver instances, in registration order, so tests can count them
        // and compare one list with another.
        return shadowOf(app).getRegisteredReceivers().stream().map(w -> w.broadcastReceiver)
                .filter(r -> r instanceof SrvNewMsgRecreiver).collect(Collectors.toList());
    }

    private void startTokenService() {
        // startCommand with flags 0 and start id 1 delivers the instance-id event Intent to the
        // service directly.
        Robolectric.buildService(PFInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
    }

    private void fcmToken(String token) {
        // commit() writes synchronously, so the token is already stored when the next activity or
        // service reads it.
        app.getSharedPreferences(app.getString(R.string.FCM_PREF), 0).edit().putString(app.getString(R.string.FCM_TOKEN), token).commit();
    }

    private static int imageRes(View page) {
        // Reports the drawable resource the page's welcome image was created from.
        return shadowOf(((ImageView) page.findViewById(R.id.imageWelcome)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // It returns an empty list while no dialog exists yet, so waitFor can poll before the
        // dialog appears.
        return dialog == null ? Collections.emptyList() : texts(dialog.getWindow().getDecorView());
    }
}
