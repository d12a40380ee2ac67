/*
 * On each broadcast it checks for a network and, if one is up, takes a position snapshot from
 * LocationTracker, turns it into an address line with Geocoder, and posts it to the server with
 * the driver's identity fields and the app version name. If the server reply names the stored
 * driver but a different status, the whole session is saved again with that new status. Without a
 * network it only shows a toast. The locator field is replaced on every send, and the request runs
 * asynchronously on a Volley queue.
 */
package com.pf.android.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.pf.android.driver.b.ApiConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DriverStatusBroadCastRecreiver extends BroadcastReceiver {

    /**
     * Holds the tracker from the most recent send; each call builds a new one.
     */
    LocationTracker locator;

    /**
     * LocationTracker's constructor already queries the providers, so its coordinates can be read
     * straight after construction; with no fix both stay 0.0.
     */
    public void sendDriverLocation(final Context context){
        final HashMap<String, String> params = new HashMap<>();

        System.out.println("DriverStatusBroadhello");
        locator = new LocationTracker(context);
        System.out.println("DriverStatusBroadhello1");
        double latitude = locator.getLatitude();
        double longitude = locator.getLongitude();

        System.out.println("DriverStatusBroadlatlng " + latitude + longitude);

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        String add = "";
        String appVerison = "";
        try {


            try {
                // A failed version lookup is swallowed and leaves the version as an empty string,
                // so the send still goes ahead.
                appVerison = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {

            }
            // Geocoder.getFromLocation can throw IOException, for example when no geocoding
            // service is reachable; the outer catch then skips the whole send, not just the
            // address.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            System.out.println("DriverStatusBroadadd " + addresses);

            // When no address is found, the address stays "" and is sent empty.
            if (addresses!=null && addresses.size() > 0)
                add = addresses.get(0).getAddressLine(0);
            // Both coordinates must be strictly positive: 0.0/0.0 from a missing fix is skipped,
            // and so is any position with a negative latitude or longitude.
            if(latitude > 0 && longitude > 0) {
                params.put("DLAT", Double.toString(latitude));
                params.put("DLNG", Double.toString(longitude));
                params.put("DriverId", SessionManager.getUserId(context));
                params.put("DriverGuid", SessionManager.getDguid(context));
                params.put("MobileNo", SessionManager.getMobile(context));
                params.put("DAddress", add);
                params.put("AppVersion", appVerison);  // Send App version

                // Every body value is a string, coordinates included, because the map is String to
                // String.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConstants.baseUrl + ApiConstants.updateDriverLatLngAddressAppVersionMethod, new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // The status is updated only when both conditions hold. For
                                    // example, stored userId "12" and status "1" with a reply of
                                    // DriverId "12" and DriverStatusId "2" gives a new save. A
                                    // missing key throws and lands in the catch below.
                                    if (response.getString("DriverId").equals(SessionManager.getUserId(context).toString()) && !response.getString("DriverStatusId").toString().equals(SessionManager.getDriverStatus(context))) {
                                        SessionManager session = new SessionManager(context);
                                        // saveSession rewrites every field from its current stored
                                        // value and changes only the status, but it also sets
                                        // IsLoggedIn to true and stamps a new login date;
                                        // arguments are positional and must keep saveSession's
                                        // order.
                                        session.saveSession(SessionManager.getUserId(context), SessionManager.getFcmToken(context), SessionManager.getMobile(context), SessionManager.getUsername(context),
                                                SessionManager.getVerifiedOtp(context), SessionManager.getCustomerImgUrl(context), response.getString("DriverStatusId").toString(), SessionManager.getDguid(context), SessionManager.getVehicleName(context), SessionManager.getVehicleNo(context), SessionManager.getEmail(context));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("get Referal error", "Error: " + error.getMessage());
                    }
                });
                // A new request queue is created for every send.
                Volley.newRequestQueue(context).add(request);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check uses the application context through the static helper, not the context passed
        // to this receiver.
        if (NetConnectReceiver.isNetworkConnected()) {
            System.out.println("DriverStatusBroadhello3");
            sendDriverLocation(context);
        } else {
            Toast.makeText(context, "No Internet and Location Update ", Toast.LENGTH_LONG).show();
        }
    }


}
