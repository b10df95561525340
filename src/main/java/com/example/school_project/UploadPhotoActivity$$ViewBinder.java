/*
 * Binds UploadPhotoActivity's upload button, skip text and image view by resource id, casting each
 * view to its field type; unbind nulls them again. findRequiredView throws when an id is missing
 * from the inflated layout and names the field in its message.
 */
package com.example.school_project;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UploadPhotoActivity$$ViewBinder<T extends com.example.school_project.UploadPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_upload, "field 'upload'");
    target.upload = finder.castView(view, R.id.id_upload, "field 'upload'");
    view = finder.findRequiredView(source, R.id.id_skip, "field 'skip'");
    target.skip = finder.castView(view, R.id.id_skip, "field 'skip'");
    view = finder.findRequiredView(source, R.id.upload_photo, "field 'image'");
    target.image = finder.castView(view, R.id.upload_photo, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.upload = null;
    target.skip = null;
    target.image = null;
  }
}
