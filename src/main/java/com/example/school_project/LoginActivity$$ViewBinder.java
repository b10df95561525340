/*
 * Connects the eleven view fields of LoginActivity to views from its layout, and later disconnects
 * them. bind looks up each id through the Finder and casts the view to the field's type. The
 * quoted text such as "field 'f_pass'" names the field in the error raised when a required id is
 * absent. unbind sets the same eleven fields back to null, so the activity keeps no views once it
 * is unbound.
 */
package com.example.school_project;

import android.view.View;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs for each field in turn: findRequiredView locates the view under source, and castView
   * turns it into the declared field type. The order has no effect on the result, because each
   * field is set on its own.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for each lookup, and it only holds a view until the next cast
    // assigns it to a field.
    view = finder.findRequiredView(source, R.id.forget_pass, "field 'f_pass'");
    target.f_pass = finder.castView(view, R.id.forget_pass, "field 'f_pass'");
    view = finder.findRequiredView(source, R.id.login_title1, "field 'title'");
    target.title = finder.castView(view, R.id.login_title1, "field 'title'");
    view = finder.findRequiredView(source, R.id.registration, "field 'registration'");
    target.registration = finder.castView(view, R.id.registration, "field 'registration'");
    view = finder.findRequiredView(source, R.id.id_user_mobno, "field 'mob_user'");
    target.mob_user = finder.castView(view, R.id.id_user_mobno, "field 'mob_user'");
    view = finder.findRequiredView(source, R.id.id_pass, "field 'pass'");
    target.pass = finder.castView(view, R.id.id_pass, "field 'pass'");
    view = finder.findRequiredView(source, R.id.id_login1, "field 'login'");
    target.login = finder.castView(view, R.id.id_login1, "field 'login'");
    view = finder.findRequiredView(source, R.id.register_user_layout, "field 'reg_layout'");
    target.reg_layout = finder.castView(view, R.id.register_user_layout, "field 'reg_layout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.driver, "field 'driver'");
    target.driver = finder.castView(view, R.id.driver, "field 'driver'");
    view = finder.findRequiredView(source, R.id.radiobutton, "field 'group'");
    target.group = finder.castView(view, R.id.radiobutton, "field 'group'");
    view = finder.findRequiredView(source, R.id.idShowPassword, "field 'idShowPassword'");
    target.idShowPassword = finder.castView(view, R.id.idShowPassword, "field 'idShowPassword'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target stops referencing them.
   */
  @Override
  public void unbind(T target) {
    target.f_pass = null;
    target.title = null;
    target.registration = null;
    target.mob_user = null;
    target.pass = null;
    target.login = null;
    target.reg_layout = null;
    target.parent = null;
    target.driver = null;
    target.group = null;
    target.idShowPassword = null;
  }
}
