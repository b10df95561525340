/*
 * Attaches six views from an AddSchoolRequest layout to the fragment's fields and detaches them
 * again. bind looks up each id in source through the finder, which fails when a required view is
 * absent. It casts each view to the field's declared type and stores it on target; unbind sets the
 * same six fields back to null.
 */
package com.example.school_project.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.example.school_project.R;

public class AddSchoolRequest$$ViewBinder<T extends AddSchoolRequest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and only serves to describe a missing or wrongly
    // typed view in the resulting error.
    view = finder.findRequiredView(source, R.id.idSelectState, "field 'selectState'");
    target.selectState = finder.castView(view, R.id.idSelectState, "field 'selectState'");
    view = finder.findRequiredView(source, R.id.idSelectCity, "field 'selectCity'");
    target.selectCity = finder.castView(view, R.id.idSelectCity, "field 'selectCity'");
    view = finder.findRequiredView(source, R.id.idSelectschool, "field 'selectSchool'");
    target.selectSchool = finder.castView(view, R.id.idSelectschool, "field 'selectSchool'");
    // Two distinct ids differing only by an underscore: idAddStudent is the RecyclerView of added
    // children, id_AddStudent is the button that opens the entry dialog.
    view = finder.findRequiredView(source, R.id.idAddStudent, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.idAddStudent, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.id_AddStudent, "field 'addstudent'");
    target.addstudent = finder.castView(view, R.id.id_AddStudent, "field 'addstudent'");
    view = finder.findRequiredView(source, R.id.idSendRequest, "field 'sendRequest'");
    target.sendRequest = finder.castView(view, R.id.idSendRequest, "field 'sendRequest'");
  }

  /**
   * Once this runs, the fragment's view fields are null, so its code that touches them must run
   * only while bound.
   */
  @Override public void unbind(T target) {
    target.selectState = null;
    target.selectCity = null;
    target.selectSchool = null;
    target.recyclerView = null;
    target.addstudent = null;
    target.sendRequest = null;
  }
}
