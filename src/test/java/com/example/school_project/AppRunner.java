package com.example.school_project;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.Constant;
import com.example.school_project.Util.ServerDataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user and the system would: permissions, the splash time, the replies of the
 * background calls.
 */
public class AppRunner {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The permissions that the splash asks for, as a user who taps Allow grants them.
     */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Starts the launcher screen with its permissions granted, lets the splash time pass and
     * returns the intent of the screen it opens.
     */
    public static Intent startSplash() {
        grantPermissions();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Types text into the field with the id.
     */
    public static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(View screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Registers a parent at the backend as the registration screen does; returns the user id.
     */
    public static String registerParent(String number, String email) throws Exception {
        return new JSONObject(Backend.post("UserRegistration", "user_first_name", "Asha", "user_last_name", "Rao",
                "user_ph_no", number, "user_email_id", email, "password", "Pass@1234", "token", ""))
                .getJSONObject("myHashMap").getString("user_id");
    }

    /**
     * Uploads a profile picture for the user as the photo screen does.
     */
    public static void uploadPicture(String userId) throws Exception {
        File picture = File.createTempFile("photo", ".jpg");
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(picture));
        ServerDataManager.getInstant().getMultipartData(Constant.URL + "UploadProfilePic",
                Collections.singletonList(new BasicNameValuePair("user_id", userId)), "pro_pic", picture);
    }

    /**
     * Logs in on the login screen and opens the screen it starts, as a user does.
     */
    public static MainActivity login(String number, String password, boolean driver) {
        grantPermissions();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        if (driver) {
            click(screen(login), R.id.driver);
        }
        type(screen(login), R.id.id_user_mobno, number);
        type(screen(login), R.id.id_pass, password);
        click(screen(login), R.id.id_login1);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The message of the dialog shown last.
     */
    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The user row that a login stores.
     */
    public static void storeUser(String userId, String role, String vendorId, String deviceId) {
        UserDetailsDTO dto = new UserDetailsDTO();
        dto.setUser_id(userId);
        dto.setUser_role(role);
        dto.setUser_vendor_id(vendorId);
        dto.setDid(deviceId);
        ArrayList<UserDetailsDTO> list = new ArrayList<>();
        list.add(dto);
        new DBHelper(app()).insertUserDetails(list);
    }

    /**
     * Turns the device's location providers on or off.
     */
    public static void gps(boolean on) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /**
     * Runs what the main thread has to do now, then gives the background calls time to answer.
     */
    public static void idle() {
        waitFor(() -> false, 300);
    }

    public static void waitFor(BooleanSupplier condition) {
        if (!waitFor(condition, 10000)) {
            throw new AssertionError("condition not met within 10 s");
        }
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // The main thread's clock moves with the real one, so layout passes and short delays run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
