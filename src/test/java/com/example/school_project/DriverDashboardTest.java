/*
 * Robolectric tests of the driver's side of MainActivity, run against the Backend rule. Each test
 * logs in as a driver with location on and waits for the route and bus spinners to fill. It then
 * works the journey switch, the change-bus dialog, the uncaptured-stop list or logout, checking
 * toasts, dialogs, stored preferences, DBHelper rows and started or stopped services. The journey
 * id in the route preferences shows whether a journey is running.
 */
package com.example.school_project;

import static com.example.school_project.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyachi.stepview.VerticalStepView;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.services.GpsService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DriverDashboardTest {

    @Rule
    public Backend backend = new Backend();

    private MainActivity main;
    private Spinner route, bus;
    private SwitchCompat journey;
    private SharedPreferences preferences;

    @Before
    public void driverLoggedIn() {
        // As in a new process: the tests share one, and this flag is static.
        GpsService.IS_SERVICE_RUNNING = false;
        // Location must be on before login, because starting a journey checks it, as
        // aStartNeedsARouteABusAndLocation shows.
        AppRunner.gps(true);
        main = AppRunner.login("9000000001", "Driver@123", true);
        // The file and key spellings, routePrefrences and jurneyId, must stay as they are to match
        // what MainActivity stores.
        preferences = main.getSharedPreferences("routePrefrences", Context.MODE_PRIVATE);
        findViews();
    }

    private void findViews() {
        route = (Spinner) main.findViewById(R.id.idSelectDriverroute);
        bus = (Spinner) main.findViewById(R.id.idSelectBus);
        journey = (SwitchCompat) main.findViewById(R.id.switch1);
        // Both spinners reach three entries only after the background calls answer, so every later
        // selection waits for this.
        AppRunner.waitFor(() -> route.getCount() == 3 && bus.getCount() == 3);
    }

    private void pick(int routePosition, int busPosition) {
        route.setSelection(routePosition);
        bus.setSelection(busPosition);
        // Selecting a route and bus loads its stops; the wait ends once either the stop table or
        // the uncaptured list holds rows.
        AppRunner.waitFor(() -> new DBHelper(main).getStopDetails().size() + new DBHelper(main).getUncapturedOutletList().size() > 0);
    }

    private String journeyId() {
        return preferences.getString("jurneyId", "");
    }

    private void startJourney() {
        pick(1, 1);
        journey.performClick();
        // A non-empty saved id is what marks the journey as started.
        AppRunner.waitFor(() -> !journeyId().isEmpty());
    }

    @Test
    public void aJourneyStartsRunsThroughARebuiltScreenAndStops() throws Exception {
        assertFalse(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.addschool_menu).isVisible());
        startJourney();
        // Route 1 brings four stops in all, counted over both lists; serviceLastLog turns to 1 and
        // GpsService is the service started.
        assertEquals(4, new DBHelper(main).getStopDetails().size() + new DBHelper(main).getUncapturedOutletList().size());
        assertEquals(1, new DBHelper(main).serviceLastLog());
        assertEquals(GpsService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // The step view of the route's stops fills in later, so its nine children are awaited.
        AppRunner.waitFor(() -> ((VerticalStepView) main.findViewById(R.id.step_view0)).getChildCount() == 9);
        assertEquals(main.getString(R.string.stopjourney), ((TextView) main.findViewById(R.id.startdutytext)).getText().toString());

        // A turned screen leaves no status poll behind.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // A fresh MainActivity built without an intent must rebuild the running journey from
        // stored state: switch on, spinners locked and the route name restored.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findViews();
        assertTrue(journey.isChecked());
        assertFalse(route.isEnabled() || bus.isEnabled());
        assertEquals("Kothrud Route", route.getSelectedItem());

        // Stopping clears the id, shows the stop toast, logs 0 and stops GpsService.
        journey.performClick();
        AppRunner.waitFor(() -> journeyId().isEmpty());
        assertEquals(main.getString(R.string.jurneystop), AppRunner.latestToast());
        assertEquals(0, new DBHelper(main).serviceLastLog());
        assertEquals(GpsService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertEquals("{\"update_sts\": \"1\"}", Backend.post("StopJourneyDetails", "journey_id", "1", "end_time", "x"));
    }

    @Test
    public void aStartNeedsARouteABusAndLocation() {
        // The checks come in order (route, then bus, then location); each failure leaves the
        // switch off and saves no journey id.
        journey.performClick();
        assertEquals("Please Select Route", AppRunner.latestToast());
        assertFalse(journey.isChecked());

        route.setSelection(1);
        AppRunner.idle();
        journey.performClick();
        assertEquals("Please Select Bus", AppRunner.latestToast());

        bus.setSelection(1);
        AppRunner.gps(false);
        journey.performClick();
        assertEquals(main.getString(R.string.enablegps), AppRunner.latestToast());
        assertFalse(journey.isChecked());
        AppRunner.idle();
        assertEquals("", journeyId());
    }

    @Test
    public void aBusAlreadyOnAJourneyIsRefused() throws Exception {
        // The bus is put on a journey at the backend first, so the app's start is refused: the
        // switch turns back off and the busjourneystarted dialog shows.
        Backend.post("AddJourneyDetails", "user_id", "4002", "route_id", "102", "v_reg_num", "MH12AB1234",
                "vendor_id", "11", "device_id", "DEV-4002", "start_time", "2026-12-17 07:00:00", "v_dtl_id", "501");
        pick(1, 1);
        journey.performClick();
        AppRunner.waitFor(() -> !journey.isChecked());
        assertEquals(main.getString(R.string.busjourneystarted), AppRunner.dialogMessage());
        assertEquals("", journeyId());
        // Turning the switch back off asks for no stop: no journey began.
        AppRunner.idle();
        assertNotEquals("Not Able to stop duty", AppRunner.latestToast());
    }

    @Test
    public void aStopTheServerRefusesLeavesTheJourneyShownRunning() throws Exception {
        startJourney();
        // The journey is stopped at the backend directly, so the app's own stop is refused and the
        // screen must stay in its running state.
        Backend.post("StopJourneyDetails", "journey_id", journeyId(), "end_time", "2026-12-17 08:00:00");
        journey.performClick();
        AppRunner.waitFor(() -> "Not Able to stop duty".equals(AppRunner.latestToast()));
        assertTrue(journey.isChecked());
        assertFalse(route.isEnabled() || bus.isEnabled());
    }

    @Test
    public void theBusOfARunningJourneyCanBeChangedUntilItStops() {
        // Before a journey starts, change_bus only asks for one to be started.
        click(AppRunner.screen(main), R.id.change_bus);
        assertEquals("Please Start Journey", AppRunner.latestToast());

        startJourney();
        click(AppRunner.screen(main), R.id.change_bus);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Saving with an empty number sets an error on the field and keeps the dialog open.
        click(dialog, R.id.id_update_BusNo);
        assertEquals("Enter Bus No", String.valueOf(((EditText) dialog.findViewById(R.id.id_getBusNo)).getError()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AppRunner.type(dialog, R.id.id_getBusNo, "MH12ZZ9999");
        click(dialog, R.id.id_update_BusNo);
        TextView changed = (TextView) main.findViewById(R.id.id_changedbusno);
        AppRunner.waitFor(() -> changed.getVisibility() == View.VISIBLE);
        assertEquals("*Your Changed Bus No is: MH12ZZ9999", changed.getText().toString());

        // The changed number survives a rebuilt screen; stopping the journey then clears busno.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findViews();
        assertEquals("*Your Changed Bus No is: MH12ZZ9999", ((TextView) main.findViewById(R.id.id_changedbusno)).getText().toString());
        journey.performClick();
        AppRunner.waitFor(() -> journeyId().isEmpty());
        assertEquals("", preferences.getString("busno", ""));
    }

    @Test
    public void uncapturedStopsAreListedOrTheEmptyTextShows() {
        pick(1, 1);
        click(AppRunner.screen(main), R.id.uncaptureoutletRL);
        AppRunner.idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.iduncapture_outlets);
        assertEquals(1, list.getAdapter().getItemCount());
        // Calling measure and layout makes the RecyclerView create its first child, which
        // getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        assertEquals("New Colony Gate", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.stopsempty).getVisibility());

        // Back closes the list; route 2 has no uncaptured stops, so the empty text shows instead.
        main.onBackPressed();
        AppRunner.idle();
        pick(2, 1);
        click(AppRunner.screen(main), R.id.uncaptureoutletRL);
        AppRunner.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.stopsempty).getVisibility());
    }

    @Test
    public void logoutIsRefusedWhileAJourneyRuns() {
        startJourney();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        assertEquals("Stop Journey before logout", AppRunner.latestToast());
        // The user name is still stored, so the refused logout left the login in place.
        assertEquals("9000000001", new com.example.school_project.Util.UserLoginDetails(main).getUserName());
    }
}
