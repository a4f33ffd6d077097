/*
 * Wires the password-reset screen's views into SetPasswordActivity. bind looks up four views by id
 * inside source and stores them in the target's fields. It then puts click listeners on three
 * clickable areas, and all three forward to the same onViewClicked handler, which tells them apart
 * by view id. unbind clears the four field references and leaves the click listeners in place.
 */
package com.welmeria.system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welmeria.system.R;

public class SetPasswordActivity$$ViewBinder<T extends com.welmeria.system.ui.activity.SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks the id, so
    // a renamed layout id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.img_set_pwd_see, "field 'imgSetPwdSee'");
    target.imgSetPwdSee = finder.castView(view, R.id.img_set_pwd_see, "field 'imgSetPwdSee'");
    view = finder.findRequiredView(source, R.id.edit_set_pwd, "field 'editSetPwd'");
    target.editSetPwd = finder.castView(view, R.id.edit_set_pwd, "field 'editSetPwd'");
    view = finder.findRequiredView(source, R.id.img_set_pwd_new_see, "field 'imgSetPwdNewSee'");
    target.imgSetPwdNewSee = finder.castView(view, R.id.img_set_pwd_new_see, "field 'imgSetPwdNewSee'");
    view = finder.findRequiredView(source, R.id.edit_set_pwd_new, "field 'editSetPwdNew'");
    target.editSetPwdNew = finder.castView(view, R.id.edit_set_pwd_new, "field 'editSetPwdNew'");
    // The two eye-toggle containers and the submit button are looked up only to attach listeners;
    // no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.rl_set_pwd_see, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_set_pwd_new_see, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_set_pwd, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled, so the target must not use them after unbind.
    target.imgSetPwdSee = null;
    target.editSetPwd = null;
    target.imgSetPwdNewSee = null;
    target.editSetPwdNew = null;
  }
}
