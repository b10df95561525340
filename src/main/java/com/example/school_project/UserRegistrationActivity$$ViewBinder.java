/*
 * Binds ten views of UserRegistrationActivity by resource id and casts each to its field's
 * declared type. They are the submit button, the title, the name, mobile, email and two password
 * inputs, the login link and a layout; unbind clears the same ten fields. findRequiredView throws
 * when an id is absent and uses the quoted field name in the error. Every id must therefore exist
 * in the layout the activity inflates.
 */
package com.example.school_project;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UserRegistrationActivity$$ViewBinder<T extends com.example.school_project.UserRegistrationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When the activity binds itself with ButterKnife.bind(activity), source is that activity, so
   * each lookup searches its content view.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.parent_title, "field 'title'");
    target.title = finder.castView(view, R.id.parent_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.id_fname, "field 'f_name'");
    target.f_name = finder.castView(view, R.id.id_fname, "field 'f_name'");
    view = finder.findRequiredView(source, R.id.mob_no, "field 'mob_no'");
    target.mob_no = finder.castView(view, R.id.mob_no, "field 'mob_no'");
    view = finder.findRequiredView(source, R.id.id_lname, "field 'l_name'");
    target.l_name = finder.castView(view, R.id.id_lname, "field 'l_name'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.c_pwd, "field 'c_pwd'");
    target.c_pwd = finder.castView(view, R.id.c_pwd, "field 'c_pwd'");
    view = finder.findRequiredView(source, R.id.id_go_login, "field 'login'");
    target.login = finder.castView(view, R.id.id_go_login, "field 'login'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout1, "field 'layout'");
  }

  /**
   * Drops the references to the views, so the target no longer holds them once the layout is gone.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.title = null;
    target.f_name = null;
    target.mob_no = null;
    target.l_name = null;
    target.email = null;
    target.pwd = null;
    target.c_pwd = null;
    target.login = null;
    target.layout = null;
  }
}
