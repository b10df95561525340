/*
 * Checks where the splash screen leads: to login when nothing is stored, otherwise to the main
 * screen with the dashboard of the stored role.
 */
package com.example.school_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.school_project.Fragments.DriverDashboardFragment;
import com.example.school_project.Util.UserLoginDetails;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void splashOpensLoginWhenNothingIsStored() {
        Intent next = AppRunner.startSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashOpensTheDashboardOfTheStoredRole() {
        // The splash is given a stored login plus a local user row that carries a role.
        new UserLoginDetails(AppRunner.app()).loginUser("9000000001", "Driver@123", true);
        AppRunner.storeUser("4001", "4", "11", "DEV-4001");
        Intent next = AppRunner.startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the splash's own intent, and idling runs the transaction
        // that places the dashboard.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppRunner.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DriverDashboardFragment);
    }
}
