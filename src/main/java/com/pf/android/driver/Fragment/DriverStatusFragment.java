package com.pf.android.driver.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.b.r;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.h;
import com.a.a.a.l;
import com.a.a.n;
import com.a.a.s;
import com.a.a.t;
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
public class DriverStatusFragment extends r {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_driver_status, container, false);
        TextView statusText = (TextView) rootView.findViewById(R.id.txtDriverStatus);
        statusText.setText(SessionManager.getDriverStatus(h()).equals(ApiConstants.statusOne) ? R.string.onduty : R.string.offduty);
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
            params.put("DriverId", SessionManager.getUserId(h()));
            params.put("DriverGuid", SessionManager.getDguid(h()));
            params.put("MobileNo", SessionManager.getMobile(h()));
            params.put("DriverStatusId", ApiConstants.statusOne);
            h request = new h(1, ApiConstants.baseUrl + ApiConstants.updateDriverStatusMethod, new JSONObject(params),
                    new n.b<JSONObject>() {
                        @Override
                        public void a(JSONObject response) {
                            try {
                                if (response.getString("DriverId").equals(SessionManager.getUserId(h()))) {
                                    new SessionManager(h()).saveSession(SessionManager.getUserId(h()), SessionManager.getDtokenId(h()),
                                            SessionManager.getMobile(h()), SessionManager.getUsername(h()), SessionManager.getVerifiedOtp(h()),
                                            SessionManager.getCustomerImgUrl(h()), ApiConstants.statusOne, SessionManager.getDguid(h()),
                                            SessionManager.getVehicleName(h()), SessionManager.getVehicleNo(h()), SessionManager.getEmail(h()));
                                    DriverStatusFragment.this.a(new Intent(h(), DriverMyOrdersActivity.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new n.a() {
                @Override
                public void a(s error) {
                    t.b("Driver Status Error", "Error: " + error.getMessage());
                }
            });
            l.a(h()).a(request);
        } else {
            Toast.makeText(h(), "No Internet", Toast.LENGTH_SHORT).show();
            showNoInternetDialog();
        }
    }

    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(h());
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
                a(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        dialog.show();
    }
}
