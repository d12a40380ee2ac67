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
import android.support.v4.b.r;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.f;
import com.google.android.gms.location.LocationRequest;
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

public class LocationMapFragment extends r implements com.google.android.gms.common.api.e.b,
			com.google.android.gms.common.api.e.c, com.google.android.gms.location.d,
			com.google.android.gms.maps.c.b, com.google.android.gms.maps.c.c_2,
			com.google.android.gms.maps.c.d, com.google.android.gms.maps.c.e,
			com.google.android.gms.maps.e {
	
	private static String MAP_TAG = "MAP LOCATION";
	private View rootView;
	private LinearLayout progressBar;

	com.google.android.gms.maps.c googleMap;

	boolean ignoreLocationUpdate = false;
	private com.google.android.gms.common.api.e apiClient;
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
     * Returns false only when a network connection exists and the availability code is non-zero.
     * With no connection it returns true even if Play services are missing, so the caller still
     * builds the API client.
     */
    private boolean isPlayServicesAvailable() {
        // 0 means Google Play services are available
        int getInfoInt = f
                .a(h());
        if (NetConnectReceiver.isNetworkConnected() && getInfoInt != 0) {
            // The error dialog is shown only for codes the helper reports as user-resolvable;
            // other failures return false silently. 9000 is the request code the dialog is shown
            // with.
            if (f.a(getInfoInt))
             f.a(getInfoInt, i(),
                        9000).show();
            return false;
        } else
            return true;
    }
    
    private void prepareView() {
	}
	
	/**
	 * Centers the map on a chosen place. The address argument is not used here, and nothing
	 * happens unless there is a connection and at least one location permission.
	 */
	private void showPlace(LatLng latlng, String address) {
	        if (NetConnectReceiver.isNetworkConnected()
	        		&& (android.support.v4.b.a.a(h(),
	 		   			Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	 		   				|| android.support.v4.b.a.a(h(),
	 		    			Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
	            // Shows a toast if the map callback has not yet delivered googleMap, or if it was
	            // skipped because there was no connection when the map loaded.
	            if(googleMap !=null){
	            	googleMap.b().a(false);
	            	// 	center map on this location
	            	CameraPosition cameraPosition = new CameraPosition.a()
	                .a(latlng)      // Sets the center of the map to location user
	                .a(12.0F)                   // Sets the zoom
	                .b(30.0F)         // Sets the orientation of the camera 
	                .a();                   // Creates a CameraPosition from the builder
	            	
	            	googleMap.a(true);
	                googleMap.b().b(true);
	            	googleMap.a(com.google.android.gms.maps.b
	            		    .a(cameraPosition));
	            	
	       		} else {
	    			Toast.makeText(h(),
	    					"Sorry! unable to create maps", Toast.LENGTH_SHORT)
	    					.show();
	       		}
	    		
	        }
	    }
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void setLoading(boolean loading) {
	    }
	    
	    /**
	     * Consumes a pending ignoreLocationUpdate flag instead of moving the camera. This means
	     * the first fix after a place was picked does not override the picked place.
	     */
	    private void showLocation(Location location)
	    {
	        if (NetConnectReceiver.isNetworkConnected()
	        		&& (android.support.v4.b.a.a(h(),
	 		   			Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	 		   				|| android.support.v4.b.a.a(h(),
	 		    			Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
	            if(ignoreLocationUpdate)
            	{
            		ignoreLocationUpdate = false;
            	}
            	else if(googleMap !=null){	            
	            	googleMap.b().a(false);
	            	// 	center map on this location
	            	CameraPosition cameraPosition = new CameraPosition.a()
	                .a(new LatLng(location.getLatitude(), location.getLongitude()))      // Sets the center of the map to location user
	                .a(12.0F)                   // Sets the zoom
	                .b(30.0F)         // Sets the orientation of the camera 
	                .a();                   // Creates a CameraPosition from the builder
	            	
	            	googleMap.a(true);
	                googleMap.b().b(true);
	            	googleMap.a(com.google.android.gms.maps.b
	            		    .a(cameraPosition));
	            	// Reverse-geocodes the same coordinates that were just centered. Its result is
	            	// computed but nothing is stored or shown.
	            	getAddressFromLocation(new LatLng(location.getLatitude(),
	                        location.getLongitude()));
	       		} else {
	    			Toast.makeText(h(),
	    					"Sorry! unable to create maps", Toast.LENGTH_SHORT)
	    					.show();
	       		}
	    		
	        }
	    }
	    

		@Override
		public View a(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			prepareView();
	
			rootView = inflater.inflate(R.layout.mapview, container, false);
			 
			l();
			
	    	// The map fragment is looked up in the child fragment manager, so R.id.map must be
	    	// declared inside R.layout.mapview.
	    	SupportMapFragment mapFrag = ((SupportMapFragment) l().a(R.id.map));
	    	
	    	// The map is delivered asynchronously to a(com.google.android.gms.maps.c); until then
	    	// googleMap stays null.
	    	mapFrag.a((com.google.android.gms.maps.e) this);
	    	if (isPlayServicesAvailable()) {
	    		// check if location is enabled
	    		if (!LocationUtils.isLocationEnabled(
	    				h())) {
	    			AlertDialog.Builder builder = new AlertDialog.Builder(h());
	    			builder.setMessage("Location not enabled!");
	    			builder.setPositiveButton("Open location settings", new DialogInterface.OnClickListener() {
     					@Override
     					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
     						Intent myIntent = new Intent(
	        						Settings.ACTION_LOCATION_SOURCE_SETTINGS );
	        				a(myIntent);

     					}

     				});
     				builder.setNegativeButton("Cancel",
     					new DialogInterface.OnClickListener() {
     						@Override
     						public void onClick(
     								DialogInterface paramDialogInterface,
     								int paramInt) {
     						}
     					});

     				builder.show();
	    			
	            }
	    		// Runs even when the location dialog was shown, so the client is built whether or
	    		// not location is enabled.
	    		buildApiClient();

	    	} else {
	    		Toast.makeText(h(),
						"Location not supported in this device", Toast.LENGTH_SHORT)
						.show();
	    	}
	    	
	    	// Must come after inflate because it reads from rootView.
	    	progressBar = (LinearLayout) rootView.findViewById(R.id.myprogress_bar);
			
			setLoading(true);
	    	
			return rootView;	
		}
		
		@Override
		public void a() {
		}
	    
        @Override
    	public void a(int requestCode, int resultCode, Intent data) {
    		super.a(requestCode, resultCode, data);
    		// Request 1 with result code 1 re-centers on the returned place. lati and longi must
    		// be present and parseable, otherwise Double.valueOf throws. The other extras are read
    		// but unused.
    		if (requestCode == 1 && resultCode == 1) {
    			String address = data.getStringExtra("address");
    			String lati = data.getStringExtra("lati");
    			String longi = data.getStringExtra("longi");
    			String state = data.getStringExtra("admin_area_level_2");
    			String city = data.getStringExtra("locality");
    			String area = data.getStringExtra("area");
    			String pincode = data.getStringExtra("pincode");
    			// Set before showPlace so the next connection, location or map callback skips its
    			// own camera move.
    			ignoreLocationUpdate = true;
    			String sublocality = data.getStringExtra("sublocality");
    			showPlace(new LatLng(Double.valueOf(lati), Double.valueOf(longi)),pincode+address);
    		}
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
    			googleMap.b().c(true);
	            googleMap.b().d(false);
	            googleMap.b().e(false);
    			}
    		}
    		
    		// Request 1 is handled again here. A place result with RESULT_OK is parsed, and result
    		// code 1 from the branch above does not match RESULT_OK.
    		if (requestCode == 1) {
    	
    	        if (resultCode == Activity.RESULT_OK) {
    	            com.google.android.gms.location.places.a.a.a(h(), data).a();
    	            if (android.support.v4.b.a.a(h(),
    	    	    			Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
    	    	    				&& android.support.v4.b.a.a(h(),
    	    	    	    			Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
    	    	    	    		    		
    	    	    	    		    } 
    	        }

    	    } else if (resultCode == 2) {
    	        com.google.android.gms.location.places.a.a.b(h(), data);
    	    }
        }
        
        /**
         * Builds the client only when a connection exists; otherwise apiClient stays null, and a_
         * and c call methods on it.
         */
        protected synchronized void buildApiClient() {
        
        	if (NetConnectReceiver.isNetworkConnected()) {
        		apiClient = new com.google.android.gms.common.api.e.a(
        	   	        i())
        	                .a((com.google.android.gms.common.api.e.b) this)
        	                .a((com.google.android.gms.common.api.e.c) this)
        	                .a((com.google.android.gms.common.api.a) com.google.android.gms.location.e.a).b();
                  
            }
        }

   
     @Override
     public void a(a_2 connectionResult) {
     	 
     }
       
     @Override
     public void a(Bundle bundle) {
     	if (NetConnectReceiver.isNetworkConnected()) {
        	// A set flag is consumed here, which skips both the last-location read and the update
        	// request for this connection.
        	if(ignoreLocationUpdate)
        	{
        		ignoreLocationUpdate = false;
        	}
        	else {
            	if (android.support.v4.b.a.a(h(),
            			Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            				|| android.support.v4.b.a.a(h(),
            	    			Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            			
            			// May return null when no fix is cached yet; in that case the listener is
            			// removed instead and only the periodic request below supplies fixes.
            			Location location = com.google.android.gms.location.e.b.a(apiClient);
            			
            			
                        if (location != null) {
                        	showLocation(location);
                        	Log.d(MAP_TAG,"ON connected");
                        }else{
                        	
                        	try {
								com.google.android.gms.location.e.b.a(apiClient, this);
                            } catch (Exception e) {
                             	e.printStackTrace();
                            }
                        
                        }
                    
                        try{
                        LocationRequest mLocationRequest = new LocationRequest();
                        // Update interval is 10000 ms (10 s), and the fastest accepted interval is
                        // 5000 ms. Priority 100 requests high accuracy.
                        mLocationRequest.a(10000L);  //10 seconds, in milliseconds
                        mLocationRequest.b(5000L);    //5 seconds, in milliseconds
                        mLocationRequest.a(100);    // high accuracy priority
                        com.google.android.gms.location.e.b.a(apiClient, mLocationRequest, this);
                        }catch(Exception e){
                        	e.printStackTrace();
                        }

            	}
        	}
        }
     }

     @Override
     public void a(Location location) {
           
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
                  	// The listener is removed after each delivered update, so this callback
                  	// handles at most one fix per request.
                  	com.google.android.gms.location.e.b.a(apiClient, this);
                      } catch (Exception e) {
                       	e.printStackTrace();
                      }
             }
         }
     }

     @Override
     public void a(com.google.android.gms.maps.c mMap) {
     	if (NetConnectReceiver.isNetworkConnected()) {
            setLoading(false);
            // Assigned before the listener registrations that follow, which all go through this
            // field.
            googleMap = mMap;
            
            googleMap.a((com.google.android.gms.maps.c.b) this);
            googleMap
                    .a((com.google.android.gms.maps.c.e) this);
            googleMap.a((com.google.android.gms.maps.c.d) this);
            googleMap.a((com.google.android.gms.maps.c.c_2) this);		
     		// A pending flag skips installing the camera-idle listener. After that, panning no
     		// longer triggers geocoding until the map callback runs again.
     		if(ignoreLocationUpdate)
        	{
        		ignoreLocationUpdate = false;
        	}
        	else {
        		googleMap.a(new com.google.android.gms.maps.c.a() {
        		     
        		    @Override
        		    public void a(CameraPosition position) {
        		    	
        		    	// Saves the camera center on every camera-idle event and reverse-geocodes
        		    	// it. The Location built from the best enabled provider is not used
        		    	// further.
        		    	lastCameraTarget = position.a;
        		    	googleMap.a();
        		       try{
        		       LocationManager locationManager = (LocationManager) i().getSystemService(Context.LOCATION_SERVICE);
        	            // String.valueOf turns a null provider into the text "null" rather than
        	            // throwing.
        	            String mProvider = String.valueOf( locationManager.getBestProvider(new Criteria(), true)).toString();
        	            System.out.println("-bestProvider----"+mProvider);
        			    Location location = new Location(mProvider);
        			    location.setLatitude(lastCameraTarget.a);
        			    location.setLongitude(lastCameraTarget.b);
        			    getAddressFromLocation(new LatLng(lastCameraTarget.a,lastCameraTarget.b));
        		    }catch (Exception e) {
    				    e.printStackTrace();
    			    }
        		    }
        		});
        		
        		if (android.support.v4.b.a.a(h(),
        				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        					|| android.support.v4.b.a.a(h(),
        		    			Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        		
        		}
                   
        	}
     	}
    }
     
     /**
      * Synchronous Geocoder lookup with a maximum of 1 result. An IOException leaves the list
      * empty, so nothing is built.
      */
     public void getAddressFromLocation(LatLng latlng) {
    	 	if (NetConnectReceiver.isNetworkConnected()) {
    		
    		Geocoder geocoder = new Geocoder(h(), Locale.getDefault());

    	    List<Address> addresses = new ArrayList<Address>();
    	    try {
    	        addresses = geocoder.getFromLocation(latlng.a, latlng.b,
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
    			// When only one line exists, address2 is null and the result reads as, for
    			// example, "Line A,null". Lines 3 and 4 are appended only when non-null.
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
     public void a_(int i) {
       // apiClient is null when no connection existed at build time, so this throws in that case.
       apiClient.e();
     }

	@Override
	public void b() {
	}

	@Override
	public void b(int i) {
	}
		
	@Override
	public void c() {
	  super.c();
	  try{
	  // Wrapped in try/catch because apiClient may be null if buildApiClient skipped creation.
	  apiClient.e();
	  }catch(Exception e){
		  e.printStackTrace();
	  }
	}
	
	@Override
	public void d() {
	   super.d();
	   	if (apiClient != null) {
            // Disconnects only a client that is currently connected.
            if (apiClient.i()) {
                apiClient.g();
		   }
        }
	}
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	}

	@Override
	public void e() {
	}
	
}
