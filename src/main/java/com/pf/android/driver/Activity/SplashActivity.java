/*
 * Signs a driver in with a one-time code. The driver types a 10-digit mobile number. The login
 * button posts it to the server, and a matching reply swaps the number field for a code field,
 * relabels the button and starts listening for the code by SMS. The next tap posts the number and
 * the typed code for checking. A good reply saves the driver's session, sends the stored token to
 * the server and opens one of two screens, chosen by the saved driver status. The button's label
 * is the shared state that decides which request a tap sends, and a failed connectivity check
 * opens a dialog that leads to the device settings.
 */
package com.pf.android.driver.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.pf.android.driver.R;
import com.pf.android.driver.components.PrefixEditText;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;
import com.pf.android.driver.service.SrvNewMsgRecreiver;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the sign-in views as fields so that the network callbacks can switch the screen between
 * the number step and the code step.
 */
public class SplashActivity extends BaseActivity {
    private TextInputLayout mobileInputLayout;

    /**
     * Static, unlike the other views, so one reference is shared by all instances of this
     * activity; each onCreate overwrites it with the field from the newest layout.
     */
    static EditText otpEditText;

    private TextInputLayout otpInputLayout;
    Button loginButton;
    PrefixEditText mobileEditText;
    TextView resendOtpText;
    TextView newOtpMessageText;
    TextView progressText;
    ProgressBar progressBar;
    private LinearLayout resendOtpLayout;
    private LinearLayout newOtpMessageLayout;

    int retryDelay=500;
    String playStoreUrl="https://play.google.com/store/apps/details?id=";
    SrvNewMsgRecreiver smsReceiver=null;
    private Context appContext;


    /**
     * A receiver is registered only if the retriever task succeeds. smsReceiver stays null
     * otherwise, and onDestroy checks for that before unregistering. Calling this again, on a
     * resend, unregisters the earlier receiver first.
     */
    private void startSmsRetriever() {
        System.out.println("startSmsRetriever test");
        // The call returns at once, and the listeners below run later, when the task completes.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (smsReceiver != null) {
                    unregisterReceiver(smsReceiver);
                }
                smsReceiver=new SrvNewMsgRecreiver();
                IntentFilter intentFilter=new IntentFilter();
                // Only this action is matched, so the receiver gets the retriever's broadcast and
                // no other intent.
                intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                registerReceiver(smsReceiver,intentFilter);
            }
        });

        // On failure no receiver is registered and nothing is shown, so the driver types the code
        // by hand.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Closes the soft keyboard for the window that holds editText; the two text watchers call it
     * once a field reaches its full length.
     */
    public void hideKeyboard(Context ctx, EditText editText) {
        InputMethodManager imm = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Posts the mobile number and the given code to the verify endpoint, and handles the reply on
     * the main thread. A reply whose OTP field parses to a nonzero integer counts as a match, and
     * 0 marks the code as wrong. The login button calls it with the typed code.
     */
    public void verifyOtp(final String msgotp) {
        if (NetConnectReceiver.isNetworkConnected()) {
            System.out.println("MsgOTP " + msgotp);
            HashMap<String, String> params = new HashMap<String, String>();
                // Read from the number field at send time, so it must still hold the number the
                // code went to; requestOtp hides that field but leaves its text in place.
                params.put("MobileNo", mobileEditText.getText().toString());
                params.put("OTP", msgotp);
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        ApiConstants.baseUrl + ApiConstants.verifyDriverOtpMethod, new JSONObject(params),
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    System.out.println("MsgOTP 1 " + response.getString("OTP"));
                                    // For example, "0" takes the wrong-code branch and "1234" the
                                    // success branch; a reply with no OTP key throws JSONException
                                    // and leaves the screen as it is.
                                    if (Integer.valueOf(response.getString("OTP")) != 0) {
                                        progressBar.setVisibility(View.GONE);
                                        progressText.setVisibility(View.GONE);
                                        // All the keys are read before saveSession runs, so one
                                        // missing key throws, nothing is stored and no screen
                                        // opens.
                                        new SessionManager(getApplicationContext()).saveSession(response.getString("DriverId"), response.getString("DTokenId"), response.getString("MobileNo"), response.getString("First_Name"), ApiConstants.statusOneI, response.getString("DriveImage"), response.getString("DriverStatusId"), response.getString("DriverGuid"), response.getString("VehicleName"), response.getString("VehicleNo"), response.getString("DEmail"));
                                        // Sent after saveSession, so the token request carries this
                                        // driver's phone number, id and guid.
                                        updateDriverToken();
                                        // The status is read back from the session just saved. If
                                        // it equals statusThree, Booking opens with the driver's
                                        // name; any other value opens the orders list. finish()
                                        // keeps Back from returning to this screen.
                                        if (SessionManager.getDriverStatus(getApplicationContext()).toString().equals(ApiConstants.statusThree)) {
                                            System.out.println("originalotp2Bookingclass");
                                            Intent intent = new Intent(appContext, Booking.class);
                                            intent.putExtra("drivername", SessionManager.getUsername(appContext));
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            System.out.println("originalotp3DriverMyordersActivity");
                                            Intent intent = new Intent(appContext, DriverMyOrdersActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }


                                    } else {
                                        System.out.println("originalotp4invalidotp");
                                        // The error goes on the code field, and the progress views
                                        // keep whatever state they had.
                                        otpEditText.setError(getResources().getString(R.string.strwrongotp));
                                    }

                                } catch (JSONException ex) {
                                    System.out.println("originalotp5catchfail");
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is shown as a toast with its message, and the screen
                        // stays on the code step.
                        Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                });
                System.out.println("originalotp6finalexecution");
                // With caching off for this request and the new queue's cache cleared, a verify
                // reply is neither stored in the cache nor served from it.
                jsonObjReq.setShouldCache(false);
                RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                requestQueue.add(jsonObjReq);
                requestQueue.getCache().clear();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }

    }

    /**
     * The dialog cannot be cancelled, so Back does not close it. Its only button dismisses it and
     * opens the device settings screen; the driver then comes back and taps again.
     */
    public void showNoInternetDialog() {

        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_nointernet);
        Button btnnointernetOk = (Button) dialog.findViewById(R.id.btnnointernetOk);
        btnnointernetOk.setText(R.string.okay);
        TextView txtnointernet = (TextView) dialog.findViewById(R.id.txtnointernet);
        TextView txtnointernetmsg = (TextView) dialog.findViewById(R.id.txtnointernetmsg);
        txtnointernet.setText(R.string.networkmsg);
        txtnointernetmsg.setText(R.string.networkemsg);
        btnnointernetOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));

            }
        });
        dialog.show();
    }

    /**
     * Posts the typed number and the stored device token id to the driver-check endpoint, and the
     * DriverId in the reply picks one of three outcomes. The login button calls it only when the
     * field holds 10 characters, while the resend link sends whatever the field holds.
     */
    public void requestOtp() {
        if (NetConnectReceiver.isNetworkConnected()) {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("MobileNo", mobileEditText.getText().toString());
            // toString() is called on the stored token id, so it must not be null here.
            params.put("DTokenId", SessionManager.getDtokenId(appContext).toString());
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    ApiConstants.baseUrl + ApiConstants.checkDriverExistsMethod, new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                String driverId = response.getString("DriverId");
                                // Shows the progress views for 8 s, with ticks every 1000 ms, on
                                // every response; a wrong number stops it at once.
                                final CountDownTimer progressTimer = new CountDownTimer(8000,1000) {

                                    public void onTick(long millisUntilFinished) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressText.setVisibility(View.VISIBLE);
                                    }

                                    public void onFinish() {
                                        progressBar.setVisibility(View.GONE);
                                        progressText.setVisibility(View.GONE);
                                    }
                                }.start();
                                // DriverId is compared as text, ignoring case. "3" puts an error
                                // on the number field, "4" moves to the code step, and any other
                                // value means a wrong number. The first two branches let the
                                // progress timer run to its end.
                                if (driverId.equalsIgnoreCase("3")) {
                                    mobileEditText.setError("Driver Exists but no OTP sent");
                                } else if (driverId.equalsIgnoreCase("4")) {
                                    mobileInputLayout.setVisibility(View.GONE);
                                    otpInputLayout.setVisibility(View.VISIBLE);
                                    otpInputLayout.setFocusable(true);
                                    resendOtpLayout.setVisibility(View.VISIBLE);
                                    newOtpMessageLayout.setVisibility(View.VISIBLE);
                                    // The login click handler compares its label against this same
                                    // string, so relabelling the button is what makes the next tap
                                    // call verifyOtp instead of requestOtp.
                                    loginButton.setText(getResources().getString(R.string.strsubmitotp));
                                    // Started only once the server reports that a code was sent; a
                                    // resend that lands in this branch again restarts it.
                                    startSmsRetriever();
                                } else {
                                    // Cancelling the timer stops its ticks from showing the
                                    // progress views again after the next two lines hide them.
                                    progressTimer.cancel();
                                    progressBar.setVisibility(View.GONE);
                                    progressText.setVisibility(View.GONE);
                                    mobileEditText.setError(getResources().getString(R.string.strwrongmobile));
                                }

                            } catch (Exception ex) {
                                // A parse error, such as a reply with no DriverId, is only logged,
                                // and the screen stays on its current step.
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged here; unlike verifyOtp, this shows the driver no
                    // message.
                    VolleyLog.e("get Driver Error", "Error: " + error.getMessage());

                }

            });
            // Adding request to request queue
            Volley.newRequestQueue(getApplicationContext()).add(jsonObjReq);

        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            showNoInternetDialog();

        }

    }

    /**
     * Sends the token stored under FCM_TOKEN, together with the phone, id and guid from the saved
     * session, so that the server can tie the token to this driver. It runs without a connectivity
     * check, and its result only reaches the log; nothing on screen waits for it.
     */
    public void updateDriverToken() {
        HashMap<String, String> params = new HashMap<String, String>();
        SharedPreferences performance = getSharedPreferences(getString(R.string.FCM_PREF), Context.MODE_PRIVATE);
        // Falls back to an empty string if nothing is stored, and the request is sent with it
        // anyway.
        final String token = performance.getString(getString(R.string.FCM_TOKEN), "");
        params.put("Phone", SessionManager.getMobile(getApplicationContext()));
        // Colons are removed before sending; for example, "ab:cd" goes out as "abcd".
        params.put("Token",token.replace(":",""));
        params.put("CustomerID", SessionManager.getUserId(getApplicationContext()));
        params.put("CGuid", SessionManager.getDguid(getApplicationContext()));
        params.put("UserType", ApiConstants.statusTwo);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.baseUrl + ApiConstants.updateTokenIdMethod, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("UpdDriverToken", token);

                        try {
                            String IsUserExist = response.getString("IsUserExist");
                            // Only "3" is logged as a success. Any other value, or a missing key,
                            // changes nothing beyond the log.
                            if (IsUserExist.equals("3")) {
                                System.out.println("user token is updated");
                            } else {
                                System.out.println("user token is not updated");
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(" Update Token ", "Error: " + error.getMessage());

            }
        });

        Volley.newRequestQueue(getApplicationContext()).add(jsonObjReq);


    }


    View rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on AppCompat's loading of vector drawables from resources; it is set before
        // setContentView, so the layout is inflated with it on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_splash_d);

        appContext = getApplicationContext();
        loginButton = (Button) findViewById(R.id.btnLogin);
        mobileEditText = (PrefixEditText) findViewById(R.id.edtmobileno);
        otpEditText = (EditText) findViewById(R.id.editOTP);
        progressText = (TextView) findViewById(R.id.txtprogressbar);
        progressBar = (ProgressBar) findViewById(R.id.devicetokenidprogressbar);
        // Tints the spinner with the primary color; MULTIPLY blends that color with the drawable's
        // own colors.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary),
                PorterDuff.Mode.MULTIPLY);
        otpInputLayout = (TextInputLayout) findViewById(R.id.tvotp);
        mobileInputLayout = (TextInputLayout) findViewById(R.id.lblmobile);

        newOtpMessageText = (TextView) findViewById(R.id.txtnewotpmsg);
        resendOtpText = (TextView) findViewById(R.id.txtresendotp);
        newOtpMessageLayout = (LinearLayout) findViewById(R.id.lblnewotpmsg);
        resendOtpLayout = (LinearLayout) findViewById(R.id.lblresendotp);
        // The underline spans the whole text, from index 0 to its length, so that the label reads
        // as a link.
        SpannableString content = new SpannableString("Resend OTP");
        resendOtpText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        resendOtpText.setText(content);
        // Shows the new-code note with a tick icon and asks for another code. Through requestOtp,
        // this restarts the progress timer and, in the code branch, the SMS retriever.
        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newOtpMessageLayout.setVisibility(View.VISIBLE);
                Drawable image = AppCompatResources.getDrawable(appContext, R.drawable.tickmark);

                newOtpMessageText.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
                requestOtp();
            }
        });

        TextWatcher mobileWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Fires only when the length is exactly 10, the same length the login button
                // requires; at 11 or more characters it does not fire.
                if (s.length() == 10) {
                    hideKeyboard(getApplicationContext(), mobileEditText);

                }

            }
        };
        mobileEditText.addTextChangedListener(mobileWatcher);

        TextWatcher otpWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The same for the code field at exactly 4 characters, though the login button
                // accepts a code of any non-zero length.
                if (s.length() == 4) {
                    hideKeyboard(getApplicationContext(), otpEditText);

                }

            }
        };
        otpEditText.addTextChangedListener(otpWatcher);


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetConnectReceiver.isNetworkConnected()) {
                    // A label equal to the submit-code string means the code step is showing; any
                    // other label, including the first one, means the number step.
                    if (loginButton.getText().toString().equals(getResources().getString(R.string.strsubmitotp))) {

                        if (otpEditText.getText().length() > 0) {
                            verifyOtp(otpEditText.getText().toString());
                        } else {
                            otpEditText.setError("Enter OTP");
                        }
                    } else {
                        // Exactly 10 characters are required; for example, 9 or 11 show the error
                        // and nothing is sent.
                        if (mobileEditText.getText().length() == 10) {
                            requestOtp();
                        } else {
                            mobileEditText.setError("Enter 10 digit Mobile Number");
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
                    showNoInternetDialog();
                }

            }
        });
        rootView = findViewById(R.id.rlsplash);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only registered once the SMS retriever has started
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    /**
     * The settings item is consumed with no action, and other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();


    }


}
