/*
 * Startup screen that lets the user reach MainScreen only when both location providers are on, the
 * fine-location permission is granted and the server's app version matches. onCreate checks the
 * network and calls checkLocationSettings. That method either asks the user to turn on providers,
 * requests ACCESS_FINE_LOCATION with code 101, or goes straight to checkAppVersion. Settings round
 * trips come back through onActivityResult with codes 4098 or 4099 and run checkLocationSettings
 * again, while a granted permission result continues to checkAppVersion. checkAppVersion opens
 * MainScreen and finishes this screen only on an exact version match; otherwise it shows an update
 * popup or, on request failure, the no-internet popup.
 */
package com.pf.android.driver.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WelcomScreen extends AppCompatActivity {
    /**
     * Set by checkLocationSettings and read back in onRequestPermissionsResult, so a code 101
     * result is expected only after checkLocationSettings has filled this list.
     */
    ArrayList<String> pendingPermissions;
    ArrayList<String> requiredPermissions = new ArrayList<>();
    /**
     * Rebuilt on each code 101 result and captured by the rationale dialog's OK listener, which
     * re-requests exactly this list.
     */
    ArrayList<String> deniedPermissions = new ArrayList<>();
    FloatingActionButton supportButton;

    /**
     * Builds the dialog on the activity field, so it works only after onCreate has assigned it.
     * Cancel has no listener, so choosing it just closes the dialog and leaves the screen waiting
     * with nothing scheduled.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("OK", listener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Keeps the input order and returns only the entries for which isPermissionGranted is false;
     * for example, [ACCESS_FINE_LOCATION] that is already granted yields an empty list.
     */
    private ArrayList getUngrantedPermissions(ArrayList<String> permissions) {
        ArrayList ungranted = new ArrayList();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                ungranted.add(permission);
            }
        }
        return ungranted;
    }

    /**
     * Below API 23 (M), permissions are granted at install time, so this reports true without
     * asking; from M on, it asks checkSelfPermission.
     */
    private boolean isPermissionGranted(String permission) {
        if (!isMarshmallowOrLater () || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Not using marshmallow or later
            return true;
        }
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private boolean isMarshmallowOrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * Both the GPS and the network provider must be on. If either is off, a dialog offers the
     * location settings screen under request code 4098, and Cancel leaves the user on this screen
     * with nothing scheduled. This method reads the context field, so it must run after onCreate
     * assigns it.
     */
    private void checkLocationSettings() {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps_enabled && network_enabled) {
            requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            // Only permissions not yet granted are requested; when none remain, the permission
            // prompt is skipped and the flow goes straight to the version check. The request is
            // made only on API 23 and later, because isPermissionGranted can report false only
            // there.
            pendingPermissions = getUngrantedPermissions(requiredPermissions);
            if (pendingPermissions.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 101);
                }
            } else {
                checkAppVersion();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.gpsenablemsg));
            builder.setPositiveButton(context.getResources().getString(R.string.gpsenable), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 4098);
                }

            });
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
                if (NetConnectReceiver.isNetworkConnected()) {
                    try {
                        checkAppVersion();
                    } catch (Exception e) {
                    }
                } else {
                    System.out.println("NoInternetProviderEnabled");
                    Toast.makeText(
                            WelcomScreen.this.getApplicationContext(),
                            "No Internet",
                            Toast.LENGTH_LONG).show();
                    showNoInternetDialog();
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        WelcomScreen.this.getApplicationContext());
                builder.setTitle(R.string.gpsenable);
                builder.setMessage(R.string.gpsenablemsg);
                builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });


                builder.setNegativeButton(R.string.pfcancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        WelcomScreen.this.finish();

                        dialogInterface.cancel();


                    }
                });
                builder.show();
            }
        };

    }


    /// Call Support


    private Context context;
    /**
     * context and activity both point at this screen once onCreate has assigned them, and they
     * stay null before that.
     */
    private Activity activity;


    private static String TAG = "WelcomeScreen";

    /**
     * Online, posts an empty JSON body to the customer-care method and dials the MobileNo in the
     * reply; offline, it dials ApiConstants.supportPhoneNumber instead. ACTION_DIAL only fills in
     * the dialer, so the user still places the call and no call permission is needed.
     */
    public void callSupport() {
        if (NetConnectReceiver.isNetworkConnected()) {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    ApiConstants.baseUrl + ApiConstants.getDriverCustomerCareMethod, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject customerCareResponse = new JSONObject(response.toString());
                        // A MobileNo value N becomes the URI tel:N. A missing key throws, the
                        // exception is printed, and no dialer opens.
                        String phoneNumber = "tel:" + customerCareResponse.getString("MobileNo");
                        Uri phoneCallUri = Uri.parse(phoneNumber);
                        Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, phoneCallUri);
                        startActivity(phoneCallIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the error message is shown in a short toast and nothing is
                    // dialed.
                    VolleyLog.e(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getApplicationContext(),
                            error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            Volley.newRequestQueue(getApplicationContext()).add(jsObjRequest);
        } else {
            String phoneNumber = "tel:" + ApiConstants.supportPhoneNumber;
            Uri phoneCallUri = Uri.parse(phoneNumber);
            Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, phoneCallUri);
            startActivity(phoneCallIntent);
        }

    }

    /**
     * Only the button closes this popup. Opening settings under request code 4099 brings the user
     * back through onActivityResult into checkLocationSettings, so the startup checks resume when
     * the user returns.
     */
    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(this);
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
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 4099);


            }
        });
        dialog.show();
    }


    /**
     * Sends the partner app type and the platform, then compares the server's PFAppVrsnID with the
     * installed versionName as exact strings. For example, installed "1.2" against server "1.2"
     * opens MainScreen, while "1.2" against "1.3" or "1.2.0" shows the update popup. If either
     * string is empty, or the key is missing, nothing happens and this screen stays up. Any
     * exception while building the request, such as a failed package lookup, is swallowed.
     */
    public void checkAppVersion() {
        try {
            final String appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            Map<String, String> params = new HashMap<>();
            params.put("PFAppType", ApiConstants.partnerAppType);
            params.put("PFEnvType", ApiConstants.androidPlatform);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, ApiConstants.baseUrl + ApiConstants.getAppVersionMethod, new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                String pfAppVersionId = response.getString("PFAppVrsnID");
                                if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(pfAppVersionId)) {

                                    if (!pfAppVersionId.equals(appVersion)) {
                                        showOldAppDialog();
                                    } else {
                                        Intent mainIntent = new Intent(getApplicationContext(), MainScreen.class);
                                        startActivity(mainIntent);
                                        // finish removes this screen from the back stack, so Back
                                        // from MainScreen does not return here.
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
                    // A request failure shows the no-internet dialog, whose settings round trip
                    // runs the check again.
                    VolleyLog.e("get Driver Error", "Error: " + error.getMessage());
                    showNoInternetDialog();

                }
            });
            Volley.newRequestQueue(getApplicationContext()).add(jsObjRequest);
        } catch (Exception e) {

        }

    }

    /**
     * Reuses the no-internet layout with the outdated-app texts. The popup cannot be cancelled,
     * and its button opens the store listing for this app's own package name. Nothing on this
     * screen then leads on to MainScreen.
     */
    public void showOldAppDialog() {
        final String appPackageName = this.getPackageName();
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_nointernet);
        Button dialogButton = (Button) dialog.findViewById(R.id.btnnointernetOk);
        dialogButton.setText(R.string.okay);
        TextView txtnointernet = (TextView) dialog.findViewById(R.id.txtnointernet);
        TextView txtnointernetmsg = (TextView) dialog.findViewById(R.id.txtnointernetmsg);
        txtnointernet.setText(R.string.oldappmsgheader);
        txtnointernetmsg.setText(R.string.oldappmsg);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));


            }
        });
        dialog.show();
    }

    /**
     * resultCode and data are not read; the system state is read again by checkLocationSettings
     * instead. Any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from location or general settings: check again
        if (requestCode == 4098) {
            checkLocationSettings();
        }
        if (requestCode == 4099) {
            checkLocationSettings();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom_screen);
        supportButton = (FloatingActionButton) findViewById(R.id.welcomecallsupport);

        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSupport();

            }
        });
        // These two fields must be assigned before the checkLocationSettings call below, which
        // reads context and may lead to showPermissionRationale, which reads activity.
        context = this;
        activity = this;
        // An offline start skips every check and shows the no-internet popup; that popup's
        // settings round trip under code 4099 is what starts checkLocationSettings later.
        // Exceptions from checkLocationSettings are swallowed here.
        if (NetConnectReceiver.isNetworkConnected()) {
            try {
                checkLocationSettings();
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "No Internet",
                    Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }

    }

    /**
     * Handles only request code 101. The grantResults array is not read; instead, each pending
     * permission is checked again with isPermissionGranted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                deniedPermissions.clear();
                for (String permission : pendingPermissions) {
                    if (!isPermissionGranted(permission)) {
                        deniedPermissions.add(permission);
                    }
                }

                // If any permission is still denied and the system says a rationale should be
                // shown for the first one, the rationale's OK button re-requests the whole denied
                // list under code 101, which comes back here. When
                // shouldShowRequestPermissionRationale returns false, for example after the user
                // chose not to be asked again, nothing is shown and the screen stays put.
                if (deniedPermissions.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(deniedPermissions.get(0))) {
                            showPermissionRationale("Please allow these permissions as these permissions are mandatory",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 101);
                                            }
                                        }
                                    });
                        }
                    }


                } else {
                    // With every permission granted, the flow continues to the version check, or
                    // to the no-internet popup when offline.
                    if (NetConnectReceiver.isNetworkConnected()) {
                        try {
                            checkAppVersion();
                        } catch (Exception e) {
                        }
                    } else {
                        System.out.println("NoInternetCheckAppVersion");
                        Toast.makeText(
                                getApplicationContext(),
                                "No Internet",
                                Toast.LENGTH_LONG).show();
                        showNoInternetDialog();
                    }
                    // all permissions granted, move on
                }
                return;
            }
        }
    }

}
