/*
 * Follows a logged-in driver's orders from the tabbed list through accepting, rejecting and
 * running a trip up to payment, against the test server's orders 5001 to 5003. openOrders logs in
 * and lets MainScreen route to DriverMyOrdersActivity; pager pages are found by the fragment tag
 * FragmentPagerAdapter assigns, and selectTab clicks a tab and waits for that page's view. Other
 * tests build the screen or OrderListAdapter directly, capture System.out, or stop the server
 * mid-request. Status changes are checked in the server's order and driver records and in
 * SessionManager.
 */
package com.pf.android.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pf.android.driver.Activity.Booking;
import com.pf.android.driver.Activity.DriverMyOrdersActivity;
import com.pf.android.driver.Activity.DriverPaymentActivity;
import com.pf.android.driver.Activity.MainScreen;
import com.pf.android.driver.Activity.OrderSummary_Activity;
import com.pf.android.driver.Activity.StartNavigationActivity;
import com.pf.android.driver.Activity.StartPortActivity;
import com.pf.android.driver.Fragment.CurrentOrderFragment;
import com.pf.android.driver.Fragment.OrderListFragment;
import com.pf.android.driver.a.OrderListAdapter;
import com.pf.android.driver.net.HttpHelper;
import com.pf.android.driver.service.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class OrderFlowTest extends AppTestBase {
    /** Starts the app as a logged-in driver does: MainScreen checks the driver and opens the orders screen. */
    private DriverMyOrdersActivity openOrders(String driverId) throws Exception {
        login(driverId);
        Robolectric.buildActivity(MainScreen.class).setup();
        return follow(DriverMyOrdersActivity.class);
    }

    private static Fragment pageFragment(Activity orders, int position) {
        // Pages are looked up by FragmentPagerAdapter's tag of pager id plus position, because
        // they are not in the activity's layout.
        return orders.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** The view of a pager page once the pager has made it. */
    private static View page(Activity orders, int position) {
        // A fragment exists before its view is created, so both must be non-null before the view
        // is returned.
        waitFor(() -> pageFragment(orders, position) != null && pageFragment(orders, position).getView() != null);
        return pageFragment(orders, position).getView();
    }

    private static View selectTab(Activity orders, int position) {
        ((ViewGroup) orders.findViewById(R.id.tab_layout)).getChildAt(position).performClick();
        return page(orders, position);
    }

    @Test
    public void myOrdersTabsListTheDriversOrders() throws Exception {
        DriverMyOrdersActivity orders = openOrders("101");
        // Four tabs map to positions 0 to 3: current, all, completed and cancelled, as the pages
        // checked below show.
        assertEquals(4, ((ViewGroup) orders.findViewById(R.id.tab_layout)).getChildCount());
        View current = page(orders, 0);
        assertTrue(pageFragment(orders, 0) instanceof CurrentOrderFragment);
        waitFor(() -> texts(current).contains("12 Example Road, Sample City"));

        // all: amount = driver rate + labour + waiting + incentives (5001: 360 + 300 + 60 + 25)
        ViewGroup all = selectTab(orders, 1).findViewById(R.id.orderrview);
        // The all tab lists each of driver 101's three orders whatever its status.
        waitFor(() -> all.getChildCount() == 3);
        List<String> shown = texts(all);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Order No: 5001", "745.0", "Nov 11 2018 12:31 PM",
                "12 Example Road, Sample City", "48 Test Market, Sample City", "New", "Order No: 5002", "350.0", "Completed",
                "Order No: 5003", "454.0", "Cancelled")));

        // Completed lists only 5002, and cancelled only 5003.
        ViewGroup completed = selectTab(orders, 2).findViewById(R.id.orderrview);
        waitFor(() -> completed.getChildCount() == 1);
        assertTrue(texts(completed).containsAll(Arrays.asList("Order No: 5002", "Completed")));

        View cancelledPage = selectTab(orders, 3);
        ViewGroup cancelled = cancelledPage.findViewById(R.id.orderrview);
        waitFor(() -> cancelled.getChildCount() == 1);
        assertTrue(texts(cancelled).containsAll(Arrays.asList("Order No: 5003", "Cancelled")));
        // The empty-list image stays hidden while the list has rows.
        assertFalse(cancelledPage.findViewById(R.id.imgNoorders).isShown());

        // A row click opens the summary with that order's id and guid as extras.
        cancelled.getChildAt(0).performClick();
        Intent summary = waitForStarted();
        assertEquals(OrderSummary_Activity.class.getName(), summary.getComponent().getClassName());
        assertEquals("5003", summary.getStringExtra("OrderID"));
        assertEquals("PF5003EX", summary.getStringExtra("OrderGuid"));

        // The menu button opens Booking and finishes the orders screen.
        orders.findViewById(R.id.btnMenu).performClick();
        assertEquals(Booking.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(orders.isFinishing());

        // a driver without cancelled orders sees the empty view
        login("103");
        // Driver 103 has no cancelled orders, so that page shows the empty-list image instead of
        // rows.
        DriverMyOrdersActivity other = Robolectric.buildActivity(DriverMyOrdersActivity.class).setup().get();
        View empty = selectTab(other, 3).findViewById(R.id.imgNoorders);
        waitFor(empty::isShown);
    }

    @Test
    public void orderListsKeepTheSessionKeysOutOfTheLog() throws Exception {
        login("101");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Output is captured in a buffer, and finally restores System.out even if a wait times
        // out.
        System.setOut(new PrintStream(log, true));
        try {
            DriverMyOrdersActivity orders = Robolectric.buildActivity(DriverMyOrdersActivity.class).setup().get();
            // Tabs 1 to 3 each load their own list; waiting for rows ensures each request has been
            // made and logged before the log is checked.
            for (int tab = 1; tab <= 3; tab++) {
                ViewGroup list = selectTab(orders, tab).findViewById(R.id.orderrview);
                waitFor(() -> list.getChildCount() > 0);
            }
        } finally {
            System.setOut(out);
        }
        // The cancelled-list request is logged with the driver id, but neither the driver's token
        // nor guid appears anywhere in the output.
        assertTrue(log.toString().contains("drivercancelleddetails:101"));
        assertFalse(log.toString().contains(server.driver("101").getString("DTokenId")));
        assertFalse(log.toString().contains(server.driver("101").getString("DriverGuid")));
    }

    @Test
    public void orderListErrorAfterLeavingTheScreenIsNotShown() throws Exception {
        login("101");
        DriverMyOrdersActivity orders = Robolectric.buildActivity(DriverMyOrdersActivity.class).setup().get();
        // Selecting tab 1 makes the pager create the all-orders fragment that is reloaded below.
        selectTab(orders, 1);
        OrderListFragment all = (OrderListFragment) pageFragment(orders, 1);
        server.stop();
        all.loadAllOrders();
        // commitNow removes the fragment synchronously, so the error from the stopped server
        // arrives after it has left the screen; the test waits for the Volley log line that shows
        // the error was handled.
        orders.getFragmentManager().beginTransaction().remove(all).commitNow();
        waitFor(() -> ShadowLog.getLogsForTag("Volley").stream().anyMatch(l -> l.msg.endsWith("onErrorResponse: TAG")));
    }

    @Test
    public void reusedOrderRowShowsAndOpensItsOwnOrder() throws Exception {
        login("101");
        DriverMyOrdersActivity orders = Robolectric.buildActivity(DriverMyOrdersActivity.class).setup().get();
        JSONObject d = server.driver("101");
        // The list is fetched the same way the app does, then edited before it is handed to the
        // adapter.
        JSONArray list = new JSONObject(HttpHelper.get(server.baseUrl() + "GetDriverAllOrders/101/" + d.getString("DTokenId") + "/"
                + d.getString("DriverGuid"))).getJSONArray("GetDriverAllOrdersResult");
        list.getJSONObject(1).put("Taxes", ""); // not shown, yet empty
        OrderListAdapter adapter = new OrderListAdapter(orders, list);
        // The pager is only a parent for inflating the row; a view type of 0 is passed.
        android.support.v7.widget.RecyclerView.ViewHolder row = adapter.onCreateViewHolder(orders.findViewById(R.id.pager), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the same holder to position 0 and then 1 imitates RecyclerView reusing a row, so
        // both its text and its click must follow the last bind.
        adapter.onBindViewHolder(row, 1);
        assertEquals("Order No: 5002", ((TextView) row.itemView.findViewById(R.id.tvOrder)).getText().toString());
        row.itemView.findViewById(R.id.card_view).performClick();
        assertEquals("5002", shadowOf(orders).getNextStartedActivity().getStringExtra("OrderID"));
    }

    @Test
    public void acceptingTheCurrentOrderOpensTheTrip() throws Exception {
        DriverMyOrdersActivity orders = openOrders("101");
        View current = page(orders, 0);
        waitFor(() -> current.findViewById(R.id.btnAcceptBooking).isShown());
        assertTrue(current.findViewById(R.id.btnRejectBooking).isShown());
        assertEquals("385", ((TextView) current.findViewById(R.id.txtFare)).getText().toString()); // incentives 25 + driver rate 360
        assertEquals("19.0473", server.driver("101").getString("DLAT")); // the fix went with the request

        // The call button dials the customer number of the current order.
        current.findViewById(R.id.fabDriverCall).performClick();
        Intent dial = waitForStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100123", dial.getDataString());

        // Accepting sets the order to status 2 and the driver to 5 on the server and in the
        // session, then opens the trip with the order's id, guid and driver rate.
        current.findViewById(R.id.btnAcceptBooking).performClick();
        StartPortActivity trip = follow(StartPortActivity.class);
        assertEquals("2", server.order("5001").getString("OrderStatusID"));
        assertEquals("5", server.driver("101").getString("DriverStatusId"));
        assertEquals("5", SessionManager.getDriverStatus(app));
        Intent extras = trip.getIntent();
        assertEquals("5001", extras.getStringExtra("OrderID"));
        assertEquals("PF5001EX", extras.getStringExtra("OrderGuid"));
        assertEquals("385", extras.getStringExtra("DriverRate"));
        // The trip screen shows the pickup address and the 385 rate it received.
        assertTrue(texts(trip.getWindow().getDecorView()).containsAll(Arrays.asList("12 Example Road, Sample City", "385")));
        assertTrue(orders.isFinishing());
    }

    @Test
    public void rejectingTheCurrentOrderPassesItOn() throws Exception {
        DriverMyOrdersActivity orders = openOrders("101");
        View current = page(orders, 0);
        waitFor(() -> current.findViewById(R.id.btnRejectBooking).isShown());
        current.findViewById(R.id.btnRejectBooking).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want cancel this order?", shadowOf(confirm).getMessage().toString());
        // Confirming the reject dialog sends the rejection and reopens the orders screen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DriverMyOrdersActivity again = follow(DriverMyOrdersActivity.class);
        assertEquals("103", server.order("5001").getString("DriverId")); // 102 is off duty
        View none = page(again, 0);
        waitFor(() -> none.findViewById(R.id.imgNoorders).isShown());
        // With no current order, the page shows the empty image and no accept button.
        assertFalse(none.findViewById(R.id.btnAcceptBooking).isShown());
    }

    @Test
    public void tripStartsNavigatesAndEnds() throws Exception {
        // Status 2 marks the order as already accepted before the screen is opened.
        server.order("5001").put("OrderStatusID", "2");
        openOrders("101");
        StartPortActivity trip = follow(StartPortActivity.class); // an accepted order opens the trip at once
        assertEquals("2", trip.getIntent().getStringExtra("OrderStatusID"));
        TextView tripButton = trip.findViewById(R.id.btnTripAction);
        // Status 2 labels the trip button "Start Trip".
        assertEquals("Start Trip", tripButton.getText().toString());

        trip.findViewById(R.id.btnNavigate).performClick();
        StartNavigationActivity navigation = follow(StartNavigationActivity.class);
        String url = shadowOf((WebView) navigation.findViewById(R.id.startnavigate)).getLastLoadedUrl();
        // The navigation WebView loads a maps URL that begins with a saddr start-address
        // parameter.
        assertTrue(url, url.startsWith("https://maps.google.com/maps?saddr="));

        tripButton.performClick();
        // Starting sets the order to status 6 and records the current latitude, 19.0473, as its
        // start point.
        waitFor(() -> tripButton.getText().toString().equals("End Trip"));
        assertEquals("6", server.order("5001").getString("OrderStatusID"));
        assertEquals("19.0473", server.order("5001").getString("StartLat"));

        // Ending sets status 7, opens payment for the same order and finishes the trip screen.
        tripButton.performClick();
        Intent payment = waitForStarted();
        assertEquals(DriverPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("5001", payment.getStringExtra("OrderID"));
        assertEquals("7", server.order("5001").getString("OrderStatusID"));
        assertTrue(trip.isFinishing());

        // left unpaid with Back: the orders screen opens the ended trip again, and it still reaches payment
        Robolectric.buildActivity(DriverMyOrdersActivity.class).setup();
        // Status 7 reopens the trip screen with its button already labelled "End Trip".
        StartPortActivity ended = follow(StartPortActivity.class);
        TextView endButton = ended.findViewById(R.id.btnTripAction);
        assertEquals("End Trip", endButton.getText().toString());
        // Pressing it again still leads to payment for order 5001.
        endButton.performClick();
        Intent again = waitForStarted();
        assertEquals(DriverPaymentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5001", again.getStringExtra("OrderID"));
    }
}
