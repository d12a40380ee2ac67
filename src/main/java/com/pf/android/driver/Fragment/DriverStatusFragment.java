/*
 * Tab whose view shows on duty or off duty from the stored driver status, and whose GO button
 * calls goOnDuty. goOnDuty first checks connectivity. Offline, it shows a toast and the
 * no-internet dialog and sends nothing. Online, it posts the session's driver id, guid and mobile
 * with statusOne. A reply echoing the stored driver id rewrites the session with statusOne and
 * then opens DriverMyOrdersActivity, so the stored status is set before that screen starts.
 */
package com.pf.android.driver.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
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
import com.pf.android.driver.Activity.DriverMyOrdersActivity;
import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * "Go" tab: shows the stored driver status, and its GO button puts the driver on duty and opens
 * the orders screen.
 */
public class DriverStatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_driver_status, container, false);
        TextView statusText = (TextView) rootView.findViewById(R.id.txtDriverStatus);
        // The label is chosen once, when the view is created; a later change to the stored status
        // shows only after the view is rebuilt.
        statusText.setText(SessionManager.getDriverStatus(getContext()).equals(ApiConstants.statusOne) ? R.string.onduty : R.string.offduty);
        Button goButton = (Button) rootView.findViewById(R.id.btnGo);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOnDuty();
            }
        });
        return rootView;
    }

    /**
     * Posts status one for this driver. Only a reply that names this driver saves the new status
     * and opens the orders screen.
     */
    public void goOnDuty() {
        if (NetConnectReceiver.isNetworkConnected()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("DriverId", SessionManager.getUserId(getContext()));
            params.put("DriverGuid", SessionManager.getDguid(getContext()));
            params.put("MobileNo", SessionManager.getMobile(getContext()));
            params.put("DriverStatusId", ApiConstants.statusOne);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConstants.baseUrl + ApiConstants.updateDriverStatusMethod, new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A reply whose DriverId differs from the stored user id is
                                // ignored; a reply lacking DriverId throws a JSONException caught
                                // below, so neither the session nor the screen changes.
                                if (response.getString("DriverId").equals(SessionManager.getUserId(getContext()))) {
                                    // saveSession takes every session field, so each one is read
                                    // back from SessionManager and passed unchanged; only the
                                    // driver status becomes statusOne.
                                    new SessionManager(getContext()).saveSession(SessionManager.getUserId(getContext()), SessionManager.getDtokenId(getContext()),
                                            SessionManager.getMobile(getContext()), SessionManager.getUsername(getContext()), SessionManager.getVerifiedOtp(getContext()),
                                            SessionManager.getCustomerImgUrl(getContext()), ApiConstants.statusOne, SessionManager.getDguid(getContext()),
                                            SessionManager.getVehicleName(getContext()), SessionManager.getVehicleNo(getContext()), SessionManager.getEmail(getContext()));
                                    startActivity(new Intent(getContext(), DriverMyOrdersActivity.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged: the stored status stays as it was and no
                    // screen opens.
                    VolleyLog.e("Driver Status Error", "Error: " + error.getMessage());
                }
            });
            // Each call builds a new Volley request queue for this one request.
            Volley.newRequestQueue(getContext()).add(request);
        } else {
            Toast.makeText(getContext(), "No Internet", Toast.LENGTH_SHORT).show();
            // Both the toast and the dialog are shown; nothing is queued, so the server's status
            // is untouched.
            showNoInternetDialog();
        }
    }

    /**
     * Shows a dialog with no title and the network message; the only way out is its OK button,
     * which dismisses it and opens the system Settings screen.
     */
    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(getContext());
        // With cancelable off, the back key and taps outside do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_nointernet);
        Button dialogButton = (Button) dialog.findViewById(R.id.btnnointernetOk);
        dialogButton.setText(R.string.okay);
        ((TextView) dialog.findViewById(R.id.txtnointernet)).setText(R.string.networkmsg);
        ((TextView) dialog.findViewById(R.id.txtnointernetmsg)).setText(R.string.networkemsg);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        dialog.show();
    }
}
