/*
 * Copies five views out of the dashboard layout into the fields of UserDashboardFragment by
 * resource id, finding each one as a required view and casting it to the field's widget type,
 * while unbind sets the same five fields back to null.
 */
package com.example.school_project.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.baoyachi.stepview.VerticalStepView;
import com.example.school_project.R;

public class UserDashboardFragment$$ViewBinder<T extends UserDashboardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field text, such as "field 'stepView'", goes with each lookup and cast so that a
   * missing id or a view of another type is reported against the field it was meant for.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idSelectroute, "field 'routespinner'");
    target.routespinner = (Spinner) finder.castView(view, R.id.idSelectroute, "field 'routespinner'");
    view = finder.findRequiredView(source, R.id.step_view0, "field 'stepView'");
    target.stepView = (VerticalStepView) finder.castView(view, R.id.step_view0, "field 'stepView'");
    view = finder.findRequiredView(source, R.id.team_location, "field 'teamlocation'");
    target.teamlocation = (ImageView) finder.castView(view, R.id.team_location, "field 'teamlocation'");
    view = finder.findRequiredView(source, R.id.idViewDriverDetails, "field 'btnViewDriverDtls'");
    target.btnViewDriverDtls = (Button) finder.castView(view, R.id.idViewDriverDetails, "field 'btnViewDriverDtls'");
    view = finder.findRequiredView(source, R.id.idArrowUp, "field 'imgArrowUp'");
    target.imgArrowUp = (ImageView) finder.castView(view, R.id.idArrowUp, "field 'imgArrowUp'");
  }

  /**
   * Once cleared, the fields hold no widgets from the old view, so bind must run again before any
   * of them is used.
   */
  @Override public void unbind(T target) {
    target.routespinner = null;
    target.stepView = null;
    target.teamlocation = null;
    target.btnViewDriverDtls = null;
    target.imgArrowUp = null;
  }
}
