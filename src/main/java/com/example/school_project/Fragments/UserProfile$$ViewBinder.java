/*
 * Copies the six profile views out of the layout into the fields of UserProfile by resource id,
 * finding each one as a required view and casting it to its TextView, CircleImageView or Button
 * type, while unbind sets all six back to null.
 */
package com.example.school_project.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.school_project.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfile$$ViewBinder<T extends UserProfile> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast carries the field's quoted name, so a missing id or a view of the wrong
   * type is reported against that field, such as 'profilepic'.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileName, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.profileName, "field 'name'");
    view = finder.findRequiredView(source, R.id.profilePhoneNo, "field 'profilePhoneNo'");
    target.profilePhoneNo = (TextView) finder.castView(view, R.id.profilePhoneNo, "field 'profilePhoneNo'");
    view = finder.findRequiredView(source, R.id.profilemail, "field 'profilemail'");
    target.profilemail = (TextView) finder.castView(view, R.id.profilemail, "field 'profilemail'");
    view = finder.findRequiredView(source, R.id.distName, "field 'distName'");
    target.distName = (TextView) finder.castView(view, R.id.distName, "field 'distName'");
    view = finder.findRequiredView(source, R.id.profile_image_id, "field 'profilepic'");
    target.profilepic = (CircleImageView) finder.castView(view, R.id.profile_image_id, "field 'profilepic'");
    view = finder.findRequiredView(source, R.id.update_profile, "field 'profilepicupdate'");
    target.profilepicupdate = (Button) finder.castView(view, R.id.update_profile, "field 'profilepicupdate'");
  }

  /**
   * After this the fragment holds none of the old widgets, and bind must run again before any
   * field is used.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.profilePhoneNo = null;
    target.profilemail = null;
    target.distName = null;
    target.profilepic = null;
    target.profilepicupdate = null;
  }
}
