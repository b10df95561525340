/*
 * Foreground service that, while it runs, tries every five seconds to record the device position
 * and match it against the stored stops. onCreate enters the foreground, marks the login details
 * as checked, loads the stop list from DBHelper and starts two loops. In the first, Timer ticks
 * are posted to a main-thread Handler, where getLocation stores a GPS row and getStopDetails looks
 * for a stop within 30 metres; they share latitude and longitude as strings. In the second, a
 * keep-alive Runnable starts TemporaryForegroundService. onDestroy clears the flag and ends both
 * loops.
 */
package com.example.school_project.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.example.school_project.DTO.GpsDTO;
import com.example.school_project.DTO.StopDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.Constant;
import com.example.school_project.Util.GetLocationData;
import com.example.school_project.Util.TemporaryForegroundService;
import com.example.school_project.Util.UserLoginDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GpsService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    /**
     * Set by MainActivity before it starts the service and cleared before it stops it.
     */
    public static boolean IS_SERVICE_RUNNING = false;
    protected Timer mtimer = null;
    /**
     * Tick period of 5000 ms; with TIMER_DELAY at 0, the first tick runs at once.
     */
    public static final int TIMER_INTERVAL = 1000 * 5;
    public static final int TIMER_DELAY = 0 * 5;
Context context;
    private Handler handler;
    UserLoginDetails details;
    private Location mlocation;
    Intent intent;
    DBHelper helper;
    /**
     * The last position read by getLocation, kept as text; null until the first successful read.
     */
    String latitude, longitude,Journey_id;
    ArrayList<StopDetailsDTO> stoplist = new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        // Started with startForegroundService, so it must go to the foreground at once.
        startForeground(1, TemporaryForegroundService.journeyNotification(this));
        // On a new instance mtimer is still null, so this branch creates the Handler on the main
        // thread's looper.
        if (mtimer != null) {
            mtimer.cancel();
        } else {
            handler = new Handler();
        }
        details=new UserLoginDetails(getApplicationContext());
        details.setIsChecked("true");
        // The first keep-alive runs after 30 s; the Runnable then reschedules itself every 15 s.
        handler.postDelayed(keepAliveRunnable, 1000 * 30);
        mtimer = new Timer();
        mtimer.scheduleAtFixedRate(new DisplayToastTimer(), TIMER_DELAY, TIMER_INTERVAL);
        helper = new DBHelper(getApplicationContext());
        stoplist = helper.getStopDetails();
    }
    private void getStopDetails() {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String stopid) {
                super.onPostExecute(stopid);
                Toast.makeText(getApplicationContext(), "Stop Id...>" + stopid, Toast.LENGTH_SHORT).show();

            }
            @Override
            protected String doInBackground(String... strings) {
                // "0" is returned when no stop is near or parsing fails, for example while
                // latitude is still null and Double.parseDouble throws.
                String ids = "0";
                try {
                    for (StopDetailsDTO stopDetailsDTO : stoplist) {
                        double distance = haversine(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(stopDetailsDTO.getOutlet_lat()), Double.parseDouble(stopDetailsDTO.getOutlet_long()));
                        // haversine returns kilometres, so 0.03 means within 30 metres; the loop
                        // does not stop at a match, so the last matching stop in the list wins.
                        if (distance <= 0.03) {
                            ids = stopDetailsDTO.getOutlet_id();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ids;
            }
        }.execute();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onDestroy() {
        // The flag is set back before teardown; then TemporaryForegroundService is started once
        // more, and the keep-alive loop and the timer are cancelled.
        details.setIsChecked("false");
        super.onDestroy();
        keepServiceAlive();
        handler.removeCallbacks(keepAliveRunnable);
        mtimer.cancel();
    }

    class DisplayToastTimer extends TimerTask {
        @Override
        public void run() {
            // A TimerTask runs on the Timer's own thread; posting to the Handler moves the
            // location read and the AsyncTask start onto the main thread.
            handler.post(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void run() {
                    getLocation();
                    getStopDetails();
                }
            });
        }
    }

    private Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            keepServiceAlive();
            if (handler != null) {
                handler.postDelayed(this, 1000 * 15);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    @Override
    public void onLocationChanged(Location location) {

        this.mlocation = location;
        if (mlocation != null) {
            Constant.showToast(getApplicationContext(), "latitude" + location.getLatitude() + "longitude" + location.getLongitude());
        } else {
            startLocationUpdates();

        }
    }
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }


    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    private void keepServiceAlive() {
        // From O on, background apps cannot freely call startService, so the helper is started as
        // a foreground service and calls startForeground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            startForegroundService(new Intent(this, TemporaryForegroundService.class));

        } else {

            startService(new Intent(this, TemporaryForegroundService.class));

        }
    }
    private void startLocationUpdates() {
    }

    /**
     * Great-circle distance in kilometres between points given in degrees; rad converts degrees to
     * radians and 6371 is the mean Earth radius. Points 0.0002 degrees of latitude apart give
     * about 0.022 km, inside the stop radius.
     */
    public double haversine(double lat1, double lon1, double lat2, double lon2) {

        Double rad = 0.017453293;

       Double lat1Rad = lat1 * rad;

            Double lon1Rad = lon1 * rad;

            Double lat2Rad = lat2 * rad;

            Double lon2Rad = lon2 * rad;

            Double deltaLat = lat1Rad - lat2Rad;
            Double deltaLon = lon1Rad - lon2Rad;

            double a = Math.pow(Math.sin(deltaLat / 2), 2) + Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.pow(Math.sin(deltaLon / 2), 2);

            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

            double earthRadius = 6371;
            return earthRadius * c;

    }
    public void insertGPSTrackingData() {
        // The timestamp reads like 17-12-2026 08:05:09; the device id is fixed at "0" and the
        // single row goes in as a one-element list.
        String currentDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        ArrayList<GpsDTO> gpsList = new ArrayList<>();
        GpsDTO dto = new GpsDTO();
        dto.setLatitude(latitude);
        dto.setLongitude(longitude);
        dto.setDatetime(currentDateTime);
        dto.setDevice_id("0");
        gpsList.add(dto);
        helper.insertGpsTrackData(gpsList);

    }
    public void getLocation() {
        GetLocationData locationData = new GetLocationData(getApplicationContext());
        // Only a successful read replaces latitude and longitude and stores a row; otherwise the
        // previous values stay and the settings alert is shown.
        if (locationData.canGetLocation()) {
            latitude = Double.toString(locationData.getLatitude());
            longitude = Double.toString(locationData.getLongitude());
            insertGPSTrackingData();
        } else
            locationData.showSettingsAlert();
    }
}
