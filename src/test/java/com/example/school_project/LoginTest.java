/*
 * Tests the login screen against the test backend. A parent registered there logs in and reaches
 * the parent dashboard, blank fields and a wrong password are stopped with the matching error, and
 * a parent account is refused in driver mode. The password toggle, the double back press and the
 * forgotten-password dialog are checked too. Each test gets a fresh LoginActivity, because JUnit
 * builds a new instance of the class for every test.
 */
package com.example.school_project;

import static com.example.school_project.AppRunner.click;
import static com.example.school_project.AppRunner.screen;
import static com.example.school_project.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.example.school_project.Fragments.UserDashboardFragment;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.UserLoginDetails;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Robolectric's setupActivity creates, starts and resumes the activity for each test instance.
     */
    private LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
    private View screen = screen(activity);

    @Test
    public void aRegisteredParentLogsInToTheParentDashboard() throws Exception {
        String userId = AppRunner.registerParent("9111111111", "asha@mail.example");
        MainActivity main = AppRunner.login("9111111111", "Pass@1234", false);

        String stored = new UserLoginDetails(main).getUserPassword();
        // The stored password must exist yet not contain the typed text, so it is kept in some
        // form other than plain.
        assertFalse(stored.isEmpty() || stored.contains("Pass@1234"));
        // The local user row must carry the id the backend returned at registration.
        assertEquals(userId, new DBHelper(main).getUserDetails().get(0).getUser_id());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UserDashboardFragment);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        AppRunner.registerParent("9111111111", "asha@mail.example");
        // The mobile number is checked first: with both fields empty, only its error is asserted.
        click(screen, R.id.id_login1);
        assertEquals(activity.getString(R.string.EmptyMobNo), String.valueOf(((EditText) activity.findViewById(R.id.id_user_mobno)).getError()));

        type(screen, R.id.id_user_mobno, "9111111111");
        click(screen, R.id.id_login1);
        assertEquals(activity.getString(R.string.EmptyPass), String.valueOf(((EditText) activity.findViewById(R.id.id_pass)).getError()));

        type(screen, R.id.id_pass, "Wrong@1234");
        click(screen, R.id.id_login1);
        // A wrong password is refused by the server reply, so the toast is awaited. Afterwards no
        // screen is started and no user name is stored.
        AppRunner.waitFor(() -> activity.getString(R.string.login_validation).equals(AppRunner.latestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", new UserLoginDetails(activity).getUserName());
    }

    @Test
    public void aParentAccountCannotLogInAsDriverWhichHidesRegistration() throws Exception {
        AppRunner.registerParent("9111111111", "asha@mail.example");
        // Choosing driver hides the registration layout, and choosing parent again at the end
        // brings it back.
        click(screen, R.id.driver);
        assertEquals(View.GONE, activity.findViewById(R.id.register_user_layout).getVisibility());

        type(screen, R.id.id_user_mobno, "9111111111");
        type(screen, R.id.id_pass, "Pass@1234");
        click(screen, R.id.id_login1);
        // Valid parent credentials are still refused in driver mode, with the unauthorised-request
        // message.
        AppRunner.waitFor(() -> activity.getString(R.string.error_msg_unauthorised_request).equals(AppRunner.latestToast()));

        click(screen, R.id.parent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register_user_layout).getVisibility());
    }

    @Test
    public void showPasswordRevealsItAndASecondBackExits() {
        // Each click flips the transformation, first to visible text and then back to the masked
        // form.
        click(screen, R.id.idShowPassword);
        assertTrue(((EditText) activity.findViewById(R.id.id_pass)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(screen, R.id.idShowPassword);
        assertTrue(((EditText) activity.findViewById(R.id.id_pass)).getTransformationMethod() instanceof PasswordTransformationMethod);

        // The first back press only warns with a toast and leaves the activity running; the second
        // one finishes it.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", AppRunner.latestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgottenPasswordOfAnUnknownEmailIsRefused() {
        click(screen, R.id.forget_pass);
        // Idling lets the dialog appear before its field is filled.
        AppRunner.idle();
        type(screen, R.id.id_forget_email, "nobody@mail.example");
        click(screen, R.id.id_reset);
        // An email the backend does not know is answered with this toast, spelled as the app shows
        // it.
        AppRunner.waitFor(() -> "Unathourize user".equals(AppRunner.latestToast()));
    }
}
