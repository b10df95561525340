/*
 * Binds the add-school button and the school list of the registered schools screen to their views
 * by id, failing if either is missing; unbind clears both fields.
 */
package com.example.school_project.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.example.school_project.R;

public class Registerd_Schools$$ViewBinder<T extends Registerd_Schools> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.addSchool = finder.castView(view = finder.findRequiredView(source, R.id.idAddSchool1, "field 'addSchool'"), R.id.idAddSchool1, "field 'addSchool'");
    target.schoollist = finder.castView(view = finder.findRequiredView(source, R.id.id_school_list, "field 'schoollist'"), R.id.id_school_list, "field 'schoollist'");
  }

  @Override public void unbind(T target) {
    target.addSchool = null;
    target.schoollist = null;
  }
}
