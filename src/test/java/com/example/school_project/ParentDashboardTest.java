/*
 * Exercises the parent dashboard against the test backend. A parent's request for a child gives
 * access to the school's routes, and a driver's journey and device positions are posted straight
 * to the backend. The test then reads the step view of stops, toasts, the driver sheet and the map
 * intent. Selecting a route with a running journey loads its stops and looks them up again every
 * 45 seconds of looper time, so tests advance the main looper to see the next poll. A parent with
 * no approved route gets an approval alert instead.
 */
package com.example.school_project;

import static com.example.school_project.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyachi.stepview.VerticalStepView;
import com.example.school_project.Fragments.DriverDetails_BottomsheetFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParentDashboardTest {

    @Rule
    public Backend backend = new Backend();

    private MainActivity main;
    private View screen;

    /**
     * A parent whose request with a child went to the school of the seed's Kothrud route.
     */
    private Spinner parentWithAnApprovedRoute() throws Exception {
        String userId = AppRunner.registerParent("9111111111", "asha@mail.example");
        Backend.post("UserRequest", "city_id", "1", "user_id", userId, "vendor_id", "11");
        // The details name request id 1, which is the request posted on the line before.
        Backend.post("UserRequestDetails", "request_id", "1",
                "student_details", "[{\"s_name\":\"Riya\",\"s_registration_id\":\"77\",\"s_grade\":\"5\"}]");
        main = AppRunner.login("9111111111", "Pass@1234", false);
        screen = AppRunner.screen(main);
        Spinner routes = (Spinner) main.findViewById(R.id.idSelectroute);
        // There are three entries: position 1 is the Kothrud route and position 2 is a second
        // route, as the tests select them.
        AppRunner.waitFor(() -> routes.getCount() == 3);
        return routes;
    }

    /**
     * The driver of the seed's school starts a journey on the Kothrud route.
     */
    private static void driverStartsAJourney() throws Exception {
        // Route 101 is the one shown by selecting position 1. The device id ties later
        // DeviceLocation posts to this journey.
        Backend.post("AddJourneyDetails", "user_id", "4001", "route_id", "101", "v_reg_num", "MH12AB1234",
                "vendor_id", "11", "device_id", "DEV-4001", "start_time", "2026-12-17 07:00:00", "v_dtl_id", "501");
    }

    /**
     * Reads one label per stop. Each stop row of the step view is a ViewGroup whose second child
     * holds the text, and children that are not groups are skipped.
     */
    private List<String> steps() {
        List<String> texts = new ArrayList<>();
        VerticalStepView view = (VerticalStepView) main.findViewById(R.id.step_view0);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ViewGroup) {
                texts.add(((TextView) ((ViewGroup) view.getChildAt(i)).getChildAt(1)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void withoutAnApprovedRouteTheApprovalAlertShows() throws Exception {
        AppRunner.registerParent("9111111111", "asha@mail.example");
        main = AppRunner.login("9111111111", "Pass@1234", false);
        AppRunner.waitFor(() -> main.getString(R.string.reqApproval).equals(AppRunner.dialogMessage()));
    }

    @Test
    public void theStopsOfARunningJourneyAreFollowedEvery45Seconds() throws Exception {
        Spinner routes = parentWithAnApprovedRoute();
        assertEquals("Kothrud Route", routes.getItemAtPosition(1));
        routes.setSelection(1);
        // Before any journey runs on the route, selecting it only gives this toast.
        AppRunner.waitFor(() -> "Journey is not started!".equals(AppRunner.latestToast()));

        driverStartsAJourney();
        Backend.post("DeviceLocation", "device_id", "DEV-4001", "lat", "18.50741", "long", "73.80771");
        // A spinner does not report a reselection of the same position. The test therefore selects
        // position 2 and returns to 1, so the route loads again with the journey now running.
        routes.setSelection(2);
        AppRunner.idle();
        routes.setSelection(1);
        AppRunner.waitFor(() -> steps().size() == 5);
        List<String> steps = steps();
        // The bus at 18.50741, 73.80771 is at the first stop, so only that label carries an
        // arrival time. The last of the five steps is the End marker.
        assertTrue(steps.get(0), steps.get(0).startsWith("Kothrud Depot\n Arrival at : "));
        assertEquals("Karve Statue", steps.get(1));
        assertEquals("End", steps.get(4));

        // Moving the device near the second stop and letting 45 s pass triggers the next poll,
        // which adds an arrival time to that stop.
        Backend.post("DeviceLocation", "device_id", "DEV-4001", "lat", "18.50322", "long", "73.81538");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        AppRunner.waitFor(() -> steps().get(1).startsWith("Karve Statue\n Arrival at : "));
    }

    @Test
    public void anEarlierRoutesPollEndsAndLeavingTheDashboardEndsTheLast() throws Exception {
        Spinner routes = parentWithAnApprovedRoute();
        driverStartsAJourney();
        // A second journey, on route 102, means selecting position 2 also loads stops, and it
        // shows three steps.
        Backend.post("AddJourneyDetails", "user_id", "4002", "route_id", "102", "v_reg_num", "MH12CD5678",
                "vendor_id", "11", "device_id", "DEV-4002", "start_time", "2026-12-17 07:00:00", "v_dtl_id", "502");
        routes.setSelection(1);
        AppRunner.waitFor(() -> steps().size() == 5);
        routes.setSelection(2);
        AppRunner.waitFor(() -> steps().size() == 3);

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.home, 0);
        AppRunner.idle();
        // A poll left running on the old screen would now fail there: it is no longer attached.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network a poll reports a connection problem. 46 s is one second past the 45 s
        // period, so a poll still scheduled would have fired by the end.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        // The run must finish without failing, with the connection message as the last toast.
        assertEquals(main.getString(R.string.check_connection), AppRunner.latestToast());
    }

    @Test
    public void theBusAndDriverSheetShowsTheDriverAndCallsHim() throws Exception {
        Spinner routes = parentWithAnApprovedRoute();
        click(screen, R.id.idViewDriverDetails);
        // Before a route is chosen, the driver details are refused with a toast.
        assertEquals("Please Select Route to get Driver Details.", AppRunner.latestToast());

        driverStartsAJourney();
        // Driver user 4001 gets a photo so that the sheet has one to load.
        AppRunner.uploadPicture("4001");
        routes.setSelection(1);
        AppRunner.waitFor(() -> steps().size() == 5);
        // The up arrow opens the sheet. The loop finds its fragment among all attached fragments
        // and keeps the last match.
        click(screen, R.id.idArrowUp);
        AppRunner.idle();
        View view = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DriverDetails_BottomsheetFragment) {
                view = fragment.getView();
            }
        }
        // Each value is shown after a " : " prefix.
        assertEquals(" : MH12AB1234", ((TextView) view.findViewById(R.id.id_vehicleNo)).getText().toString());
        assertEquals(" : Bus", ((TextView) view.findViewById(R.id.id_vehicleType)).getText().toString());
        assertEquals(" : Ramesh Patil", ((TextView) view.findViewById(R.id.idDriverName)).getText().toString());
        assertEquals(" : 9000000001", ((TextView) view.findViewById(R.id.idDriverContact)).getText().toString());
        ImageView photo = (ImageView) view.findViewById(R.id.driverProfile);
        AppRunner.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);

        // Tapping the call icon starts a direct call as a tel: URI built from the driver's contact
        // number.
        view.findViewById(R.id.idimgcall).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000001", call.getDataString());

        // The down arrow closes the sheet, so the latest dialog must no longer be showing.
        view.findViewById(R.id.idDownarraow).performClick();
        AppRunner.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMapShowsTheBussLastPositionOnceAStatusCame() throws Exception {
        Spinner routes = parentWithAnApprovedRoute();
        click(screen, R.id.team_location);
        // Without a route, the map button only asks for one.
        assertEquals("Select Route", AppRunner.latestToast());

        driverStartsAJourney();
        Backend.post("DeviceLocation", "device_id", "DEV-4001", "lat", "18.50500", "long", "73.81000");
        routes.setSelection(1);
        AppRunner.waitFor(() -> steps().size() == 5);
        click(screen, R.id.team_location);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI points at the last posted position with five decimals. Its label gives the
        // time with a two-digit day, a three-letter month and a four-digit year.
        assertTrue(map.getDataString(), map.getDataString().matches(
                "geo:0,0\\?q=loc:18\\.50500,73\\.81000\\(Last Location Time : \\d\\d-[A-Z][a-z]{2}-\\d{4} \\d\\d:\\d\\d:\\d\\d\\)"));
    }
}
