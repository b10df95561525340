/*
 * Shows the splash layout and waits 600 ms. It then opens MainActivity when the saved login name
 * and password are both non-empty, or LoginActivity otherwise. On first launch, any missing
 * runtime permission from PERMISSIONS_REQUIRED is requested in a single dialog, and routing waits
 * for onRequestPermissionsResult. Both a grant and a denial call reloadSame there, so the user
 * always moves on. The static hasPermissions also records a denial in the shared static value.
 */
package com.example.school_project;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.example.school_project.Util.UserLoginDetails;

public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds before the posted task in reloadSame picks the next screen.
     */
    private static int SPLASH_TIME_OUT = 600;
    UserLoginDetails details;
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code for the batch request in onCreate. It equals MAKE_CALL_PERMISSION_REQUEST_CODE,
     * so that result arrives in the second case of onRequestPermissionsResult.
     */
    private int PERMISSION_ALL = 1;
    private String[] PERMISSIONS_REQUIRED = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        // Has to exist before reloadSame runs, because the delayed task reads the stored user name
        // and password from it.
        details = new UserLoginDetails(SplashScreen.this);
        if (!hasPermissions(this, PERMISSIONS_REQUIRED)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_REQUIRED, PERMISSION_ALL);
        } else {
            reloadSame();
        }
    }

    private static final int REQUEST_READ_PHONE_STATE_PERMISSION = 225;
    public static String value;

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, permissions are granted at install time. A null context or array also
        // skips the loop. In all of these cases the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    // Set to "false" on the first missing permission; nothing here sets it back.
                    value = "false";
                    return false;

                }
            }
        }
        return true;
    }

    public void reloadSame() {
        // Posted from onCreate or the permission callback, so the task runs on the main thread
        // after SPLASH_TIME_OUT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String emp_id = details.getUserName();
                String password = details.getUserPassword();
                // Both values must be non-empty to skip login; if either is empty, LoginActivity
                // opens.
                if (!emp_id.isEmpty() && !password.isEmpty()) {
                    Intent home = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(home);
                } else {
                    Intent intent = new Intent(SplashScreen.this, LoginActivity.class);
                    startActivity(intent);
                }
                // Removes the splash from the back stack, so Back on the next screen does not
                // return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case REQUEST_READ_PHONE_STATE_PERMISSION: {
                // Continue whether or not the permission was granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    reloadSame();
                } else {
                    reloadSame();
                }
                return;
            }
            // Receives the batch request from onCreate, since PERMISSION_ALL is 1. Both branches
            // continue to routing whatever grantResults holds.
            case MAKE_CALL_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    reloadSame();
                } else {
                    reloadSame();
                }
                return;
            }
        }
    }

}
