/*
 * Binds SignTrailMapActivity's map field to the mv_sign_addr view. This is the same id the
 * single-record map uses, because both screens load that layout; unbind clears the field.
 */
package com.welmeria.system.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.welmeria.system.R;

public class SignTrailMapActivity$$ViewBinder<T extends SignTrailMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mv_sign_addr, "field 'mvSignAddr'");
    target.mvSignAddr = finder.castView(view, R.id.mv_sign_addr, "field 'mvSignAddr'");
  }

  @Override public void unbind(T target) {
    target.mvSignAddr = null;
  }
}
