/*
 * Binds the reset button and email field of the forgot-password screen to its layout, failing if
 * either id is missing; unbind sets both back to null.
 */
package com.example.school_project.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.example.school_project.R;

public class ForgetPassword$$ViewBinder<T extends ForgetPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.resetpass = finder.castView(view = finder.findRequiredView(source, R.id.id_reset, "field 'resetpass'"), R.id.id_reset, "field 'resetpass'");
    target.email = finder.castView(view = finder.findRequiredView(source, R.id.id_forget_email, "field 'email'"), R.id.id_forget_email, "field 'email'");
  }

  @Override public void unbind(T target) {
    target.resetpass = null;
    target.email = null;
  }
}
