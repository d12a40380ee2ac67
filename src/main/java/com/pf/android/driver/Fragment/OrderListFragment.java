/*
 * Shows one kind of driver order list in a RecyclerView. newInstance stores a page number in the
 * arguments, onCreate reads it back, and onCreateView uses it to pick the loader for all,
 * completed or cancelled orders. Each loader sends a Volley GET whose path joins the method name
 * with the user id, token id and guid from SessionManager. Each then wraps the named JSON result
 * array in an OrderListAdapter and shows or hides the empty view. When offline, a toast and a
 * settings dialog replace the request. onCreateView also schedules a repeating broadcast alarm to
 * DriverStatusBroadCastRecreiver about once a minute.
 */
package com.pf.android.driver.Fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.pf.android.driver.Activity.MainScreen;
import com.pf.android.driver.R;
import com.pf.android.driver.a.OrderListAdapter;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.DriverStatusBroadCastRecreiver;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListFragment extends Fragment {

    /**
     * Registered with the LocalBroadcastManager each time onStart runs.
     */
    private BroadcastReceiver receiver;
    /**
     * Shown when the result array is empty, or when the whole response object has no keys. Hidden
     * when the array has orders.
     */
    LinearLayout emptyView;
    /**
     * Request code of the alarm's PendingIntent. With the same code and the same intent,
     * FLAG_UPDATE_CURRENT reuses the existing PendingIntent. setInexactRepeating then replaces the
     * earlier alarm rather than adding a second one.
     */
    int requestCode = 567;
    RecyclerView orderList;
    /**
     * Picks the loader in onCreateView. It is copied from the ARG_PAGE argument in onCreate.
     */
    int page;
    Context context;
    /**
     * Checked in onCreateView before scheduling. This class never assigns it, so each online view
     * creation calls scheduleAlarm, and the matching PendingIntent keeps that to one alarm.
     */
    AlarmManager alarmManager;
    String playStoreUrl = "https://play.google.com/store/apps/details?id=";
         /**
          * Stores page in the arguments Bundle so it is restored after recreation; onCreate reads it
          * back. 1 means all orders, 2 completed, 3 cancelled.
          */
         public static OrderListFragment newInstance(int page) {
        // The arguments Bundle outlives the fragment instance, so the page survives recreation,
        // which a constructor parameter would not.
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Requests baseUrl + cancelled-orders method + "/" + userId + "/" + tokenId + "/" + guid. The
     * result is read from the GetDriverCancelledOrdersResult array.
     */
    public void loadCancelledOrders(){
        if (NetConnectReceiver.isNetworkConnected()) {
                SessionManager.getUserId(getContext());
                System.out.println("drivercancelleddetails:"+SessionManager.getUserId(getContext()).toString());
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, ApiConstants.baseUrl
                        + ApiConstants.getDriverCancelledOrdersMethod + "/" + SessionManager.getUserId(getContext()).toString() + "/"
                        + SessionManager.getDtokenId(getContext()).toString() + "/"
                        + SessionManager.getDguid(getContext()).toString(),
                        (JSONObject) null,
                        new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("GetCancelledOrders", response.toString());

                        try {
                            // length() counts top-level keys, so an empty object {} goes straight
                            // to the empty view.
                            if (response.length() > 0) {
                                JSONObject jsonResposne = new JSONObject(
                                  response.toString());
                                // getJSONArray throws when the key is missing. The catch below
                                // then leaves the previous adapter and the empty-view state as
                                // they were.
                                JSONArray resultArray = jsonResposne
                                        .getJSONArray("GetDriverCancelledOrdersResult");
                                // Each response replaces the adapter, so the list shows only the
                                // latest result.
                                OrderListAdapter oladapter = new OrderListAdapter(getContext(), resultArray);
                                orderList.setAdapter(oladapter);
                            if (resultArray.length() > 0) {
                                emptyView.setVisibility(View.GONE);
                                 } else {
                                      emptyView.setVisibility(View.VISIBLE);
                                }
                              
                                 } else {
                                      emptyView.setVisibility(View.VISIBLE);
                                  }
                          
                                  } catch (Exception e) {
                            e.printStackTrace();
                                   }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("TAG", "Error: " + error.getMessage());
                        // getContext() returns null once the fragment is detached, which can
                        // happen before a slow error response arrives. The toast is skipped in
                        // that case.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Adding request to request queue
                Volley.newRequestQueue(getContext()).add(jsonObjReq);
                // Volley delivers responses on the main thread after this method returns. The
                // layout manager is therefore in place before any adapter is attached.
                LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                orderList.setLayoutManager(llm);
        
        } else {
            Toast.makeText(getContext(), "No Internet", Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }
    }
    
    /**
     * Same request shape as loadCancelledOrders, but uses the all-orders method and reads
     * GetDriverAllOrdersResult.
     */
    public void loadAllOrders(){
        if (NetConnectReceiver.isNetworkConnected()) {
                System.out.println("driverordersdetails:"+SessionManager.getUserId(getContext()).toString());
                SessionManager.getUserId(getContext());
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, ApiConstants.baseUrl
                        + ApiConstants.getDriverAllOrdersMethod + "/" + SessionManager.getUserId(getContext()).toString() + "/"
                        + SessionManager.getDtokenId(getContext()).toString() + "/"
                        + SessionManager.getDguid(getContext()).toString(),
                        (JSONObject) null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("GetAllCustomerOrders", response.toString());

                                try {
                                    if (response.length() > 0) {
                                        JSONObject jsonResposne = new JSONObject(response.toString());
                                        // The key must match the server's field name exactly.
                                        JSONArray resultArray = jsonResposne.getJSONArray("GetDriverAllOrdersResult");
                                        OrderListAdapter oladapter = new OrderListAdapter(getContext(), resultArray);
                                        orderList.setAdapter(oladapter);
                            if (resultArray.length() > 0) {
                                emptyView.setVisibility(View.GONE);
                                 } else {
                                     emptyView.setVisibility(View.VISIBLE);
                         }
                            
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                           }
                         
                         } catch (Exception e) {
                            e.printStackTrace();
                               }
                            }
        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.e("TAG", "Error: " + error.getMessage());
                                // Shown only while the fragment is still attached to its screen.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

        // Adding request to request queue
                Volley.newRequestQueue(getContext()).add(jsonObjReq);
                LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                orderList.setLayoutManager(llm);
        
        } else {
            Toast.makeText(getContext(), "No Internet", Toast.LENGTH_LONG).show();
            showNoInternetDialog();
         }
   }
    
    /**
     * Builds a dialog that back-press cannot dismiss, so its OK button is the only way out. OK
     * closes the dialog and opens the device's general Settings screen.
     */
    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_nointernet);
        Button btnNointernetOk = (Button) dialog
                .findViewById(R.id.btnnointernetOk);
        btnNointernetOk.setText(R.string.okay);
        TextView txtNoInternetTitle = (TextView)dialog.findViewById(R.id.txtnointernet);
        TextView txtNoInternetMsg = (TextView)dialog.findViewById(R.id.txtnointernetmsg);
        txtNoInternetTitle.setText(R.string.networkmsg);
        txtNoInternetMsg.setText(R.string.networkemsg);

        btnNointernetOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        dialog.show();
    }


    /**
     * The view references orderList and emptyView are assigned before any loader runs, because the
     * response listeners write to both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_recyclerview, container, false);
        orderList = (RecyclerView) rootView.findViewById(R.id.orderrview);
        emptyView = (LinearLayout) rootView.findViewById(R.id.imgNoorders);
        context = getContext();
        if (NetConnectReceiver.isNetworkConnected()) {
            if(alarmManager == null){
                System.out.println("MyCurrentOrderFragmentmanageris"+"null");
                // Scheduled only while online. An offline start shows the no-internet dialog and
                // does not schedule the alarm.
                scheduleAlarm(rootView);
            }
        } else {
            Toast.makeText(getContext(), "No Internet", Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }

        Log.d("mPage:",Integer.toString(page));
        // Values other than 1 to 3 load nothing. This relies on onCreate having set page before the view
        // is created.
        if(page == 1){
            // These are separate if statements rather than an else-if chain. At most one matches,
            // because page holds a single value.
            loadAllOrders();
        }if(page == 2){
            loadCompletedOrders();
        }if(page == 3){
            loadCancelledOrders();
        }
        return rootView;
    }
    
    /**
     * Same request shape, reading GetDrivercompletedOrdersResult, whose casing differs from the
     * other keys and must match as written. An empty response object leaves emptyView unchanged
     * here, unlike the other two loaders.
     */
    public void loadCompletedOrders(){
        if (NetConnectReceiver.isNetworkConnected()) {
            System.out.println("driverdetails:"+SessionManager.getUserId(getContext()).toString());
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, ApiConstants.baseUrl
                        + ApiConstants.getDriverCompletedOrdersMethod + "/" + SessionManager.getUserId(getContext()).toString() + "/"
                        + SessionManager.getDtokenId(getContext()).toString() + "/"
                        + SessionManager.getDguid(getContext()).toString(),
                        (JSONObject) null,
                        new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.length() > 0) {
                                System.out.println("Completed Orders:"+response.toString());
                                JSONObject jsonResposne = new JSONObject(response.toString());
                                JSONArray resultArray = jsonResposne.getJSONArray("GetDrivercompletedOrdersResult");
                                OrderListAdapter oladapter = new OrderListAdapter(getContext(), resultArray);
                                orderList.setAdapter(oladapter);
                            if (resultArray.length() > 0) {
                                 emptyView.setVisibility(View.GONE);
                                 } else {
                                     emptyView.setVisibility(View.VISIBLE);

                            }
                         
                        }
                         
                         } catch (Exception e) {
                            e.printStackTrace();
                      }
                    }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("TAG", "Error: " + error.getMessage());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        // Adding request to request queue
                Volley.newRequestQueue(getContext()).add(jsonObjReq);
                LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                orderList.setLayoutManager(llm);

        } else {
            Toast.makeText(getContext(), "No Internet", Toast.LENGTH_LONG).show();
            showNoInternetDialog();
        }
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments from newInstance, because getArguments() returns null otherwise. A
        // Bundle without ARG_PAGE yields 0, which matches no loader.
        page = getArguments().getInt("ARG_PAGE");
    }

    /**
     * Fires first 60000 ms from now, then about every 60000 ms. RTC_WAKEUP wakes the device to
     * deliver it. It uses the application context from MainScreen, so the alarm does not depend on
     * this fragment staying attached.
     */
    public void scheduleAlarm(View rootView) {
        System.out.printf("MyCurrentOrderFragmentmanager" + "schedulewakeup");

        Intent i1 = new Intent(MainScreen.getAppContext(), DriverStatusBroadCastRecreiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(MainScreen.getAppContext(), requestCode, i1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am2 = (AlarmManager) MainScreen.getAppContext().getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating lets the system batch deliveries, so the interval between them is not
        // exact.
        am2.setInexactRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 60000L,
                60000L, pi);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();

        // Registers on every onStart, using the local broadcast manager of the current context.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }
    

}
