/*
 * Tests the add-school screen of a logged-in parent. City and school lists arrive from the
 * backend, and the add-child and send buttons check city, school and child in that order. The
 * add-child dialog checks its three fields in order. Sending clears the child list, shows a
 * confirmation and leaves the school's routes approved for the parent.
 */
package com.example.school_project;

import static com.example.school_project.AppRunner.click;
import static com.example.school_project.AppRunner.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SchoolRequestTest {

    @Rule
    public Backend backend = new Backend();

    private MainActivity main;

    /**
     * The toast is read right after the click, so the message must come synchronously from that
     * click.
     */
    private void expectToast(View screen, int button, int message) {
        click(screen, button);
        assertEquals(main.getString(message), AppRunner.latestToast());
    }

    /**
     * Opens the screen and returns before the lists that it asks for arrive.
     */
    private void openAddSchool() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.addschool_menu, 0);
        // Only pending fragment transactions run, not the main looper, so answers from the backend
        // are not yet delivered.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void beforeTheListsArriveAddChildAndSendAskForACity() throws Exception {
        AppRunner.registerParent("9111111111", "asha@mail.example");
        main = AppRunner.login("9111111111", "Pass@1234", false);
        // The rule's after step runs here, before the screen opens, and the checks below then find
        // a single entry in the school list.
        backend.after();
        openAddSchool();
        View screen = AppRunner.screen(main);
        assertEquals(1, ((Spinner) main.findViewById(R.id.idSelectschool)).getCount());
        expectToast(screen, R.id.id_AddStudent, R.string.cityselecterr_msg);
        // Both buttons demand a city while none is chosen.
        expectToast(screen, R.id.idSendRequest, R.string.cityselecterr_msg);
    }

    @Test
    public void aRequestWithAChildGoesOutInTwoCallsAndApprovesTheSchoolsRoutes() throws Exception {
        String userId = AppRunner.registerParent("9111111111", "asha@mail.example");
        main = AppRunner.login("9111111111", "Pass@1234", false);
        openAddSchool();
        View screen = AppRunner.screen(main);
        Spinner city = (Spinner) main.findViewById(R.id.idSelectCity);
        Spinner school = (Spinner) main.findViewById(R.id.idSelectschool);
        // The school list for the city placeholder replaces the placeholder shown before it.
        Object before = school.getAdapter();
        AppRunner.waitFor(() -> city.getCount() == 3 && school.getAdapter() != before);

        expectToast(screen, R.id.id_AddStudent, R.string.cityselecterr_msg);
        // One selection, as a tap gives, so that one school list comes back.
        city.setSelection(1, false);
        AppRunner.waitFor(() -> school.getCount() == 3);
        assertEquals("Green Valley School", school.getItemAtPosition(1));
        // With a city but no school, adding a child asks for the school.
        expectToast(screen, R.id.id_AddStudent, R.string.schoolselecterr_msg);
        school.setSelection(1);
        AppRunner.idle();
        // With a school but no child, sending asks for a child.
        expectToast(screen, R.id.idSendRequest, R.string.student_info_err_msg1);

        click(screen, R.id.id_AddStudent);
        // The add-child dialog checks the id, then the name, then the standard. The success toast
        // comes once all three are filled, and the child then appears in the list.
        View child = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        expectToast(child, R.id.add_student, R.string.sid_err_msg);
        type(child, R.id.id_stud, "77");
        expectToast(child, R.id.add_student, R.string.sname_err_msg);
        type(child, R.id.stud_name, "Riya");
        expectToast(child, R.id.add_student, R.string.sstd_err_msg);
        type(child, R.id.stud_standard, "5");
        expectToast(child, R.id.add_student, R.string.s_info_success_msg);
        RecyclerView children = (RecyclerView) main.findViewById(R.id.idAddStudent);
        assertEquals(1, children.getAdapter().getItemCount());
        ((Dialog) ShadowDialog.getLatestDialog()).dismiss();

        // Before sending, the parent has no approved route.
        assertEquals("[]", Backend.post("GetApprovedRoute", "user_id", userId));
        click(screen, R.id.idSendRequest);
        // The child list empties once the request is sent, and the confirmation dialog follows.
        AppRunner.waitFor(() -> children.getAdapter().getItemCount() == 0);
        assertEquals("Your Request has been send succesfully. Kindly wait for Approval.", AppRunner.dialogMessage());
        // After the request, the parent has the school's two routes approved.
        assertEquals(2, new JSONArray(Backend.post("GetApprovedRoute", "user_id", userId)).length());
    }
}
