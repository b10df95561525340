/*
 * Connects the driver bottom sheet's view fields to views in its inflated layout and releases them
 * again. bind looks up each view id in the source, fails if a required one is missing, casts it to
 * the field's declared type and assigns it. unbind clears the same eight fields, so the fragment
 * holds no views once its layout is gone.
 */
package com.example.school_project.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.example.school_project.R;

public class DriverDetails_BottomsheetFragment$$ViewBinder<T extends DriverDetails_BottomsheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description that the finder puts in its error message when the id
    // is absent or the cast fails.
    target.BusNumber = finder.castView(view = finder.findRequiredView(source, R.id.id_vehicleNo, "field 'BusNumber'"), R.id.id_vehicleNo, "field 'BusNumber'");
    target.BusType = finder.castView(view = finder.findRequiredView(source, R.id.id_vehicleType, "field 'BusType'"), R.id.id_vehicleType, "field 'BusType'");
    target.driver_name = finder.castView(view = finder.findRequiredView(source, R.id.idDriverName, "field 'driver_name'"), R.id.idDriverName, "field 'driver_name'");
    target.driver_contact = finder.castView(view = finder.findRequiredView(source, R.id.idDriverContact, "field 'driver_contact'"), R.id.idDriverContact, "field 'driver_contact'");
    target.driverProfile = finder.castView(view = finder.findRequiredView(source, R.id.driverProfile, "field 'driverProfile'"), R.id.driverProfile, "field 'driverProfile'");
    target.call = finder.castView(view = finder.findRequiredView(source, R.id.idimgcall, "field 'call'"), R.id.idimgcall, "field 'call'");
    target.imgDownarraow = finder.castView(view = finder.findRequiredView(source, R.id.idDownarraow, "field 'imgDownarraow'"), R.id.idDownarraow, "field 'imgDownarraow'");
    target.relativeLayout = finder.castView(view = finder.findRequiredView(source, R.id.rellyout, "field 'relativeLayout'"), R.id.rellyout, "field 'relativeLayout'");
  }

  /**
   * Must mirror bind field for field; a field left out here would keep its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.BusNumber = null;
    target.BusType = null;
    target.driver_name = null;
    target.driver_contact = null;
    target.driverProfile = null;
    target.call = null;
    target.imgDownarraow = null;
    target.relativeLayout = null;
  }
}
