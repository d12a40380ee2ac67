/*
 * Shows a welcome pager of two images and, when the session holds a mobile number, checks the
 * driver with the server before going further. onCreate starts that check through
 * checkDriverStatus. Its success listener first calls updateToken to post the saved FCM token,
 * then rewrites the session with the returned driver id and status and moves on to Booking or
 * DriverMyOrdersActivity. The book-truck button goes to SplashActivity instead. Each network path
 * first asks NetConnectReceiver for connectivity and, when offline, shows a toast and the
 * no-internet dialog.
 */
package com.pf.android.driver.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.pf.android.driver.R;
import com.pf.android.driver.a.ImagePagerAdapter;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainScreen extends Activity {
    /**
     * Set in onCreate to the application context. getAppContext returns null until a MainScreen
     * has been created.
     */
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Drawable ids handed to ImagePagerAdapter; onCreate fills it with two screens.
     */
    int[] imageIds;
    ViewPager welcomePager;
    PagerAdapter pagerAdapter;
/**
 * Application context set in onCreate; it holds the same value as appContext.
 */
Context context;
    Button bookTruckButton;
    /**
     * Builds a new title-less dialog from popup_nointernet on each call. It is not cancelable, so
     * back presses and outside taps leave it open. Only the OK button closes it, and that button
     * also opens the system Settings screen so the user can turn on a connection.
     */
    public void showNoInternetDialog() {
        final Dialog dialogNoInternet = new Dialog(this);
        dialogNoInternet.setCancelable(false);
        dialogNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNoInternet.setContentView(R.layout.popup_nointernet);
        Button lblSettings = (Button) dialogNoInternet.findViewById(R.id.btnnointernetOk);
        lblSettings.setText(R.string.okay);
        TextView lblTittle = (TextView) dialogNoInternet.findViewById(R.id.txtnointernet);
        TextView lblMessage = (TextView) dialogNoInternet.findViewById(R.id.txtnointernetmsg);
        lblTittle.setText(R.string.networkmsg);
        lblMessage.setText(R.string.networkemsg);
        lblSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNoInternet.dismiss();
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));


            }
        });
        dialogNoInternet.show();
    }

    /**
     * Posts the stored mobile number, driver id and driver GUID as a JSON body to the auto-verify
     * endpoint. Every parameter is read from SessionManager. When offline it sends nothing and
     * shows the toast and dialog instead.
     */
    public void checkDriverStatus()
    {
        if (NetConnectReceiver.isNetworkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("MobileNo", SessionManager.getMobile(getApplicationContext()));
            params.put("DriverId",SessionManager.getUserId(getApplicationContext()));
            params.put("DriverGuid",SessionManager.getDguid(getApplicationContext()));
            JsonObjectRequest sr = new JsonObjectRequest(
                    Request.Method.POST, ApiConstants.baseUrl+ ApiConstants.autoVerifyDriverMethod, new JSONObject(params), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {

                        // The token post goes out on every response, before any field is read, so
                        // it is sent even when the fields below are absent.
                        updateToken();
                        // getString throws JSONException when DriverId is absent. That ends in the
                        // catch below, which does nothing, so there is no navigation and the pager
                        // stays on screen.
                        if (response.getString("DriverId") != null) {
                            // Keeps the stored token, mobile, name, image URL, GUID, vehicle and
                            // email. It replaces the driver id with the server's, sets the
                            // verified flag to ApiConstants.statusOneI and stores the returned
                            // DriverStatusId.
                            new SessionManager(getApplicationContext()).saveSession(response.getString("DriverId"), SessionManager.getDtokenId(getApplicationContext()), SessionManager.getMobile(getApplicationContext()),
                                    SessionManager.getUsername(getApplicationContext()), ApiConstants.statusOneI, SessionManager.getCustomerImgUrl(getApplicationContext()),
                                    response.getString("DriverStatusId"),SessionManager.getDguid(getApplicationContext()),
                                    SessionManager.getVehicleName(getApplicationContext()),SessionManager.getVehicleNo(getApplicationContext()),
                                    SessionManager.getEmail(getApplicationContext()));
                            // A status equal to ApiConstants.statusThree opens Booking with the
                            // driver's name; any other status opens the orders list. finish() in
                            // both branches takes MainScreen off the back stack, so back does not
                            // return here.
                            if(response.getString("DriverStatusId").equals(ApiConstants.statusThree)) {

                                Intent i = new Intent(getApplicationContext(), Booking.class);
                                i.putExtra("drivername",SessionManager.getUsername(getApplicationContext()));
                                startActivity(i);
                                finish();
                            }
                            else
                            {
                                Intent intent = new Intent(getApplicationContext(), DriverMyOrdersActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } catch (JSONException e) {

                    }

                }
            }, new Response.ErrorListener() {

                // A failed request is ignored, so the user stays on the welcome pager.
                public void onErrorResponse(VolleyError error) {
                }
            });
            // Caching is off so each check reaches the server rather than reusing an older driver
            // status.
            sr.setShouldCache(false);
            // A new queue is built on each call; Volley.newRequestQueue starts its own dispatcher
            // threads for it.
            RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext());
            mRequestQueue.add(sr);
            mRequestQueue.getCache().clear();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }

    }

    /**
     * Posts the FCM token saved under FCM_TOKEN in the FCM_PREF preferences, together with the
     * session's phone, id and GUID, to the token endpoint. UserType is ApiConstants.statusTwo. The
     * method does not check connectivity itself; checkDriverStatus calls it only after its own
     * request has answered.
     */
    public void updateToken()
    {

        HashMap<String, String> params = new HashMap<String, String>();
        SharedPreferences pref = getSharedPreferences(getString(R.string.FCM_PREF), Context.MODE_PRIVATE);
        // Falls back to an empty string when no token has been saved, so the post still goes out.
        final String fcmToken = pref.getString(getString(R.string.FCM_TOKEN), "");

        params.put("Phone", SessionManager.getMobile(getApplicationContext()));
        // Every colon is removed, e.g. a saved token "ab:cd:ef" is sent as "abcdef".
        params.put("Token", fcmToken.replace(":",""));
        params.put("CustomerID", SessionManager.getUserId(getApplicationContext()));
        params.put("CGuid", SessionManager.getDguid(getApplicationContext()));
        params.put("UserType", ApiConstants.statusTwo);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, ApiConstants.baseUrl+ ApiConstants.updateTokenIdMethod,
                new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("UpdDriverToken", "Token update response received");

                try {
                    // getString throws when IsUserExist is missing; the exception is caught and
                    // only its stack trace is printed.
                    String status = response.getString("IsUserExist");
                    if(status.equals("3"))
                    {
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                // Errors are only logged through VolleyLog, and the caller is not told.
                VolleyLog.e(" Update Token ", "Error: " + error.getMessage());

            }
        });

        // add the request object to the queue to be executed
      Volley.newRequestQueue(getApplicationContext()).add(jsObjRequest);
    }



    /**
     * Sets up the pager and the book-truck button, stores the application context, then branches
     * on the stored mobile number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.viewpager_main);
        imageIds = new int[]{
                R.drawable.screen1,
                R.drawable.screen2,

        };
        bookTruckButton = (Button) findViewById(R.id.bookTruck);
        welcomePager = (ViewPager) findViewById(R.id.pagerWelcome);
        pagerAdapter = new ImagePagerAdapter(this, imageIds);

        welcomePager.setAdapter(pagerAdapter);
        String mobileNumber=SessionManager.getMobile(getApplicationContext());
        this.context = getApplicationContext();
        appContext = getApplicationContext();
        // The offline notice is shown on launch whether or not a session exists.
        if (!NetConnectReceiver.isNetworkConnected()) {
            Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }

        // The value "Unavailable" is treated as no logged-in driver. The status check is then
        // skipped and the user stays on the pager to tap the button.
        if(!mobileNumber.equals("Unavailable")) {

                if (NetConnectReceiver.isNetworkConnected()) {
                    checkDriverStatus();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
                    showNoInternetDialog();
                }

        }

        // Opens SplashActivity and closes this screen only when online. Offline taps show the
        // toast and dialog and keep the pager.
        bookTruckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetConnectReceiver.isNetworkConnected()) {
                    Intent intentSettings = new Intent(MainScreen.this, SplashActivity.class);
                    startActivity(intentSettings);
                    finish();

                }

                else {
                    Toast.makeText(getApplicationContext(),"No Internet",Toast.LENGTH_LONG).show();
                    showNoInternetDialog();
                }

            }
        });
    }


}
