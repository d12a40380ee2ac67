/*
 * Shows the driver's current order and lets the driver accept or reject it. onCreateView first
 * inflates the layout. When a network and a location fix are available, it posts the driver's
 * position and identity to the current-order endpoint. A non-empty reply fills the order card, and
 * an order whose status is not "1" goes straight to StartPortActivity. Accept posts a status
 * update and, when the server echoes this driver's mobile, rewrites the session and opens
 * StartPortActivity; reject hands the order on and returns to the orders list. One progress dialog
 * field is shared by the request handlers and dismissed by the lifecycle callbacks.
 */
package com.pf.android.driver.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.pf.android.driver.Activity.DriverMyOrdersActivity;
import com.pf.android.driver.Activity.StartPortActivity;
import com.pf.android.driver.R;
import com.pf.android.driver.components.PFLeftRightTextView;
import com.pf.android.driver.b.ApiConstants;
import com.pf.android.driver.service.LocationTracker;
import com.pf.android.driver.service.NetConnectReceiver;
import com.pf.android.driver.service.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CurrentOrderFragment extends Fragment {

	View rootView ;
	Context context ;
	
	TableRow vehicleTypeRow;
	TableRow fareRow;
	TableRow distanceRow;
	TableRow incentivesRow;
    Button acceptButton;
	LinearLayout noOrdersLayout;
	LinearLayout goodsTypeLayout;
	ImageView goodsTypeImage;
	String playStoreUrl="https://play.google.com/store/apps/details?id=";
	ProgressDialog progressDialog;
	/**
	 * Filled from the current-order reply and passed to acceptOrder on the accept tap; they stay
	 * null until that reply arrives.
	 */
	String customerPhone,pickupLat, pickupLng, dropLat, dropLng, driverRateText;
	/**
	 * Sum of partner incentives and driver rate from the reply; its int-truncated form is shown
	 * and sent as the rate.
	 */
	double driverRate;

	private PFLeftRightTextView vehicleTypeDateView;
	private PFLeftRightTextView distanceWeightView;
	private PFLeftRightTextView fareView;
	private PFLeftRightTextView incentivesView;
	private FloatingActionButton driverCallButton;

	RelativeLayout mainLayout,coordinatorLayout;
     String orderBy;
     String orderOption;
     String cancelOption;
     String cancelReason;
     String rateCardId;
     String epCustomerId;
     String orderDate;
     String isFav;
    int requestCode=567;
	/**
	 * Dialog shown while accept or reject requests run; passing false dismisses it and clears the
	 * field, so a later true call makes a new one.
	 */
	private void showProgress(final boolean show) {
		if (show) {
			if (progressDialog == null) {
				// Made again after an earlier false call (or the stop) cleared the field.
				progressDialog = new ProgressDialog(getContext());
			}
			progressDialog.show();
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

		}

	}

/**
 * The framework needs a public no-argument constructor to recreate the fragment.
 */
public  CurrentOrderFragment(){

}
/**
 * Builds the view, wires the call button and starts the current-order fetch; the reply fills the
 * card later on the main thread.
 */
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

	// Passing false leaves attaching the view to the container to the fragment manager.
	rootView = inflater.inflate(R.layout.drivercurrentorderfragment_v01, viewGroup, false);

	// Theme 0 selects the default dialog theme; showProgress reuses this instance until a false
	// call clears the field.
	progressDialog = new ProgressDialog(getContext(),0);
	progressDialog.setIndeterminate(true);
	acceptButton = (Button) rootView.findViewById(R.id.btnAcceptBooking);
	coordinatorLayout=(RelativeLayout) rootView.findViewById(R.id.coordinatorLayout) ;
	mainLayout=(RelativeLayout) rootView.findViewById(R.id.mainview) ;
	noOrdersLayout=(LinearLayout) rootView.findViewById(R.id.imgNoorders) ;
	goodsTypeLayout=(LinearLayout) rootView.findViewById(R.id.lnrGoodtype) ;
	goodsTypeImage=(ImageView)rootView.findViewById(R.id.imggoodstype);
	context=getContext();

		final Button rejectButton = (Button) rootView.findViewById(R.id.btnRejectBooking);
		final TextView dialogCountertime = (TextView) rootView
				.findViewById(R.id.txtCounterTime);
		final TextView pickupText = (TextView) rootView
				.findViewById(R.id.txtdPickupLocation);
		final TextView dropText=(TextView) rootView.findViewById(R.id.txtDropLocation);
		// setSelected(true) is what starts marquee scrolling on a TextView whose ellipsize is
		// marquee, so long addresses can scroll.
		pickupText.setSelected(true);
		dropText.setSelected(true);

		distanceWeightView = (PFLeftRightTextView) rootView.findViewById(R.id.lrDistanceWeight);
		fareView = (PFLeftRightTextView) rootView.findViewById(R.id.lrtransportfare);
		incentivesView = (PFLeftRightTextView) rootView.findViewById(R.id.lrincentives);
		vehicleTypeDateView = (PFLeftRightTextView) rootView.findViewById(R.id.lrvehicleTypebookingdate);


		vehicleTypeRow = (TableRow) rootView.findViewById(R.id.tblrVehicleType);
		fareRow = (TableRow) rootView.findViewById(R.id.tblrtrasportfare);
		distanceRow = (TableRow) rootView.findViewById(R.id.tblrDistance);
		incentivesRow = (TableRow) rootView.findViewById(R.id.tblrincentives);
		// AppCompatResources loads these backgrounds and icons, vector drawables included, on
		// older platform versions too.
		Drawable vehicleTypeRow_bg = AppCompatResources.getDrawable(context,R.drawable.table_row_bg);
		vehicleTypeRow.setBackground(vehicleTypeRow_bg);
		Drawable fareRow_bg = AppCompatResources.getDrawable(context,R.drawable.table_row_bg);
		fareRow.setBackground(fareRow_bg);
		Drawable distanceRow_bg = AppCompatResources.getDrawable(context,R.drawable.table_row_bg);
		distanceRow.setBackground(distanceRow_bg);
		Drawable incentivesRow_bg = AppCompatResources.getDrawable(context,R.drawable.table_row_bg);
		incentivesRow.setBackground(incentivesRow_bg);
        Drawable goodstypelayout=AppCompatResources.getDrawable(context,R.drawable.table_row_last_bg);
        goodsTypeLayout.setBackground(goodstypelayout);
        Drawable logo=AppCompatResources.getDrawable(context,R.drawable.goodstype);
        goodsTypeImage.setImageDrawable(logo);

		Drawable drawablePickup = AppCompatResources.getDrawable(context,R.drawable.pickicon);
		// Puts each icon to the left of its address text.
		pickupText.setCompoundDrawablesWithIntrinsicBounds(drawablePickup, null, null, null);
		Drawable drawableDrop = AppCompatResources.getDrawable(context,R.drawable.dropicon);
		dropText.setCompoundDrawablesWithIntrinsicBounds(drawableDrop, null, null, null);

	final	TextView goodsTypeText = (TextView)rootView.findViewById(R.id.txtGoodType);
	  final TextView fareText = (TextView)rootView.findViewById(R.id.txtFare);
        final TextView orderNoText = (TextView)rootView.findViewById(R.id.fOrderNo);
        final TextView orderGuidText = (TextView)rootView.findViewById(R.id.fOrderguid);
	driverCallButton = (FloatingActionButton)rootView.findViewById(R.id.fabDriverCall);

	// With no network reported, it warns at once and offers the settings dialog.
	if (!NetConnectReceiver.isNetworkConnected()) {
			Toast.makeText(context, "No Internet", Toast.LENGTH_LONG).show();
		  showNoInternetDialog();
		}

		// Fetches the customer-care number with an empty JSON body and opens the dialer with it;
		// ACTION_DIAL only fills in the number, so the user still places the call.
		driverCallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetConnectReceiver.isNetworkConnected()) {
					JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
							Request.Method.POST, ApiConstants.baseUrl
							+ ApiConstants.getDriverCustomerCareMethod, new JSONObject(),
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									try {
										JSONObject mainObject = new JSONObject(response.toString());
										// A reply without MobileNo throws here, and the catch only
										// logs, so the dialer does not open.
										Uri number = Uri.parse("tel:"+mainObject.getString("MobileNo"));
										Intent callIntent = new Intent(Intent.ACTION_DIAL,number);
										startActivity(callIntent);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.e("CustomerCare",
									"Error: " + error.getMessage());
							Toast.makeText(getContext(), error.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
					// Each tap builds a new request queue for its one request.
					Volley.newRequestQueue(getContext()).add(
							jsonObjectRequest);

				} else {
					Toast.makeText(getContext(), "No Internet", Toast.LENGTH_LONG)
							.show();
					showNoInternetDialog();

				}

			}
		});
	// The order fetch needs both a network and a location fix; without a fix the GPS settings
	// dialog is shown and nothing is requested.
	if (NetConnectReceiver.isNetworkConnected()) {

	Map<String, String> driverinfo = new HashMap<String, String>();
		LocationTracker mLocationTracker = new LocationTracker(getContext());
		if (mLocationTracker.isAvailable()) {
	        double lat = mLocationTracker.getLatitude();
	        double lng = mLocationTracker.getLongitude();

			// The driver's own position goes under the PickupLat and PickupLng keys, with the
			// mobile and user id read from the session.
			driverinfo.put("PickupLat", Double.toString(lat));
			driverinfo.put("PickupLng", Double.toString(lng));
			driverinfo.put("DriverMobile", SessionManager.getMobile(getContext()));
			driverinfo.put("driverid", SessionManager.getUserId(getContext()));

	JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
			ApiConstants.baseUrl + ApiConstants.fetchDriverCurrentOrderMethod,new JSONObject(driverinfo),
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						// An empty JSON object means no current order, so the card is hidden and
						// the no-orders image is shown.
						if (response.length() > 0) {
							mainLayout.setVisibility(View.VISIBLE);
							noOrdersLayout.setVisibility(View.GONE);
							
							// getString throws for any missing key, so one absent field stops the
							// fill and skips the button wiring below, and the catch only logs.
							pickupText.setText(response.getString("PickupLocation").toString());
							dropText.setText(response.getString("DropoffLocation").toString());
							vehicleTypeDateView.setLeftText(response.getString("VehicleName").toString());
							vehicleTypeDateView.setRightText(response.getString("PickDate").toString());
							goodsTypeText.setText(response.getString("GoodsTypeName").toString());
                            final String orderId = response.getString("OrderId").toString();
                            final String orderGuid = response.getString("OrderGuid").toString();
                            orderNoText.setText("Order No:"+response.getString("OrderId").toString());
                            orderGuidText.setText("Order No:" +response.getString("OrderGuid").toString());
							distanceWeightView.setLeftText(response.getString("Distance").toString()+ " kms");
							distanceWeightView.setRightText(response.getString("GoodsWeight").toString()+ " kgs");
							// Double.valueOf throws on non-numeric text, which ends the fill the
							// same way.
							double incentivesFare = Double.valueOf(response.getString("PatnerIncentives"));
							double transportFare = Double.valueOf(response.getString("DriverRate"));
							fareView.setRightText(response.getString("DriverRate"));
							incentivesView.setRightText(String.valueOf((int)incentivesFare));
                             // Example: incentives 50.5 and driver rate 400.75 give 451.25. The
                             // fare text and driverRateText become 451 and incentives show 50,
                             // while the fare row shows the raw 400.75.
                             driverRate = incentivesFare+transportFare;
                             System.out.println("driverrateprovisional "+driverRate);
							fareText.setText(String.valueOf((int)driverRate));
                            driverRateText = String.valueOf((int)driverRate);

							pickupLat = response.getString("PickupLat").toString();
							pickupLng = response.getString("PickupLng").toString();
							dropLat = response.getString("DropLat").toString();
							dropLng = response.getString("DropLng").toString();
							customerPhone = response.getString("CustPhone").toString();

                            // Status "1" keeps the driver here to accept or reject. Any other
                            // status hides both buttons and opens StartPortActivity with the
                            // order's details, coordinates and summed rate.
                            if(response.getString("OrderStatusID").toString().equals("1")) {
                                acceptButton.setVisibility(View.VISIBLE);
                                rejectButton.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                acceptButton.setVisibility(View.GONE);
                                rejectButton.setVisibility(View.GONE);
                                Intent driverStartVerifyPortsIntent= new Intent(getContext(),StartPortActivity.class);
                                driverStartVerifyPortsIntent.putExtra("OrderID",response.getString("OrderId").toString());
                                driverStartVerifyPortsIntent.putExtra("OrderGuid",response.getString("OrderGuid").toString());
                                driverStartVerifyPortsIntent.putExtra("DropAddress",response.getString("DropoffLocation").toString());
                                driverStartVerifyPortsIntent.putExtra("PickupAddress",response.getString("PickupLocation").toString());
                                driverStartVerifyPortsIntent.putExtra("PickupDate",response.getString("PickDate").toString());
                                driverStartVerifyPortsIntent.putExtra("OrderStatusID",response.getString("OrderStatusID").toString());
                                driverStartVerifyPortsIntent.putExtra("CustPhone",response.getString("CustPhone").toString());
                                // Sends the truncated sum, the same value kept in driverRateText.
                                driverStartVerifyPortsIntent.putExtra("DriverRate",String.valueOf((int)driverRate));
                                driverStartVerifyPortsIntent.putExtra("PickupLat",response.getString("PickupLat").toString());
                                driverStartVerifyPortsIntent.putExtra("PickupLng",response.getString("PickupLng").toString());
                                driverStartVerifyPortsIntent.putExtra("DropLat",response.getString("DropLat").toString());
                                driverStartVerifyPortsIntent.putExtra("DropLng",response.getString("DropLng").toString());
                               startActivity(driverStartVerifyPortsIntent);

                            }
							// The listeners are set after the status check, so both branches get
							// them; they capture the orderId and orderGuid of this reply.
							acceptButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									System.out.println("updateaccptdriverorder");
									// Pickup, drop, booking time and fare are read back from the
									// views just filled; driverRateText lands in acceptOrder's
									// providerRateCard parameter.
									acceptOrder(orderId,orderGuid,pickupText.getText().toString(),dropText.getText().toString(),vehicleTypeDateView.getRightText(),fareText.getText().toString(),pickupLat,pickupLng,dropLat,dropLng,customerPhone,orderBy,orderOption,cancelOption,cancelReason,driverRateText,rateCardId,epCustomerId,orderDate,isFav);

								}
							});

							rejectButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Rejecting asks for confirmation first: only YES calls
									// rejectOrder, and NO just closes the dialog.
									AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
									builder.setMessage("Are you sure you want cancel this order?");
									builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											System.out.println("Starting Yes.... ");
											rejectOrder(orderId);
										}
									});

									builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
									builder.show();
								}
							});

						}
						else {
							mainLayout.setVisibility(View.GONE);
							noOrdersLayout.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			error.printStackTrace();
			// getContext returns null once the fragment is detached, and the error can arrive
			// after that, so the toast is guarded.
			if (getContext() != null) {
				Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	});
		// The request runs off the main thread; both listeners are called back on the main thread.
		Volley.newRequestQueue(getContext()).add(request);

	}else{

			// Without a location fix, the driver is prompted to turn on GPS.
			mLocationTracker.showGpsSettingsDialog();
		}
	} else {
			Toast.makeText(getContext(), "No Internet", Toast.LENGTH_LONG).show();
			showNoInternetDialog();
}
	return rootView;
}

/**
 * Builds a dialog with no title that can't be cancelled, so the OK button is the only way out; it
 * closes the dialog and opens the system settings screen.
 */
public void showNoInternetDialog()
{
	final Dialog noInternetDialog = new Dialog(getContext());
	noInternetDialog.setCancelable(false);
	// requestWindowFeature has to run before setContentView, or the platform throws.
	noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	noInternetDialog.setContentView(R.layout.popup_nointernet);
	Button internetSettingsBtn = (Button) noInternetDialog.findViewById(R.id.btnnointernetOk);
	internetSettingsBtn.setText(R.string.okay);
		TextView noInternetTitle=(TextView)noInternetDialog.findViewById(R.id.txtnointernet);
		TextView noInternetMessage=(TextView)noInternetDialog.findViewById(R.id.txtnointernetmsg);
		noInternetTitle.setText(R.string.networkmsg);
		noInternetMessage.setText(R.string.networkemsg);
	internetSettingsBtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			noInternetDialog.dismiss();
			Intent intentSettings = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intentSettings);
		}
	});
	noInternetDialog.show();
}
/**
 * Posts the driver's position, mobile and the accept status codes from ApiConstants to the
 * order-status endpoint. With no network reported it returns without a message. On a matching
 * reply it rewrites the session, opens StartPortActivity with the given order data and status "2",
 * and finishes the host activity.
 */
public void acceptOrder(final String orderIdText,final String orderGuidText,final String pickupLocationText, final String dropText, final String bookingTimeText,final String fareText, String pickupLat, String pickupLng, String dropLat, String dropLng, String custPhone, String orderBy, String orderOption, String cancelOption, String cancelReason, String providerRateCard, String rateCardId, String epCustomerId, String orderDate, String isFav) {

	if (NetConnectReceiver.isNetworkConnected()) {

		// The progress dialog stays open until the reply, the catch or the error handler dismisses
		// it.
		showProgress(true);

		Map<String, String> driverinfo = new HashMap<String, String>();

		LocationTracker mLocationTracker = new LocationTracker(getContext());
		double lat = mLocationTracker.getLatitude();
		double lng = mLocationTracker.getLongitude();

		driverinfo.put("DLAT", Double.toString(lat));
		driverinfo.put("DLNG", Double.toString(lng));
		driverinfo.put("MobileNo", SessionManager.getMobile(getContext()));
		driverinfo.put("DriverStatusId", ApiConstants.statusFive);
		driverinfo.put("OrderID", orderIdText);
		driverinfo.put("OrderStatusID", ApiConstants.statusTwoC);


			System.out.println("driverinfo:"+driverinfo.toString());

		JsonObjectRequest request =
				new JsonObjectRequest(
						Request.Method.POST, ApiConstants.baseUrl
						+ ApiConstants.updateDriverOrderStatusMethod, new JSONObject(
						driverinfo), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
					System.out.println("neworderaccept"+response.toString());
							// Dismissed before the mobile check, so the dialog closes whether or
							// not the order was taken.
							showProgress(false);
							// Any other DMobile leaves the screen as it is, with no message.
							if (response.getString("DMobile").equals(
									SessionManager.getMobile(getContext()))) {
								SessionManager sessionManager = new SessionManager(getContext());
								// Every value is read back from the session and passed unchanged
								// except the seventh, the driver status, which becomes statusFive.
								sessionManager.saveSession(SessionManager
												.getUserId(getContext()),
										SessionManager
												.getFcmToken(getContext()),
										SessionManager
												.getMobile(getContext()),
										SessionManager
												.getUsername(getContext()),
										SessionManager
												.getVerifiedOtp(getContext()),
										SessionManager
												.getCustomerImgUrl(getContext()),
										ApiConstants.statusFive,
										SessionManager
												.getDguid(getContext()),
										SessionManager
												.getVehicleName(getContext()),
										SessionManager
												.getVehicleNo(getContext()),
										SessionManager
												.getEmail(getContext()));

								Intent driverStartVerifyPortsIntent= new Intent(getContext(),StartPortActivity.class);
								driverStartVerifyPortsIntent.putExtra("OrderID",orderIdText);
								driverStartVerifyPortsIntent.putExtra("OrderGuid",orderGuidText);
								driverStartVerifyPortsIntent.putExtra("DriverRate",providerRateCard);
								driverStartVerifyPortsIntent.putExtra("CustPhone",custPhone);
								driverStartVerifyPortsIntent.putExtra("PickupAddress",pickupLocationText);
								driverStartVerifyPortsIntent.putExtra("DropAddress",dropText);
								driverStartVerifyPortsIntent.putExtra("PickupDate",bookingTimeText);
								// The status is set to "2" here rather than read from the reply.
								driverStartVerifyPortsIntent.putExtra("OrderStatusID","2");
								driverStartVerifyPortsIntent.putExtra("PickupLat",pickupLat);
								driverStartVerifyPortsIntent.putExtra("PickupLng",pickupLng);
								driverStartVerifyPortsIntent.putExtra("DropLat",dropLat);
								driverStartVerifyPortsIntent.putExtra("DropLng",dropLng);

								startActivity(driverStartVerifyPortsIntent);
								// Finishing the host activity means going back from
								// StartPortActivity does not return to this screen.
								getActivity().finish();

							}

						} catch (Exception e) {
							// Catches a missing DMobile key as well as failures while starting the
							// activity or finishing the host.
							e.printStackTrace();
							showProgress(false);
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.e("get Driver Error",
						"Error: " + error.getMessage());
				showProgress(false);

			}
		});



		Volley.newRequestQueue(getContext()).add(request);
	}
}
	/**
	 * Posts the driver's id, guid and mobile, the order id and the statusOneG assign code to the
	 * next-driver endpoint. With no network reported it returns without a message. When the
	 * reply's OrderID matches the rejected order, it opens DriverMyOrdersActivity and finishes the
	 * host activity.
	 */
	public void rejectOrder(final String orderIdText) {

		if (NetConnectReceiver.isNetworkConnected()) {
		Map<String, String> driverInfo = new HashMap<String, String>();
			System.out.println("Entering Reject Order.... ");

			driverInfo.put("driverid", SessionManager.getUserId(getContext()));
			driverInfo.put("DriverGuid", SessionManager.getDguid(getContext()));

			driverInfo.put("DriverMobile", SessionManager.getMobile(getContext()));
			driverInfo.put("OrderId", orderIdText);
			driverInfo.put("OrderAssignByID", ApiConstants.statusOneG);
			Log.d("rejectCustomerresponse", driverInfo.toString());
			JsonObjectRequest jsonObjRequestReject = new JsonObjectRequest(
					Request.Method.POST, ApiConstants.baseUrl
					+ ApiConstants.myOrderToNextDriverMethod,
					new JSONObject(driverInfo),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Log.d("rejectCustomerOrder", response.toString());

							try {
								// The dialog is shown only after the reply and dismissed just
								// below, so it is open only while the activity switch runs. A
								// missing or different OrderID leaves the screen unchanged.
								if (response.getString("OrderID").toString().equals(orderIdText)) {
									showProgress(true);
									Intent driverMyOrdersIntent= new Intent(getContext(),DriverMyOrdersActivity.class);
									startActivity(driverMyOrdersIntent);
									getActivity().finish();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Runs after a match, a mismatch or a caught exception alike.
							showProgress(false);
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyLog.e("get Driver Error",
							"Error: " + error.getMessage());
					showProgress(false);
				}
			});
			Volley.newRequestQueue(getContext()).add(
					jsonObjRequestReject);

		}

	}


    /**
     * Closing the dialog here means a stopped fragment keeps no open dialog window.
     */
    @Override
    public void onStop() {
		super.onStop();

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;

		}
	}

	/**
	 * Dismisses without clearing the field; onStop normally runs first and has already set it to
	 * null.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Last guard: closes the dialog only if it is still showing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}


}
