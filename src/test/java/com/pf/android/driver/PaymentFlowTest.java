/*
 * Robolectric tests of the driver app's payment screen, order summary, notification list and
 * periodic driver-status alarm. Each test sets fields on order and driver records held by
 * `server`, logs a driver in, then builds the first activity and follows the activities the app
 * starts. It then checks shown texts, server fields after clicks, toasts, dialogs and alarms held
 * by the shadow AlarmManager. endTrip leads the two payment tests to the payment screen, and text
 * reads a single shown value.
 */
package com.pf.android.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pf.android.driver.Activity.Booking;
import com.pf.android.driver.Activity.DriverMyOrdersActivity;
import com.pf.android.driver.Activity.DriverPaymentActivity;
import com.pf.android.driver.Activity.MainScreen;
import com.pf.android.driver.Activity.NotificationActivity;
import com.pf.android.driver.Activity.OrderSummary_Activity;
import com.pf.android.driver.Activity.StartPortActivity;
import com.pf.android.driver.components.PFLeftRightTextView;
import com.pf.android.driver.service.DriverStatusBroadCastRecreiver;
import com.pf.android.driver.service.SessionManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentFlowTest extends AppTestBase {
    /**
     * Returned by StreetGeocoder and expected back in the driver's uploaded DAddress after the
     * status alarm fires.
     */
    static final String STREET = "7 Demo Lane, Sample City";

    /** The platform geocoder's answer for any position (Robolectric's own keeps its address per Geocoder object). */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, STREET);
            return Collections.singletonList(address);
        }
    }

    /** Driver 101, on a trip with order 5001 started, opens the app and ends the trip. */
    private DriverPaymentActivity endTrip() throws Exception {
        // These fields are set before login and before any activity exists, so the app's first
        // load already sees them.
        server.order("5001").put("OrderStatusID", "6");
        server.driver("101").put("DriverStatusId", "5");
        login("101");
        // setup() runs create, start and resume. follow returns the next activity of the named
        // class, as the click on its view on the line below shows.
        Robolectric.buildActivity(MainScreen.class).setup();
        follow(DriverMyOrdersActivity.class);
        follow(StartPortActivity.class).findViewById(R.id.btnTripAction).performClick();
        return follow(DriverPaymentActivity.class);
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // PFLeftRightTextView rows keep their value on the right, so that side is read. Any other
        // view is cast to TextView, so an id of some other view kind throws ClassCastException.
        return v instanceof PFLeftRightTextView ? ((PFLeftRightTextView) v).getRightText() : ((TextView) v).getText().toString();
    }

    private static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(a, id));
        return out;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Waits until the latest dialog exists and is showing, then returns that same dialog.
     */
    private static AlertDialog waitForDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void paymentThenNewOrder() throws Exception {
        DriverPaymentActivity pay = endTrip();
        // The fare fills in later, so it is awaited first, and the rows below are then read once.
        // The expected total works out as 450 + 300 + 60 = 810, less 50 is 760, and 5 % of 760 is
        // 38.0, giving 798.
        waitFor(() -> text(pay, R.id.txtFare).equals("450"));
        // MinFare 450, labour 2 × 150, waiting 0.5 h × 60 × 2, discount 50, tax 5 % of 760
        assertEquals(Arrays.asList("300", "Labour charges(2)", "60", "Waiting charges(0.5*60*2)", "38.0", "-50", "798", "360", "15"),
                texts(pay, R.id.txt_labourcharges, R.id.titllabourcharges, R.id.txt_waitingcharges, R.id.titlwaitingcharges,
                        R.id.txtTax, R.id.txtDiscountAmount, R.id.txt_final, R.id.txtDriverfinalrate, R.id.txtPortfliprate));
        // isShown needs the row and every ancestor to be visible. These rows show because labour,
        // waiting and tax are nonzero; paymentThenOffDuty zeroes them and sees them hidden.
        assertTrue(pay.findViewById(R.id.tblrowlabourcharges).isShown() && pay.findViewById(R.id.tblrowwaitingcharges).isShown()
                && pay.findViewById(R.id.tblrowcstgsttax).isShown());

        // Ending the trip left a repeating alarm of 5 × 60 × 1000 = 300000 ms aimed at the status
        // receiver. The orders screen in statusAlarmUploadsPositionAndSavesNewStatus sets 60000 ms
        // instead.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(5 * 60 * 1000, alarm.interval);
        assertEquals(DriverStatusBroadCastRecreiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        pay.findViewById(R.id.paymentcallsupport).performClick();
        // The support button only opens the dialer with the number filled in; nothing is called.
        Intent dial = waitForStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100123", dial.getDataString());

        // Paying without a rating only shows a toast. The order reads "7" rather than the "6" set
        // in endTrip, so ending the trip itself moved it on.
        pay.findViewById(R.id.btnFinalPayment).performClick();
        assertEquals("Please rate the customer", ShadowToast.getTextOfLatestToast());
        assertEquals("7", server.order("5001").getString("OrderStatusID"));

        ((RatingBar) pay.findViewById(R.id.rate_Customer)).setRating(4);
        // Choosing online gives payment mode 1. paymentThenOffDuty touches no radio button and
        // gets 2.
        pay.findViewById(R.id.radioOnline).performClick();
        pay.findViewById(R.id.btnFinalPayment).performClick();
        // The payment is sent before the dialog appears, so the order fields below are already
        // final.
        AlertDialog newOrder = waitForDialog();
        JSONObject order = server.order("5001");
        assertEquals("8", order.getString("OrderStatusID"));
        assertEquals("4.0", order.getString("CustomerFeedBackRating"));
        assertEquals("1", order.getString("PendingPaymentModeID")); // online
        assertEquals("Do you want to take a new order?", shadowOf(newOrder).getMessage().toString());

        // The server already holds driver status 1 while the saved local status stays "5". It
        // changes only after the positive answer opens the orders list.
        assertEquals("1", server.driver("101").getString("DriverStatusId"));
        assertEquals("5", SessionManager.getDriverStatus(app));
        newOrder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(DriverMyOrdersActivity.class);
        assertEquals("1", SessionManager.getDriverStatus(app));
        // The payment screen finishes itself once the driver answers yes.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paymentThenOffDuty() throws Exception {
        // These fields are zeroed before endTrip so the app loads them. The total becomes 450 − 50
        // = 400, and the labour, waiting and tax rows hide.
        server.order("5001").put("NoOfLabours", 0).put("WaitingHours", 0).put("TaxPercent", 0);
        DriverPaymentActivity pay = endTrip();
        waitFor(() -> text(pay, R.id.txtFare).equals("450"));
        assertEquals("400", text(pay, R.id.txt_final));
        assertFalse(pay.findViewById(R.id.tblrowlabourcharges).isShown());
        assertFalse(pay.findViewById(R.id.tblrowwaitingcharges).isShown());
        assertFalse(pay.findViewById(R.id.tblrowcstgsttax).isShown());

        ((RatingBar) pay.findViewById(R.id.rate_Customer)).setRating(3);
        pay.findViewById(R.id.btnFinalPayment).performClick();
        // The negative answer ends the flow as cash (mode 2), opens Booking, and saves status "3"
        // both locally and on the server.
        waitForDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("2", server.order("5001").getString("PendingPaymentModeID")); // cash
        assertEquals("3.0", server.order("5001").getString("CustomerFeedBackRating"));
        assertEquals(Booking.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("3", SessionManager.getDriverStatus(app));
        // The toast is awaited because it appears only after the status change goes through.
        waitFor(() -> "OFF Duty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.driver("101").getString("DriverStatusId"));
        // Going off duty cancels the status alarm that endTrip had scheduled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void orderSummaryShowsDetailsAndFare() throws Exception {
        login("101");
        // The OrderID extra picks the order shown. Order 5002 has waiting hours and no labourers,
        // and 5003 the reverse.
        OrderSummary_Activity summary = Robolectric.buildActivity(OrderSummary_Activity.class,
                new Intent(app, OrderSummary_Activity.class).putExtra("OrderID", "5002")).setup().get();
        // Details load later, so the customer name is awaited before anything else is read.
        waitFor(() -> text(summary, R.id.txt_customername).equals("Esha Sample"));
        assertTrue(texts(summary.getWindow().getDecorView()).containsAll(Arrays.asList("5002", "PF5002EX", "Tata Ace",
                "7 Demo Lane, Sample City", "3 Mock Street, Sample City", "Nov 09 2018 10:05 AM", "8 Kms", "250 Kgs", "Electronics")));
        // driver total = 240 + 0 + 90 + 20
        assertEquals(Arrays.asList("409.5", "350.0", "240.0", "20", "19.5", "40", "90"), texts(summary, R.id.lrtotalfare,
                R.id.lrDrivertotalfare, R.id.lrDriverFare, R.id.lrDriverIncentives, R.id.lrTax, R.id.lrPortflipRate, R.id.lrWaitingCharges));
        // In the fares above, 409.5 equals the driver total 350 plus 19.5 and 40. With no
        // labourers the labour row is hidden.
        assertFalse(summary.findViewById(R.id.tblrLabourCharges).isShown());
        assertTrue(summary.findViewById(R.id.tblrWaitingCharges).isShown());
        // The left side carries the waiting-hours label, and the right side the 90 checked above.
        assertEquals("Waiting charges(1.5)", ((PFLeftRightTextView) summary.findViewById(R.id.lrWaitingCharges)).getLeftText());

        // A second summary in the same test, for an order with labourers and no waiting time.
        OrderSummary_Activity other = Robolectric.buildActivity(OrderSummary_Activity.class,
                new Intent(app, OrderSummary_Activity.class).putExtra("OrderID", "5003")).setup().get();
        waitFor(() -> text(other, R.id.txt_customername).equals("Farah Sample"));
        assertTrue(other.findViewById(R.id.tblrLabourCharges).isShown());
        assertEquals("150", text(other, R.id.lrLabourCharges));
        assertFalse(other.findViewById(R.id.tblrWaitingCharges).isShown());
    }

    @Test
    public void notificationsListedAndOpenTheirOrder() throws Exception {
        login("101");
        Booking booking = Robolectric.buildActivity(Booking.class).setup().get();
        booking.findViewById(R.id.btnNotifications).performClick();
        NotificationActivity notes = follow(NotificationActivity.class);
        ViewGroup list = notes.findViewById(R.id.lstNotification);
        // The list fills in later. Driver 101 has exactly two notifications, with a title and a
        // text each.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).containsAll(Arrays.asList("New order", "Order 5001: 12 Example Road to 48 Test Market",
                "Payment received", "Order 5002 paid")));
        // The empty-state image is hidden while the list has rows.
        assertFalse(notes.findViewById(R.id.imgNoNotification).isShown());
        ImageView icon = list.getChildAt(0).findViewById(R.id.imgType);
        // Holds the first drawable so the loop can tell when the icon is replaced.
        Drawable placeholder = icon.getDrawable();
        waitFor(() -> {
            // Each poll advances the main looper by 250 ms, so delayed posts from the icon load
            // get to run. The loop ends once the drawable object differs from the first one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return icon.getDrawable() != placeholder;
        });
        // 32 is the intrinsic width the loaded icon is expected to have.
        assertEquals(32, icon.getDrawable().getIntrinsicWidth());

        View second = list.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // Both touches go to the list itself, 5 px inside the second row's top-left corner, so the
        // list's own click handling picks the row. The up event comes 50 ms after the down event.
        float x = second.getLeft() + 5, y = second.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The second notification opens the summary of order 5002.
        assertEquals("5002", follow(OrderSummary_Activity.class).getIntent().getStringExtra("OrderID"));

        // Driver 103 has no notifications, so the empty-state image should appear.
        login("103");
        NotificationActivity none = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.imgNoNotification).isShown());
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void statusAlarmUploadsPositionAndSavesNewStatus() throws Exception {
        login("101");
        Robolectric.buildActivity(MainScreen.class).setup();
        follow(DriverMyOrdersActivity.class); // its order lists set the status alarm
        // The alarm is set after the order lists load, so it is awaited rather than read at once.
        waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(60 * 1000, alarm.interval);

        // The fix is stamped with the current time so it counts as recent. simulateLocation hands
        // it to the app's location listeners.
        Location moved = new Location(LocationManager.NETWORK_PROVIDER);
        moved.setLatitude(19.1);
        moved.setLongitude(73.2);
        moved.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        server.driver("101").put("DriverStatusId", "3"); // the office took the driver off duty
        // Firing sends the alarm's PendingIntent once. The receiver uploads position, address and
        // app version, and saves the status the server now returns.
        alarms().fireAlarm(alarm);
        waitFor(() -> "3".equals(SessionManager.getDriverStatus(app)));
        JSONObject driver = server.driver("101");
        assertEquals("19.1", driver.getString("DLAT"));
        assertEquals("73.2", driver.getString("DLNG"));
        assertEquals(STREET, driver.getString("DAddress"));
        assertEquals("1.0", driver.getString("AppVersion"));

        // With the network down, the next firing cannot upload.
        goOffline();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm()); // the repeat
        // Running pending main-thread work lets the toast be posted before it is read. Note that
        // the expected text ends in a space.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Internet and Location Update ", ShadowToast.getTextOfLatestToast());
    }
}
