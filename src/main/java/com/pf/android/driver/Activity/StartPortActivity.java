/*
 * Trip screen that fills its pickup, drop, date and rate views from the launching intent's extras
 * and keeps the order id for later requests. The trip button's label alone records which step
 * comes next. The click handler compares that label with the start-trip string and calls
 * updateTrip with either the start method and statusSix or the end method and statusSeven.
 * updateTrip posts the order, the driver's session fields and current coordinates. A matching
 * reply either relabels the button to end trip or opens DriverPaymentActivity with the order id
 * and finishes this screen. The navigate button only opens StartNavigationActivity.
 */
package com.pf.android.driver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.LocationTracker;
import com.pf.android.driver.service.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Trip screen for an accepted order. The trip button's label tells the step: for status "2" it
 * starts the trip, for status "6" or "7" (ended, not paid) it ends it and opens the payment screen.
 */
public class StartPortActivity extends AppCompatActivity {

    Button tripButton;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_port);
        Intent intent = getIntent();
        // Used both in the request body and in the check that a reply belongs to this order; null
        // if the extra is absent.
        orderId = intent.getStringExtra("OrderID");
        ((TextView) findViewById(R.id.txtPickup)).setText(intent.getStringExtra("PickupAddress"));
        ((TextView) findViewById(R.id.txtDrop)).setText(intent.getStringExtra("DropAddress"));
        ((TextView) findViewById(R.id.txtPickDate)).setText(intent.getStringExtra("PickupDate"));
        ((TextView) findViewById(R.id.txtRate)).setText(intent.getStringExtra("DriverRate"));
        findViewById(R.id.btnNavigate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartPortActivity.this, StartNavigationActivity.class));
            }
        });
        tripButton = (Button) findViewById(R.id.btnTripAction);
        String status = intent.getStringExtra("OrderStatusID");
        // Calling equals on the constants means a missing OrderStatusID (null) does not throw:
        // null, or any value other than statusSix or statusSeven, gives the start-trip label.
        tripButton.setText(ApiConstants.statusSix.equals(status) || ApiConstants.statusSeven.equals(status) ? R.string.strendtrip : R.string.strstarttrip);
        tripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is compared with the resource text, so after a successful start, which
                // relabels the button, the next click takes the end branch.
                if (tripButton.getText().toString().equals(getResources().getString(R.string.strstarttrip))) {
                    updateTrip(ApiConstants.updateStartPortMethod, ApiConstants.statusSix);
                } else {
                    updateTrip(ApiConstants.updateEndPortMethod, ApiConstants.statusSeven);
                }
            }
        });
    }

    /**
     * Posts the trip step with the driver's position. A reply that echoes this order moves the
     * button to the end step, or after the end step opens the payment screen.
     */
    private void updateTrip(final String method, final String orderStatus) {
        // A new tracker is made on each click, and its coordinates are read at once and sent as
        // decimal strings.
        LocationTracker locationTracker = new LocationTracker(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("OrderID", orderId);
        params.put("driverid", SessionManager.getUserId(this));
        params.put("DriverGuid", SessionManager.getDguid(this));
        params.put("DriverMobile", SessionManager.getMobile(this));
        params.put("DLAT", Double.toString(locationTracker.getLatitude()));
        params.put("DLNG", Double.toString(locationTracker.getLongitude()));
        params.put("OrderStatusID", orderStatus);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConstants.baseUrl + method, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply naming another order changes nothing; a reply without OrderID throws
                    // a JSONException that the catch below swallows, so the screen also stays as
                    // it was.
                    if (response.getString("OrderID").equals(orderId)) {
                        if (orderStatus.equals(ApiConstants.statusSix)) {
                            tripButton.setText(R.string.strendtrip);
                        } else {
                            Intent paymentIntent = new Intent(StartPortActivity.this, DriverPaymentActivity.class);
                            paymentIntent.putExtra("OrderID", orderId);
                            startActivity(paymentIntent);
                            // finish() removes this screen, so going back from the payment screen
                            // does not return to a trip that has ended.
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the label is unchanged, so the same step can be tried
                // again.
                VolleyLog.e("Trip Error", "Error: " + error.getMessage());
            }
        });
        Volley.newRequestQueue(this).add(request);
    }
}
