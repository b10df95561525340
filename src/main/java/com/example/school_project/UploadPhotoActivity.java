/*
 * Lets the user pick a profile photo from the camera or the gallery, shows it in the image view,
 * and uploads it for the first user stored in the local database. Tapping the image checks the
 * camera permission and opens a Camera/Gallery chooser. onActivityResult turns the returned
 * picture into a file path in picturePath and a preview. The upload button sends that path through
 * UploadProfileAsynck. On success its listener opens MainActivity when the activity was launched
 * from registration, and otherwise just finishes. picturePath is the shared state linking
 * selection to upload: it stays null until a picture is saved.
 */
package com.example.school_project;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.AsynckTask.UploadProfileAsynck;
import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.Camera;
import com.example.school_project.Util.Constant;
import com.example.school_project.listener.AsynckListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    @Bind(R.id.id_upload)
    Button upload;
    @Bind(R.id.id_skip)
    TextView skip;
    @Bind(R.id.upload_photo)
    ImageView image;

    Context context;
    DBHelper helper;
    private InputStream inputStreamImg;
    private final int PICK_IMAGE_GALLERY = 2;
    /**
     * Null until a camera or gallery result yields a file; while it is null, the upload button
     * only shows a toast.
     */
    String picturePath = null;
    Intent intent;
    int count = 0;
    /**
     * Launch extra. The value "Registartion", spelled exactly as UserRegistrationActivity sends
     * it, sends a successful upload on to MainActivity.
     */
    String commingfrom;
    /**
     * Kept between takePhotoFromCamera and onActivityResult, so the result handler reads the
     * bitmap and file from the same instance that launched the capture.
     */
    private Camera camera;
    AsynckListener listener;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upload__photo);
        ButterKnife.bind(this, UploadPhotoActivity.this);
        context = getApplicationContext();
        helper = new DBHelper(context);

        upload.setOnClickListener(this);
        skip.setOnClickListener(this);
        image.setOnClickListener(this);

        // Null when no extra was sent. The success path of uploadProfilePhoto calls
        // equalsIgnoreCase on it, so any launcher must set this extra.
        commingfrom = getIntent().getStringExtra("commingfrom");

    }

    @Override
    public void onClick(View view) {
        if (view == upload) {
            if (picturePath == null) {
                Constant.showToast(context, "Please Select Image");
            } else {
                uploadProfilePhoto();
            }
        }
        if (view == skip) {
            // Opens MainActivity without finishing this activity, so Back returns here.
            Intent i = new Intent(context, MainActivity.class);
            startActivity(i);
        }

        if (view == image) {
            // Returns false right after requesting the permission. The first tap therefore only
            // shows the system prompt, and the user must tap again once it is granted.
            if (isCameraPermission()) {
                selectImage();
            }
        }
    }

    public boolean isCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Both branches make the same request, so the rationale check does not change the
            // outcome.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
            // false means a request is now pending; the answer arrives in
            // onRequestPermissionsResult.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {

                // A grant does nothing further here; the chooser opens on the next tap of the
                // image.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Please grant permission for Camera",
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputStreamImg = null;
        // Only the request code is matched. A null bitmap shows the toast and leaves picturePath
        // as it was.
        if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
            try {
                Bitmap btmap = camera.getCameraBitmap();
                if (btmap != null) {
                    // Uses the camera's own file directly, whereas gallery images are copied
                    // through saveImage.
                    picturePath = camera.getFile().getPath();
                    image.setImageBitmap(btmap);
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Picture not taken!", Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == PICK_IMAGE_GALLERY) {
            try {
                // A null data Intent throws here; the outer catch logs it and picturePath is left
                // unchanged.
                if (data.getData() != null) {
                    Uri content_describer = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), content_describer);
                        if (bitmap != null) {
                            // Gallery images are re-encoded and saved, so UploadProfileAsynck gets
                            // a file path rather than a content Uri. If saving fails, picturePath
                            // becomes null and upload asks for an image again.
                            picturePath = saveImage(bitmap);
                            image.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // When both a single Uri and ClipData are present, this block runs last, so the
                // saved copy of the first clip item ends up in picturePath.
                if (data.getClipData() != null) {
                    Uri content_describer = data.getClipData().getItemAt(0).getUri();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), content_describer);
                    if (bitmap != null) {
                        picturePath = saveImage(bitmap);
                        image.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadProfilePhoto() {
        // Built before the task starts; it is the only place the server response is handled.
        listener = new AsynckListener() {
            @Override
            public void success(String result) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // The response must be JSON with a "result" field. "true" in any letter case
                    // means success; any other value shows a failure alert.
                    if (jsonObject.getString("result").equalsIgnoreCase("true")) {
                        Constant.showToast(context, "Profile Uploaded Successfully !");

                        if (commingfrom.equalsIgnoreCase("Registartion")) {
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Constant.showRequestAlert(context, "Failed to upload profile photo");
                    }
                } catch (JSONException e) {
                    // A response that is not JSON, or that lacks "result", ends up here and is
                    // reported as a time out.
                    Constant.showRequestAlert(context, "Time Out");
                    e.printStackTrace();
                }
            }
        };

        // Needs at least one stored user row, because get(0) throws on an empty list.
        // UserRegistrationActivity inserts such a row after a successful sign-up.
        ArrayList<UserDetailsDTO> arrayList = helper.getUserDetails();
        UserDetailsDTO userDetailsDTO = arrayList.get(0);
        userId = userDetailsDTO.getUser_id();
        new UploadProfileAsynck(this, userId, picturePath, listener).execute();
    }

    private void selectImage() {
        try {
            PackageManager pm = getPackageManager();
            // Checks the permission again through PackageManager; if it is missing, only a toast
            // shows.
            int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] options = {"Camera", "Gallery"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Image from");
                builder.setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Matches on the label text, so changing an entry in options means
                        // changing these comparisons too.
                        if (options[item].equals("Camera")) {
                            dialog.dismiss();
                            takePhotoFromCamera();
                        } else if (options[item].equals("Gallery")) {
                            dialog.dismiss();
                            // ACTION_PICK over external images. The result comes back with
                            // PICK_IMAGE_GALLERY (2), which onActivityResult matches.
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickPhoto, PICK_IMAGE_GALLERY);
                        }

                    }
                });
                builder.show();
            } else {
                Toast.makeText(context, "Camera Permission Required! ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            Toast.makeText(context, "Camera Permission Required!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    private void takePhotoFromCamera() {
        try {

            // The current time in milliseconds gives each capture a distinct file name.
            // Compression 40 and height 450 are passed to the builder unchanged.
            camera = new Camera.Builder()
                    .resetToCorrectOrientation(true)
                    .setTakePhotoRequestCode(1)
                    .setDirectory("pics")
                    .setName("skygge_" + System.currentTimeMillis())
                    .setImageFormat("jpeg")
                    .setCompression(40)
                    .setImageHeight(450).build(this);

            try {
                camera.takePicture();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String saveImage(Bitmap myBitmap) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at full quality; the bytes stay in memory until they are
        // written below.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // This path, ending in IMG_<timestamp>.jpg, is itself created as a directory by mkdirs.
        // The picture is written inside it as <millis>.jpg, giving <external
        // storage>/<app_name>/IMG_<timestamp>.jpg/<millis>.jpg.
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Registers the new file with the media scanner so it appears in gallery apps; the
            // null callback means the scan result is ignored.
            MediaScannerConnection.scanFile(this,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Reached only after an IOException; callers store this null in picturePath.
        return null;
    }

}
