/*
 * Shows the final fare for a finished order, takes a customer rating and payment mode from the
 * driver, and posts the payment to the server. onCreate binds the views, schedules a repeating
 * status alarm when online, and calls fetchActualFare with the order id from the launching intent.
 * The fare response fills the breakdown and shows the tax, labour and waiting rows only for
 * positive amounts. A rated tap on the pay button calls submitPayment, whose matching response
 * opens showNewOrderDialog. Its two answers store different driver statuses in the session and
 * move to different screens.
 */
package com.pf.android.driver.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TableRow;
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
import com.pf.android.driver.service.DriverStatusBroadCastRecreiver;
import com.pf.android.driver.service.LocationTracker;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DriverPaymentActivity extends AppCompatActivity{
    /**
     * Read once from the "OrderID" intent extra in onCreate, then reused by the pay button's
     * listener for the payment request.
     */
    String orderId;
    RatingBar ratingBar;
    Button finalPaymentButton;
    RadioButton onlineRadio;
    RadioButton cashRadio;
    TextView discountAmountText,labourChargesText,labourChargesTitle,
            waitingChargesText,waitingChargesTitle,taxText,fareText,finalRateText,portfliprateText,driverRateText;
    TableRow labourChargesRow, waitingChargesRow, taxRow;
    /**
     * Set only inside scheduleStatusAlarm. Each new activity instance starts with it null, so
     * every creation while online schedules the alarm again.
     */
    AlarmManager alarmManager;
    /**
     * Shared by scheduleStatusAlarm and cancelStatusAlarm. Cancelling only finds the scheduled
     * alarm because both build a broadcast PendingIntent with this same code and receiver class.
     */
    int requestCode=567;
    ProgressBar progressBar;
    FloatingActionButton callSupportButton;
    LocationTracker locationTracker;
    /**
     * Application context, used by the support-call listener and its callbacks for toasts and the
     * request queue.
     */
    Context context;
    /**
     * Created in onCreate. showProgress(false) sets it back to null, so any later show call has no
     * dialog to use.
     */
    ProgressDialog progressDialog;
    String storeUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Hiding dismisses the dialog and drops the reference, and the null check makes a repeated
     * hide do nothing. Showing dereferences the field unchecked, so it needs the dialog from
     * onCreate that has not yet been hidden.
     */
    private void showProgress(final boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }


    /**
     * Posts the driver's current position, session identity values and the order id to the
     * actual-fare endpoint. The body is a JSON object built from a string map, so every value,
     * numbers included, is sent as a string.
     */
    public void fetchActualFare(final String orderId){
        if(NetConnectReceiver.isNetworkConnected()){
            Map<String,String> params = new HashMap<>();
            // A fresh LocationTracker is made on each call, and its latitude and longitude are
            // used as the drop point of the order.
            locationTracker = new LocationTracker(getApplicationContext());
            double dropLat = locationTracker.getLatitude();
            double dropLng = locationTracker.getLongitude();

            // Double.toString keeps full precision, so a latitude of 12.9716 is sent as "12.9716".
            params.put("DropLat", Double.toString(dropLat));
            params.put("DropLng",Double.toString(dropLng));
            params.put("DriverMobile", SessionManager.getMobile(getApplicationContext()));
            // These status codes come from ApiConstants. submitPayment sends other codes under the
            // same keys for the payment step.
            params.put("OrderStatusID", ApiConstants.statusSeven);
            params.put("DriverStatusID",ApiConstants.statusTwoB);
            params.put("driverid", SessionManager.getUserId(getApplicationContext()));
            params.put("DriverGuid",SessionManager.getDguid(getApplicationContext()));
            params.put("OrderId",orderId);
            params.put("PickDate","Nov 11 2018 12:31 PM");
            params.put("Distance","2.5");
            params.put("VehicleName","Tata Ace");
            params.put("TravelTime","20");
            System.out.println("GetActualFare"+params.toString());
            JsonObjectRequest driverRequest = new JsonObjectRequest(Request.Method.POST,
                    ApiConstants.baseUrl+ ApiConstants.getActualFareMethod,
                    new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                System.out.println("GetActualFare"+response.toString());
                                // The response is applied only when its OrderId matches the
                                // requested one. A mismatch just hides the progress dialog and
                                // leaves every field unchanged.
                                if(response.getString("OrderId").toString().equals(orderId)){
                                    showProgress(false);
                                    // Each amount is parsed as a double and cast to int, which
                                    // truncates toward zero, so "149.75" shows as 149. Taxes below
                                    // stay a double.
                                    int fare = (int) Double.parseDouble(response.getString("MinFare"));
                                    int labourCharges = (int) Double.parseDouble(response.getString("LabourCharges"));
                                    System.out.println("DLabourcharges"+labourCharges);
                                    int waitingCharges = (int) Double.parseDouble(response.getString("TotalWaitingCharges"));
                                    System.out.println("DwaitingCharges"+waitingCharges);
                                    portfliprateText.setText(response.getString("PortflipRate").toString());
                                    driverRateText.setText(response.getString("DriverRate").toString());
                                    fareText.setText(String.valueOf(fare));
                                    finalRateText.setText(response.getString("CustomerRate").toString());
                                    // The discount is prefixed with a minus sign for display, so
                                    // "50" appears as "-50".
                                    discountAmountText.setText("-"+response.getString("DiscountAmount").toString());
                                    // A missing key or an unparsable number here throws into the
                                    // catch below. Views already set earlier in this block keep
                                    // their new text, and the later ones keep their old text.
                                    double tax = Double.valueOf(response.getString("Taxes").toString());
                                    // Rows are only ever made visible here, never hidden. A zero
                                    // or negative tax leaves the row at whatever visibility the
                                    // layout gives it.
                                    if(tax>0) {
                                        taxRow.setVisibility(View.VISIBLE);
                                        taxText.setText(String.valueOf(tax));
                                    }
                                    if (labourCharges > 0) {
                                        labourChargesRow.setVisibility(View.VISIBLE);
                                        labourChargesText.setText(String.valueOf(labourCharges));
                                        // The title gets the labour count appended in brackets, so
                                        // two labourers give the charges label followed by "(2)".
                                        labourChargesTitle.setText(getString(R.string.labourcharges)+"("+response.getString("NoOfLabours").toString()+")");
                                    }
                                    if (waitingCharges > 0) {
                                        waitingChargesRow.setVisibility(View.VISIBLE);
                                        waitingChargesText.setText(String.valueOf(waitingCharges));
                                        // The title only shows the server's inputs, for example
                                        // "(1.5*60*2)" from WaitingHours and PerMinCharges. The
                                        // amount shown is the server's TotalWaitingCharges, not
                                        // something worked out here.
                                        waitingChargesTitle.setText(getString(R.string.waitingcharges)+"("+response.getString("WaitingHours").toString()+"*60*"+response.getString("PerMinCharges").toString()+")");
                                    }

                                }else{
                                    showProgress(false);
                                }
                            } catch (Exception expt) {
                                expt.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request is only logged and shown as a short toast with the
                            // Volley message.
                            VolleyLog.e("get Driver Error", "Error: " + error.getMessage());
                            Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // Each call builds a new Volley request queue from the application context.
            Volley.newRequestQueue(getApplicationContext()).add(driverRequest);
        }else {
            // When offline, no request is made. The driver gets a toast and the settings dialog
            // instead.
            Toast.makeText(getApplicationContext(),"No Internet",Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }
    }

    /**
     * Posts the rating, payment mode, drop position and order id with the payment status codes.
     * Only a response carrying the same OrderId moves on to showNewOrderDialog.
     */
    public void submitPayment(final String orderId, final String rating){
        if(NetConnectReceiver.isNetworkConnected()){
            // Hiding the pay button stops a second tap from sending another payment request while
            // this one is pending.
            finalPaymentButton.setVisibility(View.GONE);
            // The timer shows the progress bar on each one-second tick and hides it after eight
            // seconds. It runs independently of when or whether the response arrives.
            new CountDownTimer(8000, 1000) {
                @Override
                public void onFinish() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }.start();
            Map<String,String> params = new HashMap<>();
            locationTracker = new LocationTracker(getApplicationContext());
            double dropLat = locationTracker.getLatitude();
            double dropLng = locationTracker.getLongitude();

            params.put("DropLat", Double.toString(dropLat));
            params.put("DropLng",Double.toString(dropLng));
            params.put("DriverMobile", SessionManager.getMobile(getApplicationContext()));
            params.put("OrderStatusID", ApiConstants.statusEight);
            params.put("OrderId",orderId);
            params.put("CustomerFeedBackRating",rating);
            params.put("DriverStatusID", ApiConstants.statusOne);
            // Both checks run in turn. If both radios were checked, the online code would replace
            // the cash code, because put overwrites the key. If neither is checked,
            // PendingPaymentModeID is left out.
            if(cashRadio.isChecked()){
                params.put("PendingPaymentModeID",ApiConstants.statusTwoD);
            }
            if(onlineRadio.isChecked()){
                params.put("PendingPaymentModeID",ApiConstants.statusOneB);
            }
            System.out.println("paymentparams"+params);
            JsonObjectRequest paymentRequest = new JsonObjectRequest(Request.Method.POST,
                    ApiConstants.baseUrl+ ApiConstants.updateDriverFinalPaymentReceivingMethod,
                    new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A response for a different order, or one without OrderId, leads
                                // to no dialog. A missing key lands in the catch.
                                if(response.getString("OrderId").toString().equals(orderId)) {
                                    System.out.println("FinalPayment" + response.toString());
                                    showNewOrderDialog(orderId);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are only logged, with no message to the driver.
                            VolleyLog.e("get Driver Error", "Error: " + error.getMessage());
                        }
                    }
            );
            Volley.newRequestQueue(getApplicationContext()).add(paymentRequest);

        }else {
            Toast.makeText(getApplicationContext(),"No Internet",Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }
    }

    /**
     * Both answers rewrite the whole session and finish this activity, so Back does not return to
     * the payment screen.
     */
    public void showNewOrderDialog(String orderId){
        AlertDialog.Builder builder = new AlertDialog.Builder(DriverPaymentActivity.this);
        builder.setMessage(getString(R.string.sureforneworder));

        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // saveSession takes every stored value, each read back from SessionManager
                        // unchanged, so the only field this call changes is the driver status, set
                        // to statusOne.
                        SessionManager sm = new SessionManager(getApplicationContext());
                        sm.saveSession(SessionManager.getUserId(getApplicationContext())
                                ,SessionManager.getFcmToken(getApplicationContext())
                                ,SessionManager.getMobile(getApplicationContext())
                                ,SessionManager.getUsername(getApplicationContext())
                                ,SessionManager.getVerifiedOtp(getApplicationContext())
                                ,SessionManager.getCustomerImgUrl(getApplicationContext())
                                , ApiConstants.statusOne,
                                SessionManager.getDguid(getApplicationContext()),
                                SessionManager.getVehicleName(getApplicationContext()),
                                SessionManager.getVehicleNo(getApplicationContext()),
                                SessionManager.getEmail(getApplicationContext()));
                        Intent intent = new Intent(DriverPaymentActivity.this, DriverMyOrdersActivity.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The alarm is cancelled whichever screen scheduled it. Answering "yes"
                        // leaves it running.
                        cancelStatusAlarm();
                        // rejectOrder is asynchronous. The session is saved below before its
                        // response arrives, and a later response may save the session again.
                        rejectOrder();
                        SessionManager sm = new SessionManager(getApplicationContext());
                        sm.saveSession(SessionManager.getUserId(getApplicationContext())
                                ,SessionManager.getFcmToken(getApplicationContext())
                                ,SessionManager.getMobile(getApplicationContext())
                                ,SessionManager.getUsername(getApplicationContext())
                                ,SessionManager.getVerifiedOtp(getApplicationContext())
                                ,SessionManager.getCustomerImgUrl(getApplicationContext())
                                ,ApiConstants.statusThree,
                                SessionManager.getDguid(getApplicationContext()),
                                SessionManager.getVehicleName(getApplicationContext()),
                                SessionManager.getVehicleNo(getApplicationContext()),
                                SessionManager.getEmail(getApplicationContext()));
                        // Booking receives the driver's stored name as the "drivername" extra.
                        Intent intent = new Intent(DriverPaymentActivity.this, Booking.class);
                        intent.putExtra("drivername",SessionManager.getUsername(getApplicationContext()));
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The dialog cannot be dismissed by Back or an outside tap. OK is the only way out, and it
     * also opens the system settings screen.
     */
    public void showNoInternetDialog(){
        final Dialog dialog = new Dialog(DriverPaymentActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_nointernet);
        Button ok = (Button) dialog.findViewById(R.id.btnnointernetOk);
        ok.setText(R.string.okay);
        final TextView txtno_internet = (TextView) dialog.findViewById(R.id.txtnointernet);
        TextView txtno_internet_msg = (TextView) dialog.findViewById(R.id.txtnointernetmsg);
        txtno_internet.setText(R.string.networkmsg);
        txtno_internet_msg.setText(R.string.networkemsg);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        dialog.show();
    }

    public void scheduleStatusAlarm() {
        // Uses MainScreen's application context rather than this activity. The alarm is therefore
        // tied to the app, not to this screen's lifetime.
        alarmManager = (AlarmManager) MainScreen.getAppContext().getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(MainScreen.getAppContext(), DriverStatusBroadCastRecreiver.class);
        // FLAG_UPDATE_CURRENT with the fixed request code reuses the same PendingIntent.
        // Scheduling again replaces the earlier alarm instead of adding a second one.
        final PendingIntent pintent = PendingIntent.getBroadcast(MainScreen.getAppContext(), requestCode,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        // The first broadcast is due five minutes from now, 5*60*1000 = 300000 ms, and repeats at
        // that interval. Because the alarm is inexact, the system may shift each delivery, and
        // RTC_WAKEUP wakes the device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+5*60*1000,5*60*1000, pintent);
    }

    /**
     * Posts the driver's identity to the off-duty endpoint. When offline it does nothing, with no
     * message.
     */
    public void rejectOrder(){
        if(NetConnectReceiver.isNetworkConnected()){
            Map<String,String> params = new HashMap<>();
            System.out.println("Entering Reject Order.... ");

            params.put("driverid",SessionManager.getUserId(getApplicationContext()));
            params.put("DriverGuid",SessionManager.getDguid(getApplicationContext()));
            params.put("DriverMobile",SessionManager.getMobile(getApplicationContext()));
            params.put("OrderAssignByID",ApiConstants.statusOneG);

            JsonObjectRequest orderRequest = new JsonObjectRequest(Request.Method.POST,
                    ApiConstants.baseUrl+ ApiConstants.myOffDutyOrderToNextDriverMethod,
                    new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A DriverId equal to statusOneH is read as off duty, so the
                                // session status is set to statusThree and an "OFF Duty" toast is
                                // shown.
                                if(response.getString("DriverId").toString().equals(ApiConstants.statusOneH)){
                                    Toast.makeText(getApplicationContext(),"OFF Duty",Toast.LENGTH_LONG).show();
                                    SessionManager sm = new SessionManager(getApplicationContext());
                                    sm.saveSession(SessionManager.getUserId(getApplicationContext())
                                            ,SessionManager.getFcmToken(getApplicationContext())
                                            ,SessionManager.getMobile(getApplicationContext())
                                            ,SessionManager.getUsername(getApplicationContext())
                                            ,SessionManager.getVerifiedOtp(getApplicationContext())
                                            ,SessionManager.getCustomerImgUrl(getApplicationContext())
                                            , ApiConstants.statusThree,
                                            SessionManager.getDguid(getApplicationContext()),
                                            SessionManager.getVehicleName(getApplicationContext()),
                                            SessionManager.getVehicleNo(getApplicationContext()),
                                            SessionManager.getEmail(getApplicationContext()));
                                }
                                else if(!response.getString("DriverId").toString().equals(SessionManager.getUserId(getApplicationContext()))
                                        && !response.getString("DriverId").toString().equals(ApiConstants.statusOneH)){
                                    // Assigned Current Order to another Driver
                                    SessionManager sm = new SessionManager(getApplicationContext());
                                    // Reached when DriverId is neither statusOneH nor this
                                    // driver's id. The session status is set to statusThree and
                                    // the MobileNo from the response is shown. A DriverId equal to
                                    // this driver's own id changes nothing.
                                    sm.saveSession(SessionManager.getUserId(getApplicationContext())
                                            ,SessionManager.getFcmToken(getApplicationContext())
                                            ,SessionManager.getMobile(getApplicationContext())
                                            ,SessionManager.getUsername(getApplicationContext())
                                            ,SessionManager.getVerifiedOtp(getApplicationContext())
                                            ,SessionManager.getCustomerImgUrl(getApplicationContext())
                                            , ApiConstants.statusThree,
                                            SessionManager.getDguid(getApplicationContext()),
                                            SessionManager.getVehicleName(getApplicationContext()),
                                            SessionManager.getVehicleNo(getApplicationContext()),
                                            SessionManager.getEmail(getApplicationContext()));
                                    Toast.makeText(getApplicationContext(),"Assigned Current Order to "+response.getString("MobileNo"),Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are only logged. The session was already set to statusThree
                            // by the dialog's "no" branch.
                            VolleyLog.e("get Driver Error", "Error: " + error.getMessage());
                        }
                    }
            );

            Volley.newRequestQueue(this.getApplicationContext()).add(orderRequest);
        }
    }

    /**
     * Builds a PendingIntent equal to the one from scheduleStatusAlarm, with the same receiver
     * class, request code and context, so AlarmManager matches it and removes the repeating alarm.
     */
    public void cancelStatusAlarm() {
        final Intent intent = new Intent(MainScreen.getAppContext(), DriverStatusBroadCastRecreiver.class);
        final PendingIntent pintent = PendingIntent.getBroadcast(MainScreen.getAppContext(), requestCode, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) MainScreen.getAppContext().getSystemService(Context.ALARM_SERVICE)).cancel(pintent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view used by the fare callback is bound below, before fetchActualFare is called,
        // so the response has its views ready.
        setContentView(R.layout.driver_payment);


        // The progress dialog is created before any request, because showProgress only hides and
        // clears this instance.
        progressDialog = new ProgressDialog(this,0);
        progressBar = (ProgressBar)findViewById(R.id.driverpaymentprogressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        context = getApplicationContext();
        callSupportButton = (FloatingActionButton)findViewById(R.id.paymentcallsupport);
        // The status alarm is scheduled only when the network is up at creation time. Going
        // offline later does not cancel it.
        if(NetConnectReceiver.isNetworkConnected()) {
            if(alarmManager==null) {
                scheduleStatusAlarm();
            }
        }
        TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText(getString(R.string.sorderpayment));
        finalPaymentButton =(Button) findViewById(R.id.btnFinalPayment);
        portfliprateText = (TextView) findViewById(R.id.txtPortfliprate);
        taxText = (TextView) findViewById(R.id.txtTax);
        driverRateText = (TextView) findViewById(R.id.txtDriverfinalrate);

        onlineRadio = (RadioButton) findViewById(R.id.radioOnline);
        cashRadio = (RadioButton) findViewById(R.id.radioCash);
        ratingBar = (RatingBar) findViewById(R.id.rate_Customer);

        waitingChargesRow = (TableRow) findViewById(R.id.tblrowwaitingcharges);
        labourChargesRow = (TableRow) findViewById(R.id.tblrowlabourcharges);
        taxRow = (TableRow) findViewById(R.id.tblrowcstgsttax);
        labourChargesText = (TextView) findViewById(R.id.txt_labourcharges);
        waitingChargesText = (TextView) findViewById(R.id.txt_waitingcharges);
        fareText = (TextView)findViewById(R.id.txtFare);
        finalRateText = (TextView)findViewById(R.id.txt_final);
        discountAmountText = (TextView) findViewById(R.id.txtDiscountAmount);

        labourChargesTitle = (TextView) findViewById(R.id.titllabourcharges);
        waitingChargesTitle = (TextView) findViewById(R.id.titlwaitingcharges);

        // The launching intent must carry "OrderID". getStringExtra returns null when it is
        // absent, and calling toString on that throws.
        orderId = getIntent().getStringExtra("OrderID").toString();
        fetchActualFare(orderId);

        finalPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A rating of 0 blocks submission with a toast. A rating is sent as its float
                    // text, so four stars becomes "4.0".
                    if (ratingBar.getRating() > 0) {
                        submitPayment(orderId, String.valueOf(ratingBar.getRating()));
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.strcustomerrating), Toast.LENGTH_LONG).show();
                    }
            }
        });

        callSupportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the customer-care number with an empty JSON body. The response's
                // MobileNo becomes a tel: URI.
                if (NetConnectReceiver.isNetworkConnected()) {
                    JsonObjectRequest apiRequest = new JsonObjectRequest(Request.Method.POST,
                            ApiConstants.baseUrl + ApiConstants.getDriverCustomerCareMethod,
                            new JSONObject(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Uri number = Uri.parse("tel:"+new JSONObject(response.toString()).getString("MobileNo"));
                                // ACTION_DIAL opens the dialer with the number filled in, leaving
                                // the driver to place the call.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                startActivity(callIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.e("CustomerCare", "Error: " + error.getMessage());
                            // Failures toast the Volley message through the stored application
                            // context.
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    Volley.newRequestQueue(context).add(apiRequest);
                } else {
                    // Offline taps show a toast and the settings dialog, with no request made.
                    Toast.makeText(context, "No Internet", Toast.LENGTH_LONG).show();
                    showNoInternetDialog();
                }
            }
        });
    }
}
