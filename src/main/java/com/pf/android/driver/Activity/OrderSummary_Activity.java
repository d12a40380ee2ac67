/*
 * Shows the details and fare breakdown of one order, whose ID arrives as the "OrderID" intent
 * extra, for example from the notification list. onCreate binds every view to a field and then
 * calls loadOrderSummary. That method posts the customer ID, order ID and phone number as a JSON
 * body and fills the views from the response on the main thread. The binding has to come before
 * the call because the response listener writes into these fields. Labour and waiting charge rows
 * are shown only for positive amounts. The queue is kept in requestQueue so onDestroy can stop it.
 */
package com.pf.android.driver.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.components.PFLeftRightTextView;
import com.pf.android.driver.components.PortTextView;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderSummary_Activity extends AppCompatActivity {

    /**
     * Of the row fields, only labourChargesRow and waitingChargesRow have their visibility changed
     * in this class.
     */
    TableRow totalFareRow;
    TableRow driverFareRow;
    TableRow driverIncentivesRow;
    TableRow waitingChargesRow;
    TableRow labourChargesRow;
    TableRow taxRow;
    TableRow portflipRateRow;
    /**
     * Fare lines whose setRightText receives the amount; waitingChargesView also has its label
     * replaced through setLeftText.
     */
    PFLeftRightTextView totalFareView;
    PFLeftRightTextView driverTotalFareView;
    PFLeftRightTextView driverFareView;
    PFLeftRightTextView driverIncentivesView;
    PFLeftRightTextView waitingChargesView;
    PFLeftRightTextView labourChargesView;
    PFLeftRightTextView taxView;
    PFLeftRightTextView portflipRateView;

    /**
     * Dividers that are shown or hidden together with the labour and waiting charge rows.
     */
    View labourChargesDivider;
    View waitingChargesDivider;

    TextView orderIdText;
    TextView vehicleNameText;
    TextView pickupLocationText;
    TextView dropLocationText;
    TextView pickDateText;
    TextView distanceText;
    TextView goodsWeightText;
    TextView goodsTypeText;
    TextView orderGuidText;

    PortTextView customerNameText;
    /** The screen's request queue; onDestroy stops its threads. */
    RequestQueue requestQueue;
    /**
     * Requires onCreate to have bound the view fields, since the response listener writes into
     * them without null checks.
     */
    public void loadOrderSummary(){

        if(NetConnectReceiver.isNetworkConnected()) {
            // The body sent is a JSON object like {"CustomerID":U,"OrderID":O,"custphoneno":M},
            // with U and M from the session and O from the intent.
            HashMap<String, String> params = new HashMap<String, String>();
            Log.d("Selected OrderId:", getIntent().getStringExtra("OrderID"));
            params.put("CustomerID", SessionManager.getUserId(getApplicationContext()));
            params.put("OrderID", getIntent().getStringExtra("OrderID"));
            params.put("custphoneno", SessionManager.getMobile(getApplicationContext()));


            // Volley delivers both listeners on the main thread, so the views can be updated
            // directly inside them.
            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST,
                    ApiConstants.baseUrl + ApiConstants.getDriverOrderStatusMethod,
                    new JSONObject(params),
                    new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.d("GetCustomerOrderStatus", response.toString());
                    try {

                        // An empty response object skips every update and leaves the views as the
                        // layout defines them.
                        if(response.length()>0) {
                            // getString throws for a missing key; the catch below then stops the
                            // fill, and fields already set keep their new text.
                            orderIdText.setText(response.getString("OrderId"));
                            orderGuidText.setText(response.getString("OrderGuid"));
                            vehicleNameText.setText(response.getString("VehicleName"));

                            pickupLocationText.setText(response.getString("PickupLocation"));
                            // Selecting the view is what starts marquee scrolling when a TextView
                            // uses marquee ellipsizing, so long addresses can scroll.
                            pickupLocationText.setSelected(true);

                            dropLocationText.setText(response.getString("DropoffLocation"));
                            dropLocationText.setSelected(true);

                            pickDateText.setText(response.getString("PickDate"));

                            // Units are appended to the raw server strings, e.g. "12.5" becomes
                            // "12.5 Kms" and "800" becomes "800 Kgs".
                            distanceText.setText(response.getString("Distance") + " Kms");
                            goodsWeightText.setText(response.getString("GoodsWeight") + " Kgs");
                            goodsTypeText.setText(response.getString("GoodsTypeName"));
                            customerNameText.setText(response.getString("CustomerName"));

                            // Double.valueOf throws NumberFormatException for non-numeric text,
                            // and the catch below ends the fill with the text fields above already
                            // set.
                            double driverRate = Double.valueOf(response.getString("DriverRate"));
                            double customerRate=Double.valueOf(response.getString("CustomerRate"));
                            double labourCharges= Double.valueOf(response.getString("LabourChargesToDriver"));
                            double waitingCharges= Double.valueOf(response.getString("PartnerWaitingCharges"));
                            double waitingHours= Double.valueOf(response.getString("WaitingHours"));
                            double incentivesEarned= Double.valueOf(response.getString("PatnerIncentives"));
                            double taxesAmount= Double.valueOf(response.getString("Taxes"));

                            // String.valueOf on a double always keeps a decimal part, e.g. 1500 is
                            // shown as "1500.0".
                            totalFareView.setRightText(String.valueOf(customerRate));
                            // The driver's total is the sum of four amounts, e.g. labour 200 +
                            // rate 1500 + waiting 100 + incentives 50 shows "1850.0".
                            driverTotalFareView.setRightText(String.valueOf(labourCharges + driverRate + waitingCharges +incentivesEarned));
                            driverFareView.setRightText(String.valueOf(driverRate));
                            // Incentives are shown as the raw server string, unlike the computed
                            // totals above.
                            driverIncentivesView.setRightText(response.getString("PatnerIncentives"));

                            // Zero or negative labour charges hide both the row and its divider.
                            if(labourCharges>0){
                                labourChargesRow.setVisibility(View.VISIBLE);
                                labourChargesDivider.setVisibility(View.VISIBLE);
                                // The amount is shown as the server sent it, as the incentives are.
                                labourChargesView.setRightText(response.getString("LabourChargesToDriver"));
                            }
                            else{
                                labourChargesDivider.setVisibility(View.GONE);
                                labourChargesRow.setVisibility(View.GONE);
                            }

                            // A positive amount shows the row and writes both its value and its
                            // label.
                            if(waitingCharges>0){
                                waitingChargesRow.setVisibility(View.VISIBLE);
                                waitingChargesDivider.setVisibility(View.VISIBLE);
                                waitingChargesView.setRightText(response.getString("PartnerWaitingCharges"));
                                // The label is the waitingcharges string followed by the hours in
                                // brackets, e.g. WaitingHours "2" adds "(2)".
                                waitingChargesView.setLeftText(getString(R.string.waitingcharges) + "("+response.getString("WaitingHours").toString()+")");
                            }

                            // Taxes and PortflipRate are shown as sent, without numeric parsing.
                            taxView.setRightText(response.getString("Taxes"));
                            portflipRateView.setRightText(response.getString("PortflipRate"));

                        }


                    } catch (Exception e) {
                        // Parse failures are only logged; the user sees whatever was filled before
                        // the exception.
                        e.printStackTrace();
                    }


                    }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Request failures are logged and shown to the user.
                    VolleyLog.e("get Driver Error", "Error: " + error.getMessage());
                    // The toast repeats the logged message.
                    Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // Adding request to request queue
            (requestQueue = Volley.newRequestQueue(getApplicationContext())).add(jsonReq);

        }
        else{
            // With no connection no queue is created, so requestQueue stays null and onDestroy
            // skips stopping it.
            Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }
    }
    /**
     * Same non-cancelable dialog as the notification screen: its only button dismisses it and
     * opens the system Settings screen.
     */
    public void showNoInternetDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_nointernet);
        Button btnOk = (Button) dialog.findViewById(R.id.btnnointernetOk);
        btnOk.setText(R.string.okay);
        TextView lbltxtnomsg=(TextView)dialog.findViewById(R.id.txtnointernet);
        TextView lblnomsg=(TextView)dialog.findViewById(R.id.txtnointernetmsg);
        lbltxtnomsg.setText(R.string.networkmsg);
        lblnomsg.setText(R.string.networkemsg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });

        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is set first so the findViewById calls below can find the views.
        setContentView(R.layout.order_summary_detailv01);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView btnMenu = (ImageView) findViewById(R.id.btnMenu);
        btnMenu.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ic_backarrow));
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back opens the orders screen, passing the session user name as "drivername", and
                // finish removes this screen from the back stack.
                Intent intent = new Intent(OrderSummary_Activity.this, DriverMyOrdersActivity.class);
                intent.putExtra("drivername", SessionManager.getUsername(getApplicationContext()));
                startActivity(intent);
                finish();

            }
        });
        TextView lblTitle=(TextView)findViewById(R.id.lblTitle);
        lblTitle.setText(R.string.bookingdetail);

        orderIdText=(TextView)findViewById(R.id.txt_d_orderid);
        orderGuidText=(TextView)findViewById(R.id.txt_d_orderguid);
        vehicleNameText=(TextView)findViewById(R.id.txt_d_vehicleType);
        pickupLocationText=(TextView)findViewById(R.id.txtdPickupLocation);
        dropLocationText=(TextView)findViewById(R.id.txtDropLocation);
        pickDateText=(TextView)findViewById(R.id.txtDateTime);
        distanceText=(TextView)findViewById(R.id.txtDistance);
        goodsWeightText=(TextView)findViewById(R.id.txtWeight);
        goodsTypeText=(TextView)findViewById(R.id.txtGoodType);
        customerNameText=(PortTextView) findViewById(R.id.txt_customername);

        totalFareRow=(TableRow)findViewById(R.id.tblrTotalFare);
        driverFareRow=(TableRow)findViewById(R.id.tblrDriverFare);
        driverIncentivesRow=(TableRow)findViewById(R.id.tblrDriverIncentives);
        waitingChargesRow=(TableRow)findViewById(R.id.tblrWaitingCharges);
        labourChargesRow=(TableRow)findViewById(R.id.tblrLabourCharges);
        taxRow=(TableRow)findViewById(R.id.tblrTax);
        portflipRateRow=(TableRow)findViewById(R.id.tblrPortflipRate);

        totalFareView=(PFLeftRightTextView)findViewById(R.id.lrtotalfare);
        driverTotalFareView=(PFLeftRightTextView)findViewById(R.id.lrDrivertotalfare);
        driverFareView=(PFLeftRightTextView)findViewById(R.id.lrDriverFare);
        driverIncentivesView=(PFLeftRightTextView)findViewById(R.id.lrDriverIncentives);
        waitingChargesView=(PFLeftRightTextView)findViewById(R.id.lrWaitingCharges);
        labourChargesView=(PFLeftRightTextView)findViewById(R.id.lrLabourCharges);
        taxView=(PFLeftRightTextView)findViewById(R.id.lrTax);
        portflipRateView=(PFLeftRightTextView)findViewById(R.id.lrPortflipRate);

        labourChargesDivider=(View)findViewById(R.id.vwlabourcharges);
        waitingChargesDivider=(View)findViewById(R.id.vwwaitingcharges);

        // Called after every view is bound, because the response listener writes into these
        // fields.
        loadOrderSummary();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated; returning true still tells the framework the menu may be
        // shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is reported as handled without doing anything; other items go to the
        // default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue created in loadOrderSummary, when one exists.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
