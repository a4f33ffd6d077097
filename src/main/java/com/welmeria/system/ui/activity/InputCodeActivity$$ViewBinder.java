/*
 * Connects the SMS-code screen's layout views to the activity's five fields and sends clicks on
 * both buttons to its single onViewClicked handler. unbind clears the same fields once the views
 * are no longer in use.
 */
package com.welmeria.system.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmeria.system.R;

public class InputCodeActivity$$ViewBinder<T extends InputCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id. The quoted text
    // only names the field in that error.
    view = finder.findRequiredView(source, R.id.edit_login_phone_code, "field 'editLoginPhoneCode'");
    target.editLoginPhoneCode = finder.castView(view, R.id.edit_login_phone_code, "field 'editLoginPhoneCode'");
    view = finder.findRequiredView(source, R.id.iv_login_pwd_code, "field 'ivLoginPwdCode'");
    target.ivLoginPwdCode = finder.castView(view, R.id.iv_login_pwd_code, "field 'ivLoginPwdCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the main loop
    // re-enables clicks, so quick double taps do not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_login_pwd_code, "field 'editLoginPwdCode'");
    target.editLoginPwdCode = finder.castView(view, R.id.edit_login_pwd_code, "field 'editLoginPwdCode'");
    view = finder.findRequiredView(source, R.id.btn_login_code, "field 'btnLoginCode' and method 'onViewClicked'");
    target.btnLoginCode = finder.castView(view, R.id.btn_login_code, "field 'btnLoginCode'");
    // The login button shares the same handler, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.editLoginPhoneCode = null;
    target.ivLoginPwdCode = null;
    target.btnGetCode = null;
    target.editLoginPwdCode = null;
    target.btnLoginCode = null;
  }
}
