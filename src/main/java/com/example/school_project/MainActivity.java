/*
 * Home screen after login, with a navigation drawer. It marks the user as logged in, reads the
 * first stored user row from DBHelper, and loads the dashboard fragment for the role: "5" for the
 * user dashboard, "4" for the driver dashboard. Drawer items swap fragments in content_frame.
 * Logout is offered only while "routePrefrences" holds no "jurneyId". Further helpers start or
 * stop GpsService once permissions are granted and ask Play services to enable high-accuracy
 * location. addSchool must set role before onCreateOptionsMenu calls hideItem, which dereferences
 * it.
 */
package com.example.school_project;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Fragments.AddSchoolRequest;
import com.example.school_project.Fragments.DriverDashboardFragment;
import com.example.school_project.Fragments.UserDashboardFragment;
import com.example.school_project.Fragments.UserProfile;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.Constant;
import com.example.school_project.Util.UserLoginDetails;
import com.example.school_project.services.GpsService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code passed to startResolutionForResult when the location-settings dialog is
     * launched.
     */
    public static final int REQUEST_LOCATION = 199;
    NavigationView navigationView;
    /**
     * null until addSchool copies the role from the first stored user row.
     */
    String role;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private Location mCurrentLocation;
    private static int UPDATE_INTERVAL = 10000; // 10 sec
    private static int FASTEST_INTERVAL = 5000; // 5 sec
    DBHelper helper;
    private PendingResult<LocationSettingsResult> result;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // The same preferences file that the logout branch checks for "jurneyId".
        sharedpreferences = getSharedPreferences("routePrefrences", Context.MODE_PRIVATE);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isLoggedIn", true);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        helper=new DBHelper(getApplicationContext());


        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Loads the dashboard and sets role, which the options menu needs later.
        addSchool();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first, and only falls through to the default behaviour when
        // the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    boolean doubleBackToExitPressedOnce = false;
    boolean BackToExitPressedOnce = false;



    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Runs after inflation, when role has already been set by addSchool in onCreate.
        hideItem();
        return true;
    }

    private void hideItem() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        // Role "4", the driver role in addSchool, hides the add-school entry.
        if (role.equalsIgnoreCase("4"))
            nav_Menu.findItem(R.id.addschool_menu).setVisible(false);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Fragment fragment = null;
        int id = item.getItemId();


            // home and logout leave fragment null, so they reach the logging branch below.
            if (id == R.id.home) {

                addSchool();

            } else if (id == R.id.profilemenu) {

                fragment = new UserProfile();
            } else if (id == R.id.addschool_menu) {

                fragment = new AddSchoolRequest();
            } else if (id == R.id.logout)
            {
                // getString defaults to "", so a key that was never stored also allows logout.
                if(sharedpreferences.getString("jurneyId","").isEmpty()) {
                    // The stored login is cleared when the user answers Yes.
                    Constant.showLogoutAlert(this, "Are you sure you want to log out?");
                }
                else{
                    Constant.showToast(this,"Stop Journey before logout");
                }
            }

        if (fragment != null) {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            // addToBackStack lets Back return from the profile or add-school screen to the
            // previous fragment.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed after every selection, including logout and home.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    public void addSchool() {

        // Expects at least one stored row, normally inserted by LoginActivity; an empty list makes
        // get(0) throw.
        ArrayList<UserDetailsDTO> list=helper.getUserDetails();
        UserDetailsDTO detailsDTO=list.get(0);
        role=detailsDTO.getUser_role();


        // Dashboards replace content_frame without a back-stack entry. A role other than "5" or
        // "4" leaves content_frame unchanged.
        if (role.equalsIgnoreCase("5")) {
            Fragment fragment = new UserDashboardFragment();


            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        } else if (role.equalsIgnoreCase("4")) {
            Fragment fragment = new DriverDashboardFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        }
    }


   protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * If any permission is missing, it only requests them with code 1 and returns, so it has to be
     * called again once they are granted. The static IS_SERVICE_RUNNING flag is set before
     * starting, so a second call does not start the service again.
     */
    public void startDutyService() {
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            Intent serviceIntent = new Intent(this, GpsService.class);
            if (!GpsService.IS_SERVICE_RUNNING) {
                serviceIntent.setAction("com.marothiatechs.foregroundservice.action.startforeground");
                GpsService.IS_SERVICE_RUNNING = true;

                // From Android O onward a background start must go through startForegroundService,
                // and the service must then promote itself to the foreground.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(this, new Intent(this, GpsService.class));
                }else {
                    startService(serviceIntent);
                }
            }
        }
    }


    /**
     * Assigned when the instance is created, so it is already set whenever startDutyService runs.
     */
    private String[] PERMISSIONS = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static String value;

    //PERMISSION FOR M AND ABOVE DEVICE
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, or when context or permissions is null, the method returns true.
        // Otherwise it returns false at the first permission not granted, and true for an empty
        // array.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    value = "false";
                    return false;
                }
            }
        }
        return true;
    }

    public void stopDutyService() {
        Intent stopIntent = new Intent(this, GpsService.class);
        stopIntent.setAction("com.marothiatechs.foregroundservice.action.stopforeground");
        // Cleared before stopping so that startDutyService can start the service again.
        GpsService.IS_SERVICE_RUNNING = false;
        // stopService receives the intent carrying the stop action.
        stopService(stopIntent);
    }



    public void showGPSOnDialog() {

        // This request asks for a 20 s interval with FASTEST_INTERVAL, 5 s, as the fastest, at
        // high accuracy. It only builds the settings check and does not subscribe to updates.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(20 * 1000);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // setAlwaysShow(true) shows the enable-location dialog without a "never" choice.
        builder.setAlwaysShow(true);

        if (mGoogleApiClient == null) {
            // Connected while the screen is started, and released with it.
            mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).enableAutoManage(this, null).build();
        }
        result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE are only logged. RESOLUTION_REQUIRED
                // opens the system dialog, whose outcome returns under REQUEST_LOCATION, and a
                // failure to send that intent is silently ignored.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.d("in GPS ", "SUCCESS");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.d("in GPS ", "RESOLUTION_REQUIRED");
                        try {
                            status.startResolutionForResult(MainActivity.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.d("in GPS ", "SETTINGS_CHANGE_UNAVAILABLE");
                        break;
                }
            }
        });

    }



}
