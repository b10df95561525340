/*
 * Attaches the RecyclerView, SearchView and empty-state TextView of a CaptureOutlet layout to the
 * fragment's fields, failing when a required id is absent. unbind sets the same three fields back
 * to null.
 */
package com.example.school_project.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.school_project.R;

public class CaptureOutlet$$ViewBinder<T extends CaptureOutlet> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id in source, cast to the field's type and stored on target; the quoted
   * text only names the field in an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iduncapture_outlets, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.iduncapture_outlets, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.searchview, "field 'searchview'");
    target.searchview = finder.castView(view, R.id.searchview, "field 'searchview'");
    view = finder.findRequiredView(source, R.id.stopsempty, "field 'emptystop'");
    target.emptystop = finder.castView(view, R.id.stopsempty, "field 'emptystop'");
  }

  /**
   * After unbind the three view fields are null and must not be used until bound again.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.searchview = null;
    target.emptystop = null;
  }
}
