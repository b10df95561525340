/*
 * Drives the journey service under Robolectric after a driver has logged in and chosen a route,
 * which leaves that route's three stops in the local database. A simulated GPS fix is fed to the
 * location manager and the service is started. The test then reads toasts and the GpsTrackData
 * table to see what the service stored and which stop it matched. The other tests start the
 * service with location off, where it must open the location settings, and check the keep-alive
 * that starts a temporary foreground service while the journey service lives.
 */
package com.example.school_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Spinner;

import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.TemporaryForegroundService;
import com.example.school_project.services.GpsService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GpsServiceTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Runs before each test. Location is turned on, the route list must reach three entries before
     * a selection is valid, and selecting position 1 must leave three stops stored, which stop
     * matching needs.
     */
    @Before
    public void driverPickedTheKothrudRoute() {
        AppRunner.gps(true);
        MainActivity main = AppRunner.login("9000000001", "Driver@123", true);
        Spinner route = (Spinner) main.findViewById(R.id.idSelectDriverroute);
        AppRunner.waitFor(() -> route.getCount() == 3);
        route.setSelection(1);
        AppRunner.waitFor(() -> new DBHelper(main).getStopDetails().size() == 3);
    }

    /**
     * Counts the rows of GpsTrackData. Try-with-resources closes the cursor, so polling this
     * inside waitFor does not leave cursors open.
     */
    private static int storedPositions() {
        try (Cursor rows = new DBHelper(AppRunner.app()).getReadableDatabase().rawQuery("select lat, long from GpsTrackData", null)) {
            return rows.getCount();
        }
    }

    @Test
    public void every5SecondsThePositionIsStoredAndTheStopWithin30mNamed() {
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(18.50750);
        position.setLongitude(73.80780);
        LocationManager manager = (LocationManager) AppRunner.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(position);

        // Only create and one start command (start id 1) are run, and the foreground notification
        // must already be posted after that.
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // The fix lies within 30 m of stop 1001, so the toast names that stop.
        AppRunner.waitFor(() -> "Stop Id...>1001".equals(AppRunner.latestToast()));
        try (Cursor rows = new DBHelper(AppRunner.app()).getReadableDatabase().rawQuery("select lat, long, date_time from GpsTrackData", null)) {
            assertTrue(rows.moveToFirst());
            // Coordinates come back as text without trailing zeros: 18.50750 is stored as
            // "18.5075".
            assertEquals("18.5075", rows.getString(0));
            assertEquals("73.8078", rows.getString(1));
            // The time stamp has a two-digit day, a two-digit month and a four-digit year, then
            // hours, minutes and seconds.
            assertTrue(rows.getString(2), rows.getString(2).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        }
        // A second row shows the position is stored again on the next period, not only once.
        AppRunner.waitFor(() -> storedPositions() == 2);

        // Moving north by 0.0015 degrees of latitude is about 0.0015 × 111 km ≈ 167 m, far beyond
        // 30 m, so no stop matches and the id shown becomes 0.
        position.setLatitude(18.50900);
        shadowOf(manager).simulateLocation(position);
        AppRunner.waitFor(() -> "Stop Id...>0".equals(AppRunner.latestToast()));

        service.destroy();
        // The count is taken after destroy. The condition below never holds, so 6000 ms simply
        // pass, more than one 5 s period, and the count must stay the same.
        int stored = storedPositions();
        AppRunner.waitFor(() -> false, 6000);
        assertEquals(stored, storedPositions());
    }

    @Test
    public void withoutLocationItAsksForTheSettingsAndKeepsRunning() {
        AppRunner.gps(false);
        // With location off the service is only created. It must open the location source
        // settings, must not stop itself and must store nothing.
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class).create();
        AppRunner.waitFor(() -> shadowOf(AppRunner.app()).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(AppRunner.app()).getNextStartedActivity().getAction());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, storedPositions());
        service.destroy();
    }

    @Test
    public void theKeepAliveRunsTheTemporaryServiceUntilTheJourneyServiceStops() {
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class).create();
        // Idling the main looper for 30 s lets the service's timed work run, and that work starts
        // the temporary service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent keepAlive = shadowOf(AppRunner.app()).getNextStartedService();
        assertEquals(TemporaryForegroundService.class.getName(), keepAlive.getComponent().getClassName());

        TemporaryForegroundService temporary = Robolectric.buildService(TemporaryForegroundService.class, keepAlive)
                .create().startCommand(0, 1).get();
        // Built from the recorded intent, the temporary service posts notification id 2, then
        // leaves the foreground and stops itself within one start command.
        assertEquals(2, shadowOf(temporary).getLastForegroundNotificationId());
        assertTrue(shadowOf(temporary).isForegroundStopped() && shadowOf(temporary).isStoppedBySelf());

        service.destroy();
        // Earlier recorded starts are cleared so that the check below sees only starts made after
        // destroy. Sixty seconds of idling with none shows the keep-alive ended with the service.
        shadowOf(AppRunner.app()).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(shadowOf(AppRunner.app()).getNextStartedService());
    }
}
