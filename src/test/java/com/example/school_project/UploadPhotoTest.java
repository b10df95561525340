/*
 * Runs UploadPhotoActivity under Robolectric through three paths: uploading without a picture,
 * picking a gallery picture after registration, and taking a camera picture from the profile.
 * Before each test a parent is registered and stored through AppRunner, and the camera permission
 * is granted. The Gallery provider serves a JPEG that writePicture produced. pick taps the
 * picture, chooses a dialog option and returns the intent the activity started, which the test
 * then answers with receiveResult. uploadAndWaitFor taps upload and blocks until the expected
 * toast text is the latest one.
 */
package com.example.school_project;

import static com.example.school_project.AppRunner.click;
import static com.example.school_project.AppRunner.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPhotoTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The gallery app's side: hands out a picture file for a content URI.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself, so the test can only
         * hand it the file this way; it must be set before the activity reads the content URI.
         */
        static File picture;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            // Every URI and mode gets the same file, opened read-only, so the path in the test's
            // URI only has to hit this provider's authority.
            try {
                return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                // openFile here declares no checked exception, so an open failure is rethrown as
                // AssertionError and fails the test at once.
                throw new AssertionError(e);
            }
        }

        /**
         * Only openFile and getType matter for reading a picture; the other methods return empty
         * results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void registeredParent() throws Exception {
        AppRunner.storeUser(AppRunner.registerParent("9111111111", "asha@mail.example"), "5", "0", "");
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.CAMERA);
    }

    private UploadPhotoActivity open(String commingfrom) {
        // setup() takes the activity through create, start and resume so its views exist; the
        // extra value decides the follow-up, which the tests show as MainActivity for
        // "Registartion" and just finishing for "Profile".
        return Robolectric.buildActivity(UploadPhotoActivity.class,
                new Intent(AppRunner.app(), UploadPhotoActivity.class).putExtra("commingfrom", commingfrom)).setup().get();
    }

    private static void writePicture(OutputStream out) throws Exception {
        // Closing the stream flushes the JPEG so the reader sees the whole 60x90 picture.
        Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Taps the picture and picks an option of the source dialog; returns the intent it starts.
     */
    private Intent pick(Activity activity, int option) {
        click(screen(activity), R.id.upload_photo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        // getNextStartedActivity consumes the intent, so a later call sees only activities started
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void uploadAndWaitFor(Activity activity, String toast) {
        click(screen(activity), R.id.id_upload);
        // Polls instead of asserting once; the text must match exactly, including the space before
        // "!".
        AppRunner.waitFor(() -> toast.equals(AppRunner.latestToast()));
    }

    @Test
    public void withoutAPictureUploadAsksForOneAndSkipGoesOn() {
        UploadPhotoActivity activity = open("Registartion");
        // With no picture chosen, upload only shows this toast, and skip still moves on to
        // MainActivity.
        uploadAndWaitFor(activity, "Please Select Image");
        click(screen(activity), R.id.id_skip);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGalleryPictureIsShownAndUploadedAfterRegistration() throws Exception {
        Gallery.picture = File.createTempFile("gallery", ".jpg");
        writePicture(new FileOutputStream(Gallery.picture));
        // Registers Gallery under authority "gallery.example", so the content URI handed back
        // below resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery.example");
        UploadPhotoActivity activity = open("Registartion");

        Intent request = pick(activity, 1);
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // Delivers the pick result to the activity with the gallery URI as data, as a gallery app
        // would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.example/images/1")));
        // A non-null drawable shows the activity decoded the picture from the provider.
        assertNotNull(((ImageView) activity.findViewById(R.id.upload_photo)).getDrawable());

        uploadAndWaitFor(activity, "Profile Uploaded Successfully !");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraPictureIsShownAndUploadedFromTheProfile() throws Exception {
        UploadPhotoActivity activity = open("Profile");

        Intent request = pick(activity, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The camera app writes the picture to the output it was given.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(activity.getContentResolver().openOutputStream(output));
        // Data is null because a capture result carries no URI; the activity must read the output
        // it supplied.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) activity.findViewById(R.id.upload_photo)).getDrawable()).getBitmap();
        // 450 is the height the activity shows, not the 90 pixels written, so this checks the
        // activity's own scaling.
        assertEquals(450, shown.getHeight());

        uploadAndWaitFor(activity, "Profile Uploaded Successfully !");
        assertTrue(activity.isFinishing());
        // Coming from the profile, the activity finishes without starting anything, so no next
        // intent is recorded.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
