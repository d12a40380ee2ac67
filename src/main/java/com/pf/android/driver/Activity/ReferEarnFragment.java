/*
 * Shows a driver's referral code and referral totals, and lets the driver share that code through
 * any app that accepts plain text. onCreateView inflates the layout, keeps the text views in
 * fields, wires the invite button to shareReferralCode, then starts loadReferralCode and
 * loadReferralStats. Each loader builds a JSON body from SessionManager values and posts it to
 * ApiConstants.baseUrl plus a method path through a new Volley queue. Its listener then writes the
 * reply into the views held in the fields. The two replies arrive asynchronously and in either
 * order, and shareReferralCode reads whatever the code view holds at the moment of the tap.
 */
package com.pf.android.driver.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReferEarnFragment extends Fragment {

    /**
     * Views are bound once in onCreateView; the Volley listeners and shareReferralCode later write
     * to or read from these fields, so nothing here may touch them before onCreateView has run.
     */
    View rootView;
    Button inviteButton;
    TextView referralCodeText;
    TextView referralCountText, referralEarnedText, referralAvailedText, balanceText;

    /**
     * Because the popup is not cancelable, Back and outside taps do not close it, and its button
     * is the only way out. The button dismisses the popup and opens the system settings screen. No
     * result is requested, so nothing is loaded again when the user comes back, unlike the welcome
     * screen's popup.
     */
    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_nointernet);
        Button dialogButton = (Button) dialog.findViewById(R.id.btnnointernetOk);
        dialogButton.setText(R.string.okay);
        TextView txtnointernet = (TextView) dialog.findViewById(R.id.txtnointernet);
        TextView txtnointernetmsg = (TextView) dialog.findViewById(R.id.txtnointernetmsg);
        txtnointernet.setText(R.string.networkmsg);
        txtnointernetmsg.setText(R.string.networkemsg);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));


            }
        });
        dialog.show();
    }

    /**
     * Offline, this method does nothing at all; the offline message comes only from
     * loadReferralCode, which onCreateView calls first. The body sends the user id as ReferFromID
     * and the partner app type as ReferByType.
     */
    public void loadReferralStats(){
        if (NetConnectReceiver.isNetworkConnected()) {
            Map<String, String> params = new HashMap<>();
            params.put("ReferFromID", SessionManager.getUserId(getContext()));
            params.put("ReferByType", ApiConstants.partnerAppType);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, ApiConstants.baseUrl + ApiConstants.referralMethod, new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // ReferalCount arrives as a string and is parsed only to pick a
                                // branch; a non-numeric or missing value throws, lands in the
                                // catch below and leaves all four views unchanged.
                                int refercount = Integer.parseInt(response.getString("ReferalCount"));

                                // For example, "3" shows the four server strings as sent, while
                                // "0" or a negative count shows 0 in every view whatever the other
                                // keys hold. The getString calls run in order, so if a later key
                                // is missing, the views set before it keep their new values.
                                if (refercount>0) {
                                    referralCountText.setText(response.getString("ReferalCount"));
                                    referralEarnedText.setText(response.getString("ReferalEarned"));
                                    referralAvailedText.setText(response.getString("ReferAvailed"));
                                    balanceText.setText(response.getString("BalanceAmount"));
                                }else{
                                    referralCountText.setText("0");
                                    referralEarnedText.setText("0");
                                    referralAvailedText.setText("0");
                                    balanceText.setText("0");
                                }
                            }catch(Exception e){e.printStackTrace();}
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the error is only logged, and the views keep their layout text.
                    VolleyLog.e("get Driver Error", "Error: " + error.getMessage());

                }
            });
            // A fresh request queue is built on each call. Volley delivers the listener callbacks
            // on the main thread, which is why they can set view text directly.
            Volley.newRequestQueue(getContext()).add(jsObjRequest);

        }
    }

    /**
     * Offline, a tap does nothing. Otherwise the message embeds the current text of
     * referralCodeText, so a tap before loadReferralCode's reply arrives shares the layout's own
     * text. The chooser makes the user pick a target app each time, and any exception is printed
     * and swallowed.
     */
    public void shareReferralCode() {
        try {
            if (NetConnectReceiver.isNetworkConnected()) {
                String shareBody = "Please signup and use my referal code " + referralCodeText.getText() + " to avail best price truck service.Download:https://play.google.com/store/apps/details?id=haulwise.example";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Haulwise.example");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Haulwise Share By : "));
            }
        }catch(Exception e){e.printStackTrace();}





    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_referearn, container, false);
        inviteButton = (Button) rootView.findViewById(R.id.btnInvitefriends);
        referralCodeText = (TextView) rootView.findViewById(R.id.UrReferralCodetxt);
        referralCountText = (TextView) rootView.findViewById(R.id.txtnoofreferal);
        referralEarnedText = (TextView) rootView.findViewById(R.id.txtreferalearned);
        referralAvailedText = (TextView) rootView.findViewById(R.id.txtreferalavailed);
        balanceText = (TextView) rootView.findViewById(R.id.txtbalanceamount);

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareReferralCode();
            }
        });


        // Both loads start before the view is returned, so their replies fill the views
        // afterwards; only the code load reports a missing connection to the user.
        loadReferralCode();
        loadReferralStats();

        return rootView;
    }

    /**
     * Sends the driver id, the DriverGuid value and the mobile number from SessionManager, logs
     * them, and writes the reply's MyReferalCode into the code view. Offline, it shows a long
     * toast and the no-internet popup instead.
     */
    public void loadReferralCode(){
        if (NetConnectReceiver.isNetworkConnected()) {
            Map<String, String> params = new HashMap<>();
            params.put("DriverId", SessionManager.getUserId(getContext()));
            params.put("DriverGuid", SessionManager.getDguid(getContext()));
            params.put("MobileNo", SessionManager.getMobile(getContext()));
            Log.d("ReferalCodeparams", params.toString());

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, ApiConstants.baseUrl + ApiConstants.driverReferalCodeMethod, new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("GetDriverReferalCode", response.toString());

                            try {
                                if (!response.toString().isEmpty()) {


                                    // A reply without MyReferalCode throws a JSONException, which
                                    // is printed, and the code view keeps its current text.
                                    referralCodeText.setText(response.getString("MyReferalCode"));

                                }
                            }catch(Exception e){e.printStackTrace();}
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e("get Referal error", "Error: " + error.getMessage());

                }
            });
            // Sets a flag on the request before it is queued, since it has to be in place before
            // Volley.newRequestQueue(...).add(...) takes the request.
            jsObjRequest.setShouldCache(false);
            Volley.newRequestQueue(getContext()).add(jsObjRequest);

        } else {
            Toast.makeText(
                    getContext(),
                    "No Internet",
                    Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }
    }

}
