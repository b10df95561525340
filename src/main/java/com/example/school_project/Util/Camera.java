/*
 * Takes a photo through the device's camera app into a file under the app's external files
 * directory, then loads it back upright and resized. A Builder fixes directory, name, format,
 * height, compression and request code, and build() also writes that request code into the static
 * REQUEST_TAKE_PHOTO. Call takePicture() first, then getCameraBitmap() once the activity's result
 * arrives; before that, file is null and getCameraBitmap returns null. getCameraBitmap overwrites
 * the file with the resized picture.
 */
package com.example.school_project.Util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Has the device's camera app take a picture into a file of this app, then reads the picture back
 * scaled and compressed as the builder asked.
 */
public class Camera {

    /**
     * The request code of the last camera built; onActivityResult compares against it.
     */
    public static int REQUEST_TAKE_PHOTO = 1234;

    private final Activity activity;
    private final Builder builder;
    /**
     * Set by takePicture and read by getCameraBitmap; null until the first takePicture.
     */
    private File file;

    private Camera(Activity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    /**
     * Starts the camera app with a new, empty file of the app's storage as its output.
     */
    public void takePicture() throws IOException {
        File directory = new File(activity.getExternalFilesDir(null), builder.directory);
        // isDirectory is checked first because mkdirs returns false when the directory already
        // exists.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        // The name is the same each time, e.g. pics/picture.jpeg with the defaults, so each new
        // picture replaces the last one.
        file = new File(directory, builder.name + "." + builder.imageFormat);
        // The camera app runs in another process and is given a content URI instead of a file
        // path; getUriForFile throws IllegalArgumentException unless a FileProvider with this
        // authority covers the file.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to this one URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result comes to the activity's onActivityResult with this code; only after that is
        // the file written.
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public File getFile() {
        return file;
    }

    /**
     * Reads the picture, turned upright when asked and scaled to the asked height, and writes it
     * back to the file at the asked compression. Null when no picture was taken.
     */
    public Bitmap getCameraBitmap() throws IOException {
        // decodeFile returns null when the file is missing or not an image, e.g. when the camera
        // app was closed without taking a picture.
        Bitmap taken = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (taken == null) {
            return null;
        }
        int degrees = 0;
        // The EXIF orientation is read from the original file before the file is overwritten
        // below; any other orientation value, such as a mirrored one, leaves degrees at 0.
        if (builder.resetOrientation) {
            switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        }
        // After a 90 or 270 degree turn, the new height is the old width. Example: a 4000x3000
        // picture tagged ROTATE_90 with imageHeight 1000 gives scale 1000/4000 = 0.25, so the
        // result is 750 wide and 1000 high.
        float scale = builder.imageHeight / (float) (degrees % 180 == 0 ? taken.getHeight() : taken.getWidth());
        Matrix matrix = new Matrix();
        // With a uniform scale, rotating before scaling gives the same size as the other order; a
        // scale above 1 enlarges pictures shorter than imageHeight.
        matrix.postRotate(degrees);
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(taken, 0, 0, taken.getWidth(), taken.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(file)) {
            // valueOf needs the upper-cased format to name a CompressFormat constant: "jpeg"
            // becomes JPEG, while "jpg" would throw IllegalArgumentException. PNG ignores the
            // quality value.
            bitmap.compress(Bitmap.CompressFormat.valueOf(builder.imageFormat.toUpperCase()), builder.compression, out);
        }
        return bitmap;
    }

    /**
     * Every setting has a default, so new Builder().build(activity) gives a JPEG named picture in
     * pics, 1000 pixels high, at quality 100.
     */
    public static class Builder {
        private boolean resetOrientation;
        /**
         * Takes the static's value when the Builder is created, so it carries over a code set by
         * an earlier build().
         */
        private int requestCode = REQUEST_TAKE_PHOTO;
        private String directory = "pics";
        private String name = "picture";
        private String imageFormat = "jpeg";
        private int compression = 100;
        private int imageHeight = 1000;

        public Builder resetToCorrectOrientation(boolean reset) {
            resetOrientation = reset;
            return this;
        }

        public Builder setTakePhotoRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
            return this;
        }

        public Builder setCompression(int compression) {
            this.compression = compression;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Camera build(Activity activity) {
            // Writes the static, so every Camera and every later Builder sees this code;
            // takePicture reads only the static when it starts the camera.
            REQUEST_TAKE_PHOTO = requestCode;
            return new Camera(activity, this);
        }
    }
}
