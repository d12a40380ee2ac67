/*
 * Keeps the logged-in driver's session in the "PortFlipPref" shared preferences and reads it back
 * through static getters, each of which opens a fresh instance for its single read. saveSession
 * writes all fields in one commit, turns null or the text "null" into "Undefined", and marks the
 * user as logged in; clearSession removes only some of the keys and marks the user as logged out.
 * The FCM token lives in a separate preference file whose name and key come from string resources.
 * It can also fetch a profile thumbnail by email and show it in a circular image view.
 */
package com.pf.android.driver.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pf.android.driver.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class SessionManager {
    int prefMode = Context.MODE_PRIVATE;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    Context context;

    /**
     * Opens the preferences and one editor; instance writes go through that editor and take effect
     * only on commit.
     */
    public SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("PortFlipPref", prefMode);
        editor = prefs.edit();
    }

    /**
     * For example, null becomes "Undefined", "null" becomes "Undefined", and "" stays "".
     */
    private String valueOrUndefined(String s) {
        if (s == null) {
            s = "Undefined";
        } else if (s.equals("null")) {
            s = "Undefined";
        }
        return s;
    }
    /**
     * Sends a GET with the stored email in the URL, which is "Unavailable" when no email is saved,
     * and reads entry, then gphoto$thumbnail, then $t. An empty URL shows the users placeholder
     * drawable. A missing key is only printed, and a request error does nothing, so in both cases
     * the image view is left as it was.
     */
    public static void loadProfilePicture(final Context context, final CircleImageView imgView) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "http://picasaweb.google.com/data/entry/api/user/" + getEmail(context) + "?alt=json", new JSONObject(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject o = new JSONObject(response.toString());
                    JSONObject tmp =  o.getJSONObject("entry");
                    o = tmp.getJSONObject("gphoto$thumbnail");
                    String url = o.getString("$t");
                    if(!TextUtils.isEmpty(url)) {
                        Picasso.with(context).load(url).into(imgView);
                    } else {
                        Picasso.with(context).load(R.drawable.users).into(imgView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Returns false when the flag was never stored or has been removed.
     */
    public static boolean isLoggedIn(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getBoolean("IsLoggedIn", false);
    }

    /**
     * The email, dtokenid and mobile getters default to "Unavailable", username defaults to
     * "Guest", and the other getters default to "".
     */
    public static String getEmail(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("email", "Unavailable");
    }

    public static String getDtokenId(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("dtokenid", "Unavailable");
    }

    public static String getMobile(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("mobile", "Unavailable");
    }

    public static String getUserId(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("userId", "");
    }
    public static String getDriverStatus(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("driverstatus", "");
    }

    public static String getVerifiedOtp(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("VerifiedOTP", "");
    }
    public static String getCustomerImgUrl(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("CustomerImg_Url", "");
    }
    public static String getVehicleNo(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("vehicleno", "");
    }
    public static String getVehicleName(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("vehiclename", "");
    }

    public static String getDguid(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("dguid", "");
    }
    public static String getUsername(Context context) {
        SessionManager session = new SessionManager(context);
        return session.prefs.getString("username", "Guest");
    }
    /**
     * Reads from the FCM preference file rather than the session file; it returns "" if no token
     * was ever stored, with colons stripped just as the server upload strips them.
     */
    public static String getFcmToken(Context context){
        SharedPreferences pref = context.getSharedPreferences( context.getResources().getString(R.string.FCM_PREF), Context.MODE_PRIVATE);
        return pref.getString(context.getResources().getString(R.string.FCM_TOKEN),"").replace(":","");
    }
    /**
     * Putting null for a key removes it from SharedPreferences, so the getters fall back to their
     * defaults; driverstatus, dguid, dtokenid and the vehicle fields are kept.
     */
    public void clearSession() {
        editor.putBoolean("IsLoggedIn", false);
        editor.putString("email", null);
        editor.putString("mobile", null);
        editor.putString("userId", null);
        editor.putString("logindate", null);
        editor.putString("username", null);
        editor.putString("VerifiedOTP", null);
        editor.putString("CustomerImg_Url", null);
        editor.commit();
    }

    /**
     * All arguments are positional strings, so callers must follow this exact order; each value
     * passes through valueOrUndefined before it is stored.
     */
    public void saveSession(String userId, String dTokenId, String mobile, String username, String verifiedOtp, String profileImgUrl, String driverstatus, String dguid,String vehicleName, String vehicleNo, String emailAddress) {
        editor.putBoolean("IsLoggedIn", true);
        editor.putString("email", valueOrUndefined(emailAddress));
        editor.putString("mobile", valueOrUndefined(mobile));
        editor.putString("userId", valueOrUndefined(userId));
        editor.putString("dtokenid", valueOrUndefined(dTokenId));
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The login time is formatted in local time as "yyyy-MM-dd HH:mm:ss", which never yields
        // null or "null", so the wrapper leaves it unchanged.
        editor.putString("logindate", valueOrUndefined(sdf.format(calendar.getTime())));
        editor.putString("username", valueOrUndefined(username));
        editor.putString("VerifiedOTP", valueOrUndefined(verifiedOtp));
        editor.putString("CustomerImg_Url", valueOrUndefined(profileImgUrl));
        editor.putString("driverstatus", valueOrUndefined(driverstatus));
        editor.putString("dguid", valueOrUndefined(dguid));
        editor.putString("vehiclename", valueOrUndefined(vehicleName));
        editor.putString("vehicleno", valueOrUndefined(vehicleNo));
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

}
