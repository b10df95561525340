/*
 * Connects a DriverDashboardFragment's view fields to the views of an inflated layout through
 * ButterKnife. bind() looks up each required id in source, casts the view to the field's type and
 * stores it on the target, and unbind() clears the same eight fields. The two methods must stay in
 * step with the fragment's @Bind fields, id for id.
 */
package com.example.school_project.Fragments;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyachi.stepview.VerticalStepView;
import com.example.school_project.R;

public class DriverDashboardFragment$$ViewBinder<T extends DriverDashboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from source and names the field in its message;
    // castView then checks that the view has the declared type. Each line below follows the same
    // pattern.
    target.startduty = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.startdutytext, "field 'startduty'"), R.id.startdutytext, "field 'startduty'");
    target.switchCompat = (SwitchCompat) finder.castView(finder.<View>findRequiredView(source, R.id.switch1, "field 'switchCompat'"), R.id.switch1, "field 'switchCompat'");
    target.stepView = (VerticalStepView) finder.castView(finder.<View>findRequiredView(source, R.id.step_view0, "field 'stepView'"), R.id.step_view0, "field 'stepView'");
    target.captureOutlet = (RelativeLayout) finder.castView(finder.<View>findRequiredView(source, R.id.uncaptureoutletRL, "field 'captureOutlet'"), R.id.uncaptureoutletRL, "field 'captureOutlet'");
    target.selectRoute = (Spinner) finder.castView(finder.<View>findRequiredView(source, R.id.idSelectDriverroute, "field 'selectRoute'"), R.id.idSelectDriverroute, "field 'selectRoute'");
    target.selectBus = (Spinner) finder.castView(finder.<View>findRequiredView(source, R.id.idSelectBus, "field 'selectBus'"), R.id.idSelectBus, "field 'selectBus'");
    target.changeBus = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.change_bus, "field 'changeBus'"), R.id.change_bus, "field 'changeBus'");
    target.changeBusno = (TextView) finder.castView(finder.<View>findRequiredView(source, R.id.id_changedbusno, "field 'changeBusno'"), R.id.id_changedbusno, "field 'changeBusno'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views of a layout that is going
    // away; any use after unbind sees null.
    target.startduty = null;
    target.switchCompat = null;
    target.stepView = null;
    target.captureOutlet = null;
    target.selectRoute = null;
    target.selectBus = null;
    target.changeBus = null;
    target.changeBusno = null;
  }
}
