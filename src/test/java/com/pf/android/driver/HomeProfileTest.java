/*
 * Robolectric tests that log a driver from the test server's data into the session and build the
 * home (Booking) or profile screen. Each test acts on the screen's views, then checks what is
 * shown, which activity the app starts next and what the server stored. Small helpers find views
 * by text, read private fields by reflection, switch tabs and count timer threads. A content
 * provider plays the gallery for the picture pick. The last test starts the app's messaging
 * service from its manifest entry and checks the notification it posts.
 */
package com.pf.android.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.pf.android.driver.Activity.AboutUs;
import com.pf.android.driver.Activity.Booking;
import com.pf.android.driver.Activity.DriverMyOrdersActivity;
import com.pf.android.driver.Activity.MyProfile_Activity;
import com.pf.android.driver.Activity.NotificationActivity;
import com.pf.android.driver.Activity.SplashActivity;
import com.pf.android.driver.Fragment.LocationMapFragment;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.DriverStatusBroadCastRecreiver;
import com.pf.android.driver.service.SessionManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Driver home, refer and earn, profile, about and push message. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery pick decodes a real PNG
public class HomeProfileTest extends AppTestBase {

    /**
     * Logs the driver in before setup so the screen finds a session when it is created; the idle
     * then runs work posted to the main looper before the test looks at the views.
     */
    private Booking booking(String driverId) throws Exception {
        login(driverId);
        Booking b = Robolectric.buildActivity(Booking.class, new Intent(app, Booking.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return b;
    }

    /**
     * Searches depth-first, parent before children, and returns the first view that is a TextView
     * with exactly this text, or null when none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and throws
     * NoSuchFieldException when the name is not declared there.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Clicks the i-th child of the tab strip (0 GO, 1 refer, 2 help, as the texts checked below
     * show) and idles so the page change takes effect.
     */
    private void clickTab(Booking b, int i) {
        ((ViewGroup) b.findViewById(R.id.tabs)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the next started activity; fails after waitFor's ten-second limit
     * if none starts.
     */
    private String started() {
        return waitForStarted().getComponent().getClassName();
    }

    @Test
    public void homeShowsSessionDrawerTabsAndMap() throws Exception {
        Booking b = booking("101");
        // the map gets its map and centres on the last known location
        LocationMapFragment map = null;
        for (android.app.Fragment f : b.getFragmentManager().getFragments())
            if (f instanceof LocationMapFragment) map = (LocationMapFragment) f;
        // The fragment's googleMap field, and that object's camera field, are read by reflection.
        // The camera target must equal the position set for both providers, 19.0473 by 73.0699,
        // within 1e-6.
        CameraPosition camera = (CameraPosition) field(field(map, "googleMap"), "camera");
        assertEquals(19.0473, camera.target.latitude, 1e-6);
        assertEquals(73.0699, camera.target.longitude, 1e-6);
        // in a container of its own, not among the pager's pages
        assertEquals(R.id.mapcontainer, ((View) map.getView().getParent()).getId());

        // a camera photo is shown in the header and uploaded for the session's driver
        b.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(24, 18, Bitmap.Config.ARGB_8888)));
        // The result with request code 1 and a data bitmap above is the camera path. The upload
        // lands on the server under the session driver's mobile number, and the header then shows
        // the 24-pixel-wide bitmap.
        waitFor(() -> server.picture("5550100101") != null);
        assertEquals(24, ((BitmapDrawable) ((ImageView) b.findViewById(R.id.myprofileimg)).getDrawable()).getBitmap().getWidth());

        // tabs with their custom views, pages GO / refer / help
        ViewGroup tabs = b.findViewById(R.id.tabs);
        assertEquals(Arrays.asList(b.getString(R.string.go), b.getString(R.string.referearn), b.getString(R.string.support)), texts(tabs));
        for (int i = 0; i < 3; i++)
            assertNotNull(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getCompoundDrawables()[1]);
        assertTrue(b.findViewById(R.id.btnGo).isShown());
        clickTab(b, 2);
        // Clicking the third tab (index 2) shows the help page, whose WebView must have loaded
        // faqUrl.
        assertEquals(ApiConstants.faqUrl, shadowOf((WebView) b.findViewById(R.id.webview_help)).getLastLoadedUrl());

        // menu button opens the drawer: header from the session, version from the manifest
        DrawerLayout drawer = b.findViewById(R.id.drawer_layout);
        View nav = b.findViewById(R.id.nav_view);
        b.findViewById(R.id.btnMenu).performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // containsAll ignores order and extra texts, so the drawer only has to show the session's
        // name, mobile and email and the version line somewhere in its tree.
        assertTrue(texts(nav).containsAll(Arrays.asList("Arun Example", "5550100101", "arun@example.com", "App Version:    1.0")));
        // back closes the drawer first, then leaves
        b.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closes the drawer; the second, at the end of the test with the
        // drawer shut, finishes the activity.
        assertFalse(b.isFinishing());

        // menu items and the bell
        withText(nav, b.getString(R.string.myprofile)).performClick();
        assertEquals(MyProfile_Activity.class.getName(), started());
        withText(nav, b.getString(R.string.myorders)).performClick();
        assertEquals(DriverMyOrdersActivity.class.getName(), started());
        b.findViewById(R.id.btnNotifications).performClick();
        assertEquals(NotificationActivity.class.getName(), started());
        // This item is found by its literal text; follow fails unless the next started activity is
        // AboutUs.
        withText(nav, "About Us").performClick();
        AboutUs about = follow(AboutUs.class);
        assertEquals(ApiConstants.indexUrl, shadowOf((WebView) about.findViewById(R.id.webview_about)).getLastLoadedUrl());

        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    /**
     * java.util.Timer names its threads Timer-0, Timer-1 and so on, so this counts the timer
     * threads alive in the whole JVM.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /**
     * The lifecycle passes through resume three times. The thread count taken beforehand must come
     * back within waitFor's ten seconds after destroy, so each timer that a resume started has to
     * be cancelled by the time the screen is gone.
     */
    @Test
    public void onDutyRefreshTimerStopsWhenTheScreenIsLeft() throws Exception {
        login("101"); // on duty: each resume starts the timer
        long before = timers();
        Robolectric.buildActivity(Booking.class, new Intent(app, Booking.class)).setup().pause().resume().pause().resume().pause().stop().destroy();
        waitFor(() -> timers() == before);
    }

    @Test
    public void placeResultBeforeTheMapIsReadyIsTaken() throws Exception {
        goOffline(); // the map comes without a connection, so the fragment keeps no map
        Booking b = booking("101");
        for (android.app.Fragment f : b.getFragmentManager().getFragments())
            if (f instanceof LocationMapFragment)
                f.onActivityResult(2, 1, new Intent().putExtra("lati", "19.1").putExtra("longi", "73.1"));
        // The result with request code 2 carries a picked place as lati and longi strings. The
        // test passes as long as delivering it to a fragment without a map throws nothing and the
        // screen does not finish.
        assertFalse(b.isFinishing());
    }

    @Test
    public void goPutsTheDriverOnDuty() throws Exception {
        // Driver 102 starts off duty, so the label reads offduty before GO is pressed.
        Booking b = booking("102");
        assertEquals(b.getString(R.string.offduty), ((TextView) b.findViewById(R.id.txtDriverStatus)).getText().toString());
        b.findViewById(R.id.btnGo).performClick();
        assertEquals(DriverMyOrdersActivity.class.getName(), started());
        // Both the local session and the server's record must now hold status 1.
        assertEquals("1", SessionManager.getDriverStatus(app));
        assertEquals("1", server.driver("102").getString("DriverStatusId"));

        // offline: nothing is sent, the user is told
        server.driver("102").put("DriverStatusId", "3");
        // Setting the server record to 3 first means any request sent while offline would show as
        // a change back to 1.
        goOffline();
        b.findViewById(R.id.btnGo).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains(b.getString(R.string.networkmsg)));
        // After idling, no activity has been started and the server still holds 3, so the offline
        // click sent nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("3", server.driver("102").getString("DriverStatusId"));
    }

    /**
     * Switches to the refer tab and waits until the code view shows the expected code and the
     * balance view is filled. It then reads count, earned, availed and balance, in that order.
     */
    private List<String> figures(Booking b, String code) {
        int[] ids = {R.id.txtnoofreferal, R.id.txtreferalearned, R.id.txtreferalavailed, R.id.txtbalanceamount};
        clickTab(b, 1);
        TextView codeView = b.findViewById(R.id.UrReferralCodetxt);
        waitFor(() -> code.contentEquals(codeView.getText()) && ((TextView) b.findViewById(ids[3])).length() > 0);
        String[] out = new String[4];
        for (int i = 0; i < 4; i++) out[i] = ((TextView) b.findViewById(ids[i])).getText().toString();
        return Arrays.asList(out);
    }

    @Test
    public void referAndEarnShowsCodeFiguresAndShares() throws Exception {
        Booking b = booking("101");
        // Driver 101's data gives 3 referrals, 300 earned, 100 availed and a balance of 200.
        assertEquals(Arrays.asList("3", "300", "100", "200"), figures(b, "RD101"));
        b.findViewById(R.id.btnInvitefriends).performClick();
        Intent chooser = waitForStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("RD101"));

        // no referrals: every figure reads 0 whatever else the server sends
        server.driver("102").put("ReferAvailed", 50);
        // booking("102") logs in the second driver and builds a fresh home screen, so the refer
        // tab loads that driver's figures.
        assertEquals(Arrays.asList("0", "0", "0", "0"), figures(booking("102"), "RD102"));
    }

    /**
     * Logs driver 101 in and builds the profile screen through setup, so its fields are filled
     * from the session.
     */
    private MyProfile_Activity profile() throws Exception {
        login("101");
        return Robolectric.buildActivity(MyProfile_Activity.class, new Intent(app, MyProfile_Activity.class)).setup().get();
    }

    @Test
    public void profileEditsEmailAndLogsOut() throws Exception {
        MyProfile_Activity p = profile();
        View root = p.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("Arun Example", "5550100101", "arun@example.com")));
        EditText email = p.findViewById(R.id.edtemailid);
        View update = p.findViewById(R.id.btnUpdateProfile);
        // The email field stays disabled until Edit is pressed, and is disabled again after a
        // successful update.
        assertFalse(email.isEnabled());
        p.findViewById(R.id.btnEdit).performClick();
        assertTrue(email.isEnabled());

        email.setText("");
        update.performClick();
        // The check runs without waiting, so the prompt must appear during the click itself.
        assertTrue(texts(root).contains("Please enter email id"));

        email.setText("arun.new@example.com");
        update.performClick();
        // On success the new address is in the session and on the server, and the field is locked
        // again.
        waitFor(() -> texts(root).contains("Email id update successfully."));
        assertEquals("arun.new@example.com", SessionManager.getEmail(app));
        assertEquals("arun.new@example.com", server.driver("101").getString("DEmail"));
        assertFalse(email.isEnabled());

        // the server no longer knows this session: "0" reply
        server.driver("101").put("DriverGuid", "retired-guid");
        // With the server's guid changed, the update gets the error text and the session keeps the
        // previous address.
        p.findViewById(R.id.btnEdit).performClick();
        email.setText("arun.other@example.com");
        update.performClick();
        waitFor(() -> texts(root).contains("Error in updating email id"));
        assertEquals("arun.new@example.com", SessionManager.getEmail(app));

        // logout also stops the status alarm that the orders screen set
        AlarmManager am = app.getSystemService(AlarmManager.class);
        // The alarm is scheduled with request code 567 and the DriverStatusBroadCastRecreiver
        // intent, which logout's pending intent has to match to cancel it. After the logout click,
        // no alarm may remain.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, 60000, 60000, PendingIntent.getBroadcast(app, 567,
                new Intent(app, DriverStatusBroadCastRecreiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
        p.findViewById(R.id.txtlogout).performClick();
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        Intent splash = waitForStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK with CLEAR_TASK, so the splash screen starts a
        // fresh task with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        assertTrue(p.isFinishing());
        assertFalse(SessionManager.isLoggedIn(app));
        assertEquals("", SessionManager.getUserId(app));
        // After logout the session reads back as not logged in, with an empty user id and the
        // mobile text Unavailable.
        assertEquals("Unavailable", SessionManager.getMobile(app));
    }

    /** The gallery: one picture whose DATA column names a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before
         * registering the provider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        /**
         * Ignores the URI, projection, selection and sort: every query gets one row whose DATA
         * column is path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void chooseGallery(MyProfile_Activity p) {
        p.findViewById(R.id.myprofileimg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }

    @Test
    public void profilePictureFromGalleryIsShownAndUploaded() throws Exception {
        File png = File.createTempFile("pick", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Gallery.path = png.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        MyProfile_Activity p = profile();

        // no storage permission yet: it is asked for, the gallery stays shut
        chooseGallery(p);
        // Without READ_EXTERNAL_STORAGE, the first click starts only the permission request with
        // code 123; no pick activity follows it.
        IntentForResult asked = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(123, asked.requestCode);
        assertNull(shadowOf(p).getNextStartedActivityForResult());
        // refused, then tried again: the reason is shown first
        shadowOf(p).receiveResult(asked.intent, android.app.Activity.RESULT_CANCELED, new Intent());
        // Cancelling the request and then setting the rationale flag makes the next attempt
        // explain why first; its positive button repeats the request with code 123.
        shadowOf(p.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        chooseGallery(p);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("External storage permission is necessary", shadowOf(why).getMessage().toString());
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(123, shadowOf(p).getNextStartedActivityForResult().requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseGallery(p);
        IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked URI leads through Gallery to the 40 by 30 PNG written above. The header must
        // show it 40 wide, and the uploaded bytes must decode 30 high.
        shadowOf(p).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        assertEquals(40, ((BitmapDrawable) ((ImageView) p.findViewById(R.id.myprofileimg)).getDrawable()).getBitmap().getWidth());
        waitFor(() -> server.picture("5550100101") != null);
        assertEquals(30, ImageIO.read(new ByteArrayInputStream(server.picture("5550100101"))).getHeight());
        // the upload (and the RequestTask beside it) end by closing their progress dialogs; the task also toasts
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The latest toast is read only once no shown dialog is still showing.
        assertEquals("Please Check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profilePictureFromCameraIsShownAndUploaded() throws Exception {
        MyProfile_Activity p = profile();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        p.findViewById(R.id.myprofileimg).performClick();
        // Item 0 of the picture dialog chooses the camera, which must start ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult shot = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera hands back a thumbnail only, no URI
        shadowOf(p).receiveResult(shot.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888)));
        // The 48 by 36 thumbnail is shown 48 wide and reaches the server 36 high.
        assertEquals(48, ((BitmapDrawable) ((ImageView) p.findViewById(R.id.myprofileimg)).getDrawable()).getBitmap().getWidth());
        waitFor(() -> server.picture("5550100101") != null);
        assertEquals(36, ImageIO.read(new ByteArrayInputStream(server.picture("5550100101"))).getHeight());
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensSplash() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The messaging service class is looked up from the manifest by the MESSAGING_EVENT
        // action, taking the first match.
        Class<?> serviceClass = Class.forName(app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        // a data-only message has no notification part: nothing is shown
        Robolectric.buildService(serviceClass.asSubclass(Service.class), new Intent(event).putExtra("OrderID", "5001")).create().startCommand(0, 1);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        // The gcm.notification title and body extras turn the same event into one with a
        // notification part.
        event.putExtra("gcm.notification.title", "New order").putExtra("gcm.notification.body", "Order 5001 waits for you");
        Robolectric.buildService(serviceClass.asSubclass(Service.class), event).create().startCommand(0, 1);

        // getNotification(0) reads the notification posted with id 0; sending its content intent
        // must start SplashActivity.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("New order", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Order 5001 waits for you", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        n.contentIntent.send();
        assertEquals(SplashActivity.class.getName(), started());
    }
}
