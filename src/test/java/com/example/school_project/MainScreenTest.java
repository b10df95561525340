/*
 * Checks the main screen of a logged-in parent. The navigation drawer swaps fragments in the
 * content frame, and logout asks for confirmation before clearing the stored login. The profile
 * screen shows stored and server data along with the uploaded photo. Each test starts from a
 * parent registered on the backend and logged in by the setup method.
 */
package com.example.school_project;

import static com.example.school_project.AppRunner.click;
import static com.example.school_project.AppRunner.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.school_project.Fragments.AddSchoolRequest;
import com.example.school_project.Fragments.UserDashboardFragment;
import com.example.school_project.Fragments.UserProfile;
import com.example.school_project.Util.UserLoginDetails;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public Backend backend = new Backend();

    private String userId;
    private MainActivity main;

    @Before
    public void loggedInParent() throws Exception {
        userId = AppRunner.registerParent("9111111111", "asha@mail.example");
        main = AppRunner.login("9111111111", "Pass@1234", false);
    }

    /**
     * Fires the drawer item as if tapped, then idles so the fragment transaction and any posted
     * work run. Returns whatever fragment now fills the content frame.
     */
    private Fragment choose(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        AppRunner.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        assertTrue(choose(R.id.profilemenu) instanceof UserProfile);
        assertTrue(choose(R.id.addschool_menu) instanceof AddSchoolRequest);
        assertTrue(choose(R.id.home) instanceof UserDashboardFragment);
    }

    @Test
    public void logoutAsksFirstAndYesClearsTheStoredLoginAndReturnsToLogin() {
        choose(R.id.logout);
        // Answering "No" must leave the stored login in place.
        assertEquals("Are you sure you want to log out?", AppRunner.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("9111111111", new UserLoginDetails(main).getUserName());

        choose(R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After "Yes", idling lets the follow-up work run. The user name must then be cleared, the
        // login screen started and this activity finishing.
        AppRunner.idle();
        assertEquals("", new UserLoginDetails(main).getUserName());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileShowsTheStoredNameAndTheServersDetailsAndPhoto() throws Exception {
        // The photo is uploaded before the profile opens so that there is one to load.
        AppRunner.uploadPicture(userId);
        choose(R.id.profilemenu);
        // Details arrive from the server after the screen opens, so the test waits until the email
        // field is filled before reading the other fields.
        AppRunner.waitFor(() -> ((TextView) main.findViewById(R.id.profilemail)).getText().length() > 0);
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.profileName)).getText().toString());
        assertEquals("Parent", ((TextView) main.findViewById(R.id.distName)).getText().toString());
        assertEquals("asha@mail.example", ((TextView) main.findViewById(R.id.profilemail)).getText().toString());
        assertEquals("9111111111", ((TextView) main.findViewById(R.id.profilePhoneNo)).getText().toString());
        // The photo loads separately, so the test waits for a bitmap in the image view.
        AppRunner.waitFor(() -> ((ImageView) main.findViewById(R.id.profile_image_id)).getDrawable() instanceof BitmapDrawable);

        click(screen(main), R.id.update_profile);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The photo screen learns its caller from the "commingfrom" extra: "Profile" here, and
        // "Registartion" from the registration screen.
        assertEquals("Profile", next.getStringExtra("commingfrom"));
    }
}
