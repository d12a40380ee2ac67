/*
 * Handles refreshed FCM registration tokens. When a driver session exists, meaning the stored
 * dguid is non-empty, it posts the new token with the driver's phone, id and dguid to the server.
 * In every case it stores the token in the FCM preference file that SessionManager.getFcmToken
 * reads. The server call is asynchronous through Volley, and the local save does not wait for or
 * depend on its outcome.
 */
package com.pf.android.driver.service;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;

import java.util.HashMap;

import org.json.JSONObject;

public class PFInstanceIdService extends FirebaseInstanceIdService {
    public static String TAG = PFInstanceIdService.class.getSimpleName();
    @Override
    public void onTokenRefresh() {
        // Get updated IId token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // getDguid defaults to "", so before any login no server call is made; clearSession does
        // not remove dguid, so a value from an earlier login still passes this check.
        if (!SessionManager.getDguid(getApplicationContext()).isEmpty()) {
            updateTokenOnServer(refreshedToken);
        }
        // store token
        SharedPreferences pref = getApplicationContext().getSharedPreferences(getString(R.string.FCM_PREF), MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Log.d("DriverToken", "Token refreshed");
        editor.putString(getString(R.string.FCM_TOKEN), refreshedToken);
        // commit writes synchronously, so the token is on disk before the method returns.
        editor.commit();
    }

    public void updateTokenOnServer(final String token) {

        final HashMap<String, String> params = new HashMap<>();
        params.put("Phone", SessionManager.getMobile(getApplicationContext()));
        // Colons are stripped before sending, as getFcmToken also does; for example, "ab:cd"
        // becomes "abcd".
        params.put("Token", token.replace(":",""));
        params.put("CustomerID", SessionManager.getUserId(getApplicationContext()));
        params.put("CGuid", SessionManager.getDguid(getApplicationContext()));
        // UserType comes from ApiConstants.statusTwo.
        params.put("UserType", ApiConstants.statusTwo);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConstants.baseUrl + ApiConstants.updateTokenIdMethod, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("UpdDriverToken", "Token sent");
                        try {
                            if(response.getString("IsUserExist").equals("3")){
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(" Update Token ", "Error: " + error.getMessage());
            }
        });
        // A new request queue is created for each token update.
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }
}
