/*
 * Tests the parent registration form. Valid input stores the new user locally, keeps the login
 * without the plain password and opens the photo screen. Each invalid field is reported on that
 * field, and a mobile number already on the backend is refused. Every test goes through the same
 * typing and submit path in fill.
 */
package com.example.school_project;

import static com.example.school_project.AppRunner.click;
import static com.example.school_project.AppRunner.screen;
import static com.example.school_project.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.UserLoginDetails;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Rule
    public Backend backend = new Backend();

    private UserRegistrationActivity activity = Robolectric.setupActivity(UserRegistrationActivity.class);
    private View screen = screen(activity);

    /**
     * Types the six fields in form order and presses submit once per call.
     */
    private void fill(String first, String last, String number, String email, String password, String confirmation) {
        type(screen, R.id.id_fname, first);
        type(screen, R.id.id_lname, last);
        type(screen, R.id.mob_no, number);
        type(screen, R.id.email, email);
        type(screen, R.id.pwd, password);
        type(screen, R.id.c_pwd, confirmation);
        click(screen, R.id.submit);
    }

    @Test
    public void registrationStoresTheParentAndOpensThePhotoScreen() {
        fill("Asha", "Rao", "9111111111", "asha@mail.example", "Pass@1234", "Pass@1234");
        // Registration answers asynchronously, so the test waits for the next screen before
        // reading local storage.
        AppRunner.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        // "Registartion" is the caller tag the photo screen receives, spelled as the app sends it.
        assertEquals("Registartion", next.getStringExtra("commingfrom"));
        assertEquals("9111111111", new UserLoginDetails(activity).getUserName());
        assertFalse(new UserLoginDetails(activity).getUserPassword().contains("Pass@1234"));
        UserDetailsDTO row = new DBHelper(activity).getUserDetails().get(0);
        assertEquals("5", row.getUser_role());
        assertEquals("Asha", row.getUser_first_name());
    }

    @Test
    public void eachFieldRuleGivesItsErrorInOrder() {
        // Row k breaks only field k while every earlier field is valid, so getting row k's error
        // proves the rules run in field order. A first name of a single space counts as empty, the
        // all-lower-case password without a symbol is refused, and a confirmation that differs by
        // one character is a mismatch.
        String[][] steps = {
                {" ", "Rao", "9111111111", "a@mail.example", "Pass@1234", "Pass@1234"},
                {"Asha", "", "9111111111", "a@mail.example", "Pass@1234", "Pass@1234"},
                {"Asha", "Rao", "", "a@mail.example", "Pass@1234", "Pass@1234"},
                {"Asha", "Rao", "9111111111", "", "Pass@1234", "Pass@1234"},
                {"Asha", "Rao", "9111111111", "a@mail.example", "pass1234", "pass1234"},
                {"Asha", "Rao", "9111111111", "a@mail.example", "Pass@1234", "Pass@12345"},
        };
        int[] fields = {R.id.id_fname, R.id.id_lname, R.id.mob_no, R.id.email, R.id.pwd, R.id.c_pwd};
        int[] errors = {R.string.uname_err_msg, R.string.lastname_err_msg, R.string.phno_err_msg,
                R.string.address_err_msg, R.string.pwd_err_msg, R.string.pmismatch_err_msg};
        for (int step = 0; step < steps.length; step++) {
            // Errors are cleared before each submit, so the asserted error must come from that
            // submit.
            for (int id : fields) {
                ((EditText) screen.findViewById(id)).setError(null);
            }
            String[] s = steps[step];
            fill(s[0], s[1], s[2], s[3], s[4], s[5]);
            assertEquals(activity.getString(errors[step]), String.valueOf(((EditText) screen.findViewById(fields[step])).getError()));
        }
        // After six refused submits, idling must still start no screen.
        AppRunner.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTakenNumberIsRefused() throws Exception {
        AppRunner.registerParent("9111111111", "first@mail.example");
        fill("Asha", "Rao", "9111111111", "second@mail.example", "Pass@1234", "Pass@1234");
        // The number is refused even though the email differs, and one message covers both cases.
        AppRunner.waitFor(() -> "Mobile Number or Email-id Already Exists!".equals(AppRunner.latestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
