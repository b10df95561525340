package com.example.school_project;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Helper.DBHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user and the system would: permissions, the splash time, the replies of the
 * background calls.
 */
public class AppRunner {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the launcher screen with its permissions granted, lets the splash time pass and
     * returns the intent of the screen it opens.
     */
    public static Intent startSplash() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(splash).getNextStartedActivity();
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

    private static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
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
