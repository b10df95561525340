package com.example.school_project.Util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

/**
 * The device's last known position, from GPS or else the network provider.
 */
public class GetLocationData {

    private final Context context;
    private boolean canGetLocation;
    private Location location;

    public GetLocationData(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                canGetLocation = true;
                try {
                    if (location == null) {
                        location = manager.getLastKnownLocation(provider);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when a location provider is on.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0 while no position is known.
     */
    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Callers may hold only the application context, so this opens the location settings as a new
     * task, with a toast that says why.
     */
    public void showSettingsAlert() {
        Toast.makeText(context, "GPS is not enabled. Please turn on location.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
