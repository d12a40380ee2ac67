/*
 * Shows the driver's notifications as a vertical list, fetched by one GET request when the screen
 * is created, and opens the order summary screen for a tapped entry. onCreate binds the views and
 * reads stored preferences. It then checks the network and either queues the request or shows the
 * no-internet dialog. The response listener builds the adapter from the returned array and
 * switches the empty-state view on or off. The request queue is kept in a field so onDestroy can
 * stop it.
 */
package com.pf.android.driver.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pf.android.driver.R;
import com.pf.android.driver.a.NotificationAdapter;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.components.TapListener;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    /**
     * List filled from the response; its adapter is replaced by a new one each time a response is
     * handled.
     */
    RecyclerView notificationList;
    /**
     * Empty-state view, hidden when the returned array has entries and shown when it has none.
     */
    LinearLayout noNotificationImage;
    /**
     * Both are read in onCreate from the FCM_PREF preferences file, with "" as the default when a
     * key is missing.
     */
    String mobileNo,fcmToken;
    /**
     * Wraps the JSONArray from the latest response.
     */
    private NotificationAdapter adapter;
    /** The screen's request queue; onDestroy stops its threads. */
    RequestQueue requestQueue;

    /**
     * The dialog is not cancelable, so back or outside taps do not close it; only its button does,
     * and that button also opens the system Settings screen.
     */
    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_nointernet);
        Button btnOk = (Button) dialog.findViewById(R.id.btnnointernetOk);
        btnOk.setText(R.string.okay);
        TextView lbltxtnomsg = (TextView) dialog.findViewById(R.id.txtnointernet);
        TextView lblnomsg = (TextView) dialog.findViewById(R.id.txtnointernetmsg);
        lbltxtnomsg.setText(R.string.networkmsg);
        lblnomsg.setText(R.string.networkemsg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the non-cancelable dialog from still showing when the
                // user comes back from Settings.
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_notificationlist);
        notificationList = findViewById(R.id.lstNotification);
        ImageView btnMenu = (ImageView) findViewById(R.id.btnMenu);
        TextView lblTitle=(TextView)findViewById(R.id.lblTitle);
        noNotificationImage=(LinearLayout) findViewById(R.id.imgNoNotification);
        lblTitle.setText(getString(R.string.snotification));
        btnMenu.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ic_backarrow));
        // Back goes to Booking, and finish removes this screen so Back from Booking does not
        // return here.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationActivity.this, Booking.class);
                startActivity(intent);
                finish();
            }
        });
        SharedPreferences settings = getApplicationContext().getSharedPreferences(getString(R.string.FCM_PREF),MODE_PRIVATE);
        fcmToken = settings.getString(getString(R.string.FCM_TOKEN), "");
        mobileNo=settings.getString(getString(R.string.MobileNo), "");
        if(fcmToken!=null) {
            // With no connection, no request or queue is created, so requestQueue stays null for
            // onDestroy.
            if (NetConnectReceiver.isNetworkConnected()) {
                // The URL is the base URL and method followed by three session values joined with
                // "/", e.g. mobile M, user U and guid G give base+method+"/M/U/G".
                JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                        ApiConstants.baseUrl + ApiConstants.getDriverNotificationsMethod + "/" + SessionManager.getMobile(getApplicationContext()).toString() + "/" + SessionManager.getUserId(getApplicationContext()).toString() + "/" + SessionManager.getDguid(getApplicationContext()).toString(), (JSONObject) null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("PlusOneDummyView", response.toString());
                                try {
                                    // Re-parsing the string yields a second object with the same
                                    // content as response.
                                    JSONObject json = new JSONObject(response.toString());
                                    // getJSONArray throws when the key is missing or not an array;
                                    // the catch below then shows the message in a toast.
                                    final JSONArray notifications = json.getJSONArray("GetDriverNotificationsResult");
                                    // The adapter is set before the length check, so an empty
                                    // result still replaces any earlier list.
                                    adapter = new NotificationAdapter(getApplicationContext(), notifications);
                                    notificationList.setAdapter(adapter);
                                    if(notifications.length()>0) {

                                        noNotificationImage.setVisibility(View.GONE);
                                        // The listener captures this response's array, so a tapped
                                        // position is read as an index into it.
                                        notificationList.addOnItemTouchListener(new TapListener(getApplicationContext(), new TapListener.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View childView, int position) {
                                                notificationList.getChildViewHolder(childView);
                                                try {

                                                    // An element without OrderID makes getString throw;
                                                    // the catch below swallows it and the tap opens
                                                    // nothing.
                                                    JSONObject json = new JSONObject(notifications.get(position).toString());
                                                    System.out.println("jsonordeid="+json.getString("OrderID"));

                                                    Intent orderObj = new Intent(getApplicationContext(), OrderSummary_Activity.class);
                                                    // OrderSummary_Activity reads this "OrderID" extra
                                                    // to build its request.
                                                    orderObj.putExtra("OrderID", json.getString("OrderID").toString());

                                                    orderObj.putExtra("NewOrder", "0");
                                                    startActivity(orderObj);
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }));

                                    }
                                    else{
                                        noNotificationImage.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(),
                                            "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        VolleyLog.e("PlusOneDummyView", "Error: " + error.getMessage());
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                });
                // Each screen creation builds a new request queue, which onDestroy stops. The layout
                // manager is set after the request is queued; this still works because the response
                // arrives later on the main thread.
                (requestQueue = Volley.newRequestQueue(getApplicationContext())).add(jsonReq);

                // Vertical, not reversed: the first array element is shown at the top.
                LinearLayoutManager layoutManager= new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                notificationList.setLayoutManager(layoutManager);
            }
            else{
                // Without a connection the user gets both a toast and the dialog that leads to
                // Settings.
                Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
                showNoInternetDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the no-network path, where no queue was created; stopping ends the
        // queue's dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
