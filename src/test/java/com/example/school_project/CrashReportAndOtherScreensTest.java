/*
 * Robolectric tests that check two things: an uncaught exception on any thread is reported to the
 * crash-report endpoint, and three fragments can be shown and resumed inside MainActivity after a
 * parent registers and logs in.
 */
package com.example.school_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.example.school_project.Fragments.AddSchoolRequest;
import com.example.school_project.Fragments.Registerd_Schools;
import com.example.school_project.Fragments.SetPassword;
import com.example.school_project.Fragments.Track_Current_Bus;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportAndOtherScreensTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Reads the whole reply: the \A delimiter matches only at the start of input, so next returns
     * everything; an empty reply or a network error becomes an AssertionError.
     */
    private static String reports() {
        try (Scanner in = new Scanner(new URL("http://reports.example/services/rest/report").openStream())) {
            return in.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theReportOfAnUncaughtExceptionReachesTheServer() throws Exception {
        // The exception escapes the thread, so the default uncaught-exception handler runs; join
        // waits for the thread to end before the reports are read.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("bus crash");
        });
        crashing.start();
        crashing.join();
        // Sent before the handler returns, which on a phone is when the process ends.
        assertTrue(reports().contains("java.lang.IllegalStateException: bus crash"));
    }

    /**
     * commitNow runs the transaction at once, so the returned fragment is already resumed when the
     * caller checks it.
     */
    private Fragment show(MainActivity main, Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        return fragment;
    }

    @Test
    public void screensThatNothingOpensYetStillOpen() throws Exception {
        AppRunner.registerParent("9111111111", "asha@mail.example");
        MainActivity main = AppRunner.login("9111111111", "Pass@1234", false);

        show(main, new Registerd_Schools());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.id_school_list)).getAdapter().getItemCount());
        AppRunner.click(AppRunner.screen(main), R.id.idAddSchool1);
        AppRunner.idle();
        // The add button swaps AddSchoolRequest into schoollist_layout, which is the fragment this
        // check looks up.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.schoollist_layout) instanceof AddSchoolRequest);

        assertTrue(show(main, new SetPassword()).isResumed());
        assertTrue(show(main, new Track_Current_Bus()).isResumed());
    }
}
