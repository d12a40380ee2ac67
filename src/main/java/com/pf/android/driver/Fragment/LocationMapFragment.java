/*
 * Shows the device's position on a Google map and turns map positions into address text.
 * onCreateView asks for the map asynchronously, checks Play services, may prompt the user to turn
 * location on, and builds a GoogleApiClient. onStart connects that client, and onConnected centres
 * on the last known fix and asks for high-accuracy updates. onLocationChanged shows one update and
 * then removes them, so each connection centres the map once. The ignoreLocationUpdate flag is
 * shared: onActivityResult sets it after a place is picked, and the next of showLocation,
 * onConnected, onLocationChanged or onMapReady to run clears it and skips its usual work. Nearly
 * every step first checks NetConnectReceiver.isNetworkConnected(), and map work needs googleMap,
 * which onMapReady sets.
 */
package com.pf.android.driver.Fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.pf.android.driver.R;
import com.pf.android.driver.api.LocationUtils;
import com.pf.android.driver.service.NetConnectReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationMapFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
			GoogleApiClient.OnConnectionFailedListener, LocationListener,
			GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveCanceledListener,
			GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener,
			OnMapReadyCallback {
	
	/**
	 * Log tag used when onConnected shows a cached fix.
	 */
	private static String MAP_TAG = "MAP LOCATION";
	private View rootView;
	private LinearLayout progressBar;

	/**
	 * Assigned only in onMapReady, and only while online. Until then it is null, and showPlace and
	 * showLocation show a toast instead of moving the camera.
	 */
	GoogleMap googleMap;

	/**
	 * One-shot skip flag. onActivityResult sets it when a place result arrives, so the next
	 * automatic fix does not move the camera away from the chosen place. Only one consumer clears
	 * it per set. If onMapReady is that consumer, the camera-change listener is not installed for
	 * this map.
	 */
	boolean ignoreLocationUpdate = false;
	private GoogleApiClient apiClient;
	/**
	 * Written by the camera-change listener on every move. It supplies the coordinates for reverse
	 * geocoding.
	 */
	private LatLng lastCameraTarget;
  
   private Handler handler = new Handler();
   private boolean locationPending = false;

   long timestamp = 0L;
    boolean resumed = false;
    boolean stopped = false;

  private double latitudeOffset = 0.0d;
  private double longitudeOffset = 0.0d;
  private double altitude = 0.0d;
  private double bearing = 0.0d;
    
    /**
     * Returns false only when the network is up and Play services return a code other than
     * SUCCESS. While offline it returns true whatever the code is. For a user-recoverable code it
     * also shows the Play services error dialog under request code 9000.
     */
    private boolean isPlayServicesAvailable() {
        // 0 means Google Play services are available
        int availabilityCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getContext());
        if (NetConnectReceiver.isNetworkConnected() && availabilityCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(availabilityCode))
             GooglePlayServicesUtil.getErrorDialog(availabilityCode, getActivity(),
                        9000).show();
            return false;
        } else
            return true;
    }
    
    private void prepareView() {
	}
	
	/**
	 * Needs the network and at least one of the fine or coarse location permissions. If either is
	 * missing it does nothing, without any message. Unlike showLocation it ignores
	 * ignoreLocationUpdate and does not geocode.
	 */
	private void showPlace(LatLng latlng, String address) {
	        if (NetConnectReceiver.isNetworkConnected()
	        		&& (ActivityCompat.checkSelfPermission(getContext(),
	 		   			Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	 		   				|| ActivityCompat.checkSelfPermission(getContext(),
	 		    			Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
	            if(googleMap !=null){
	            	googleMap.getUiSettings().a(false);
	            	// 	center map on this location
	            	CameraPosition cameraPosition = new CameraPosition.Builder()
	                .target(latlng)      // Sets the center of the map to location user
	                .zoom(12.0F)                   // Sets the zoom
	                .bearing(30.0F)         // Sets the orientation of the camera 
	                .build();                   // Creates a CameraPosition from the builder
	            	
	            	// Turning on the my-location layer needs a location permission, which the
	            	// condition above has already confirmed.
	            	googleMap.setMyLocationEnabled(true);
	                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
	            	// moveCamera jumps to the position without animating. The position is zoom 12
	            	// with a 30 degree bearing.
	            	googleMap.moveCamera(CameraUpdateFactory
	            		    .newCameraPosition(cameraPosition));
	            	
	       		} else {
	    			Toast.makeText(getContext(),
	    					"Sorry! unable to create maps", Toast.LENGTH_SHORT)
	    					.show();
	       		}
	    		
	        }
	    }
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void setLoading(boolean loading) {
	    }
	    
	    /**
	     * Builds the same camera as showPlace, but from a Location fix, and then reverse-geocodes
	     * that fix. When ignoreLocationUpdate is set, it only clears the flag and returns, with no
	     * toast.
	     */
	    private void showLocation(Location location)
	    {
	        if (NetConnectReceiver.isNetworkConnected()
	        		&& (ActivityCompat.checkSelfPermission(getContext(),
	 		   			Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	 		   				|| ActivityCompat.checkSelfPermission(getContext(),
	 		    			Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
	            if(ignoreLocationUpdate)
            	{
            		ignoreLocationUpdate = false;
            	}
            	else if(googleMap !=null){	            
	            	googleMap.getUiSettings().a(false);
	            	// 	center map on this location
	            	CameraPosition cameraPosition = new CameraPosition.Builder()
	                .target(new LatLng(location.getLatitude(), location.getLongitude()))      // Sets the center of the map to location user
	                .zoom(12.0F)                   // Sets the zoom
	                .bearing(30.0F)         // Sets the orientation of the camera 
	                .build();                   // Creates a CameraPosition from the builder
	            	
	            	googleMap.setMyLocationEnabled(true);
	                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
	            	googleMap.moveCamera(CameraUpdateFactory
	            		    .newCameraPosition(cameraPosition));
	            	getAddressFromLocation(new LatLng(location.getLatitude(),
	                        location.getLongitude()));
	       		} else {
	    			Toast.makeText(getContext(),
	    					"Sorry! unable to create maps", Toast.LENGTH_SHORT)
	    					.show();
	       		}
	    		
	        }
	    }
	    

		/**
		 * Runs in this order: ask for the map (answered later in onMapReady), check Play services,
		 * warn if location is off, build the API client, then find the progress bar. The client is
		 * built only on the Play services branch.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			prepareView();
	
			rootView = inflater.inflate(R.layout.mapview, container, false);
			 
			getChildFragmentManager();
			
	    	// The cast needs the mapview layout to hold a SupportMapFragment with id map that the
	    	// child fragment manager can find.
	    	SupportMapFragment mapFrag = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
	    	
	    	// The map is delivered asynchronously to onMapReady; until then
	    	// googleMap stays null.
	    	mapFrag.getMapAsync(this);
	    	if (isPlayServicesAvailable()) {
	    		// check if location is enabled
	    		if (!LocationUtils.isLocationEnabled(
	    				getContext())) {
	    			// The dialog does not block. buildApiClient below runs at once, whichever
	    			// button the user later presses.
	    			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
	    			builder.setMessage("Location not enabled!");
	    			builder.setPositiveButton("Open location settings", new DialogInterface.OnClickListener() {
     					@Override
     					public void onClick(DialogInterface dialog, int which) {
     						Intent myIntent = new Intent(
	        						Settings.ACTION_LOCATION_SOURCE_SETTINGS );
	        				// Opens the system location settings. This fragment does not wait for
	        				// or check the outcome.
	        				startActivity(myIntent);

     					}

     				});
     				builder.setNegativeButton("Cancel",
     					new DialogInterface.OnClickListener() {
     						@Override
     						public void onClick(
     								DialogInterface dialog,
     								int which) {
     						}
     					});

     				builder.show();
	    			
	            }
	    		// Runs even when location is switched off, so onConnected can still ask for
	    		// updates once the user turns it on.
	    		buildApiClient();

	    	} else {
	    		Toast.makeText(getContext(),
						"Location not supported in this device", Toast.LENGTH_SHORT)
						.show();
	    	}
	    	
	    	progressBar = (LinearLayout) rootView.findViewById(R.id.myprogress_bar);
			
			setLoading(true);
	    	
			return rootView;	
		}
		
		@Override
		public void onCameraIdle() {
		}
	    
        /**
         * Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1). The two request-1
         * blocks below therefore never both handle the same result.
         */
        @Override
    	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    		super.onActivityResult(requestCode, resultCode, data);
    		if (requestCode == 1 && resultCode == 1) {
    			// For request 1, the lati and longi extras must be present and numeric, because
    			// Double.valueOf throws otherwise.
    			String address = data.getStringExtra("address");
    			String lati = data.getStringExtra("lati");
    			String longi = data.getStringExtra("longi");
    			String state = data.getStringExtra("admin_area_level_2");
    			String city = data.getStringExtra("locality");
    			String area = data.getStringExtra("area");
    			String pincode = data.getStringExtra("pincode");
    			// Set before showPlace, which does not check it. The flag stays set so that the
    			// next location callback is skipped rather than replacing the chosen place.
    			ignoreLocationUpdate = true;
    			String sublocality = data.getStringExtra("sublocality");
    			showPlace(new LatLng(Double.valueOf(lati), Double.valueOf(longi)),pincode+address);
    		}
    		// Request 2 sets the skip flag and changes map UI settings. It does not move the
    		// camera.
    		if (requestCode == 2 && resultCode == 1) {
    			String address = data.getStringExtra("address");
    			String lati = data.getStringExtra("lati");
    			String longi = data.getStringExtra("longi");
    			String state = data.getStringExtra("admin_area_level_2");
    			String city = data.getStringExtra("locality");
    			String sublocality = data.getStringExtra("sublocality");
    			String area = data.getStringExtra("area");
    			String pincode = data.getStringExtra("pincode");
    			ignoreLocationUpdate = true;
    			// googleMap is still null when the map was loaded without a connection.
    			if(googleMap !=null){
    			googleMap.getUiSettings().c(true);
	            googleMap.getUiSettings().d(false);
	            googleMap.getUiSettings().e(false);
    			}
    		}
    		
    		// The else-if below belongs to this requestCode == 1 check. RESULT_ERROR is therefore
    		// handled only for request codes other than 1.
    		if (requestCode == 1) {
    	
    	        if (resultCode == Activity.RESULT_OK) {
    	            // Runs only for RESULT_OK (-1), so it never overlaps the resultCode == 1
    	            // branch above.
    	            PlaceAutocomplete.getPlace(getContext(), data).a();
    	            if (ActivityCompat.checkSelfPermission(getContext(),
    	    	    			Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
    	    	    				&& ActivityCompat.checkSelfPermission(getContext(),
    	    	    	    			Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
    	    	    	    		    		
    	    	    	    		    } 
    	        }

    	    } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
    	        PlaceAutocomplete.getStatus(getContext(), data);
    	    }
        }
        
        /**
         * Builds the client only when a connection exists; otherwise apiClient stays null, and
         * onConnectionSuspended and onStart call methods on it.
         */
        protected synchronized void buildApiClient() {
        
        	if (NetConnectReceiver.isNetworkConnected()) {
        		// Reports connection events to this fragment but does not connect here. onStart,
        		// which follows onCreateView in the fragment lifecycle, calls connect.
        		apiClient = new GoogleApiClient.Builder(
        	   	        getActivity())
        	                .addConnectionCallbacks(this)
        	                .addOnConnectionFailedListener(this)
        	                .addApi(LocationServices.API).build();
                  
            }
        }

   
     @Override
     public void onConnectionFailed(ConnectionResult connectionResult) {
     	 
     }
       
     /**
      * Flow once connected: skip once if the flag is set; otherwise, with a location permission,
      * show the cached fix if one exists, then ask for fresh updates either way.
      */
     @Override
     public void onConnected(Bundle bundle) {
     	if (NetConnectReceiver.isNetworkConnected()) {
        	if(ignoreLocationUpdate)
        	{
        		ignoreLocationUpdate = false;
        	}
        	else {
            	if (ActivityCompat.checkSelfPermission(getContext(),
            			Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            				|| ActivityCompat.checkSelfPermission(getContext(),
            	    			Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            			
            			// Returns null when the fused provider has no cached fix, for example
            			// right after location was turned on.
            			Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            			
            			
                        if (location != null) {
                        	showLocation(location);
                        	Log.d(MAP_TAG,"ON connected");
                        }else{
                        	
                        	try {
								// With no cached fix, any earlier update request for this listener
								// is removed first, so the request below registers it again.
								// Failures are only logged.
								LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                            } catch (Exception e) {
                             	e.printStackTrace();
                            }
                        
                        }
                    
                        // Asks for updates every 10000 ms, at most every 5000 ms, at high
                        // accuracy. The request is made whether or not a cached fix was shown.
                        try{
                        LocationRequest mLocationRequest = new LocationRequest();
                        mLocationRequest.setInterval(10000L);  //10 seconds, in milliseconds
                        mLocationRequest.setFastestInterval(5000L);    //5 seconds, in milliseconds
                        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, mLocationRequest, this);
                        }catch(Exception e){
                        	e.printStackTrace();
                        }

            	}
        	}
        }
     }

     /**
      * Shows the first update, then removes updates, so tracking stops after one fix per
      * connection. When the flag is set, this update is skipped and updates stay registered, so
      * the next fix is the one shown.
      */
     @Override
     public void onLocationChanged(Location location) {
           
         if (NetConnectReceiver.isNetworkConnected()) {
         	if(ignoreLocationUpdate)
            	{
            		ignoreLocationUpdate = false;
            	}
            	else {
         		  try {
         			 if (location != null) {
                         showLocation(location);
             		 }
                  	// Runs even when location is null, so a null callback also ends the updates.
                  	LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                      } catch (Exception e) {
                       	e.printStackTrace();
                      }
             }
         }
     }

     /**
      * When offline, nothing is stored or wired and googleMap stays null. The same map object is
      * not delivered again by this code path.
      */
     @Override
     public void onMapReady(GoogleMap mMap) {
     	if (NetConnectReceiver.isNetworkConnected()) {
            setLoading(false);
            googleMap = mMap;
            
            // The idle, move-started, move and move-cancelled callbacks are all handled by this
            // fragment.
            googleMap.setOnCameraIdleListener(this);
            googleMap
                    .setOnCameraMoveStartedListener(this);
            googleMap.setOnCameraMoveListener(this);
            googleMap.setOnCameraMoveCanceledListener(this);		
     		if(ignoreLocationUpdate)
        	{
        		ignoreLocationUpdate = false;
        	}
        	else {
        		googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
        		     
        		    @Override
        		    public void onCameraChange(CameraPosition position) {
        		    	
        		    	// Keeps the new camera target and clears every marker, shape and overlay
        		    	// from the map.
        		    	lastCameraTarget = position.target;
        		    	googleMap.clear();
        		       try{
        		       // Needs the fragment to be attached. When getActivity() is null, the
        		       // exception is caught below and this camera change is not geocoded.
        		       LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        	            // String.valueOf turns a null provider into the text "null", so the
        	            // Location below still gets a provider name.
        	            String mProvider = String.valueOf( locationManager.getBestProvider(new Criteria(), true)).toString();
        	            System.out.println("-bestProvider----"+mProvider);
        			    Location location = new Location(mProvider);
        			    location.setLatitude(lastCameraTarget.latitude);
        			    location.setLongitude(lastCameraTarget.longitude);
        			    // Each camera movement that fires this callback runs a reverse-geocode
        			    // lookup of the new centre.
        			    getAddressFromLocation(new LatLng(lastCameraTarget.latitude,lastCameraTarget.longitude));
        		    }catch (Exception e) {
    				    e.printStackTrace();
    			    }
        		    }
        		});
        		
        		if (ActivityCompat.checkSelfPermission(getContext(),
        				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        					|| ActivityCompat.checkSelfPermission(getContext(),
        		    			Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        		
        		}
                   
        	}
     	}
    }
     
     /**
      * Reverse-geocodes latlng with at most one match and joins up to four address lines of that
      * match with commas. It does nothing when offline.
      */
     public void getAddressFromLocation(LatLng latlng) {
    	 	if (NetConnectReceiver.isNetworkConnected()) {
    		
    		Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());

    	    List<Address> addresses = new ArrayList<Address>();
    	    try {
    	        // When getFromLocation throws IOException, addresses stays the empty list. When
    	        // the geocoder finds no match, the result may be null or empty. The size check
    	        // below covers all these cases.
    	        addresses = geocoder.getFromLocation(latlng.latitude, latlng.longitude,
    	                1);
    	    } catch (IOException e) {
    	        e.printStackTrace();
    	    }
    		
    	    if (addresses != null && addresses.size() > 0) {
    	    	String address1 = null,address2 = null,address3 = null,address4 = null;
    	    	if(addresses.get(0).getAddressLine(0)!=null)
    	    	address1= addresses.get(0).getAddressLine(0);
    	    	if(addresses.get(0).getAddressLine(1)!=null)
    	    	address2 =addresses.get(0).getAddressLine(1);

    	    	if(addresses.get(0).getAddressLine(2)!=null)
    	    	address3 = addresses.get(0).getAddressLine(2);
    	    	

    	    	if(addresses.get(0).getAddressLine(3)!=null)
    	    	address4 = addresses.get(0).getAddressLine(3);
    			String address = address1+","+address2;
    			
    			if(address3!=null)
    				address+=","+address3;
    			if(address4!=null)
    				address+=","+address4;
    			
    			if(address!=null){
    			}
    		}
   			
    	}
    }

     @Override
     public void onConnectionSuspended(int i) {
       // Reconnects straight away after a suspension. The client keeps its callbacks, so
       // onConnected runs again and asks for updates anew.
       apiClient.connect();
     }

	@Override
	public void onCameraMoveCanceled() {
	}

	@Override
	public void onCameraMoveStarted(int i) {
	}
		
	@Override
	public void onStart() {
	  super.onStart();
	  try{
	  // Any exception from connect is logged, and the fragment still finishes starting.
	  apiClient.connect();
	  }catch(Exception e){
		  e.printStackTrace();
	  }
	}
	
	@Override
	public void onStop() {
	   super.onStop();
	   	// The null check covers a client that buildApiClient never created because the device was
	   	// offline. disconnect runs only when the client is connected.
	   	if (apiClient != null) {
            if (apiClient.isConnected()) {
                apiClient.disconnect();
		   }
        }
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCameraMove() {
	}
	
}
