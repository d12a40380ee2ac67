/*
 * Takes a one-off position reading from the device's location providers as soon as it is
 * constructed. The network provider's last known location is tried first; GPS is asked only when
 * the network gave nothing, and a settings dialog is shown when neither provider is enabled.
 * Listener updates are registered and then removed within the same updateLocation call, so the
 * object holds a snapshot rather than tracking. lastLocation, latitude and longitude are the state
 * shared between the update method, the listener callback and the getters. It extends Service but
 * is built directly with a Context, and binding returns null.
 */
package com.pf.android.driver.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class LocationTracker extends Service implements LocationListener {

    /**
     * Used for the system service lookup, permission checks and the settings dialog, since this
     * object is not started as a running service.
     */
    private final Context context;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Set to true once either provider is enabled; nothing sets it back to false.
     */
    boolean available = false;


    Location lastLocation;
    /**
     * Both stay 0.0 until a location is read, which callers treat as having no fix.
     */
    double latitude;
    double longitude;

    protected LocationManager locationManager;

    public LocationTracker(Context context) {
        this.context = context;
        // Running the update here means the getters have data right after construction.
        updateLocation();

    }

    public Location updateLocation() {
        System.out.println("Context : "+context);
        try {
            // LOCATION_SERVICE is the constant inherited from Context; the lookup goes through the
            // passed context.
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, no reading is taken: lastLocation stays null and both
            // coordinates stay 0.0.
            if (!gpsEnabled && !networkEnabled) {
                showGpsSettingsDialog();
            } else {
                this.available = true;

                if (networkEnabled) {
                    // Either fine or coarse permission is enough; with neither, the network branch
                    // is skipped silently.
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // get lat/long from the network provider
                        try {
                            // Asks for updates at most every 60,000 ms (1000 * 60 * 1) and 10 m of
                            // movement; the registration is removed at the end of updateLocation.
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60 * 1, 10, this);
                            Log.d("PFNetwork1", "Network");
                            if (locationManager != null) {
                                // This is null when the provider has no cached position, and that
                                // null lets the GPS branch run.
                                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                if (lastLocation != null) {
                                    latitude = lastLocation.getLatitude();
                                    longitude = lastLocation.getLongitude();
                                }
                            }
                        } catch (Exception ex) {

                        }

                    }
                }
                // GPS is consulted only when the network gave no location, for example when the
                // network provider is disabled or has nothing cached.
                if (gpsEnabled && lastLocation == null) {
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // There is no inner try here, so an exception jumps to the outer catch and
                        // skips removeUpdates.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60 * 1, 10, this);
                        Log.d("PFNetworkGPSEnabled", "GPS Enabled");
                        if (locationManager != null) {
                            Log.d("PFNetworkGPSEnabled1", "GPS Enabled1");
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                Log.d("PFNetworkGPSEnabled2", "GPS Enabled2");
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                                // This repeats the assignment just made through the listener
                                // callback.
                                onLocationChanged(lastLocation);
                            }
                        }
                    }

                }

            }
            // Unregisters the listener after the snapshot is taken.
            locationManager.removeUpdates(this);

        }catch(Exception e){
            System.out.println("Error is : " + e.getMessage());
            e.printStackTrace();;
        }

        // Returns null when neither provider produced a reading.
        return lastLocation;

    }

    //return latitude
    public double getLatitude() {
        // When lastLocation is set, it overrides any value written by onLocationChanged, which
        // updates only the coordinate fields.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    //return longitude
    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }

    /**
     * True once a provider was found enabled, even if no location was actually obtained.
     */
    public boolean isAvailable() {
        return this.available;
    }

    /**
     * Settings opens the system location source screen; Cancel just closes the dialog.
     */
    public void showGpsSettingsDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("GPS is settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null locations are ignored, and lastLocation is left unchanged.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {


    }

}
